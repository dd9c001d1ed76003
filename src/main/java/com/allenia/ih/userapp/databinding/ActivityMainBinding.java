/*
 * Holds the one web view looked up by id in the main layout; the final field is null if the
 * inflated layout lacks that id.
 */
package com.allenia.ih.userapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.allenia.ih.userapp.R;

import wendu.dsbridge.DWebView;

public class ActivityMainBinding extends ViewDataBinding {
    public final DWebView webView;

    public ActivityMainBinding(View root) {
        super(root);
        webView = root.findViewById(R.id.web_view);
    }
}
