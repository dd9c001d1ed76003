/*
 * Prepares a web view for BaseOpenNewWebViewActivity using JsBridge's shared set-up and forwards
 * each title the page reports to a TitleListener.
 */
package lib.app.core.common.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.allenia.ih.userapp.webview.WebBrigeView;

/** JsBridge for BaseOpenNewWebViewActivity: the same set-up, reporting the page's title. */
public class JsWebBridge {
    public JsWebBridge(Activity activity, WebBrigeView webView, String namespace, String url, String name,
                       WebViewCallbacks.TitleListener listener, Object handler, Object converter) {
        JsBridge.setUp(activity, webView, namespace, name, handler);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null or empty title goes to onTitleCleared, so onTitle never receives an empty
                // string.
                if (title == null || title.isEmpty()) listener.onTitleCleared();
                else listener.onTitle(title);
            }
        });
    }
}
