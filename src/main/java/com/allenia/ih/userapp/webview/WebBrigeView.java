package com.allenia.ih.userapp.webview;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/** The older web containers' bridge view: a DWebView whose a(...) calls a handler of the page. */
public class WebBrigeView extends DWebView {
    public WebBrigeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void a(String method, Object[] args, this_.do_.c<T> handler) {
        callHandler(method, args, handler);
    }

    public <T> void a(String method, this_.do_.c<T> handler) {
        callHandler(method, handler);
    }
}
