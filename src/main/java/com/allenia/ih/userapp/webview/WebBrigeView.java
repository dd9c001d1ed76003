package com.allenia.ih.userapp.webview;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/** The older web containers' bridge view: a DWebView that pages call through and that calls the page's handlers. */
public class WebBrigeView extends DWebView {
    public WebBrigeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
