/*
 * A plain WebView subclass that adds only the constructor layout inflation calls, so it can be
 * declared in XML.
 */
package com.allenia.ih.userapp.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The document screens' web view. */
public class CustomWebView extends WebView {
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
