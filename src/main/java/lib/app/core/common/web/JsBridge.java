package lib.app.core.common.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allenia.ih.userapp.webview.WebBrigeView;
import com.renvovik.network.ExtKt;

/**
 * Joins a page to its screen: sets the web view up (the app's settings, user agent suffix ";" +
 * name), registers the handler under the namespace and reports the page's load; the screen loads
 * its URL itself.
 */
public class JsBridge {
    public final WebBrigeView webView;

    public JsBridge(Activity activity, WebBrigeView webView, String namespace, String url, String name,
                    BridgeClient.BridgeListener listener, Object handler, Object formatter) {
        this.webView = webView;
        setUp(activity, webView, namespace, name, handler);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                listener.onReady();
            }
        });
    }

    static void setUp(Activity activity, WebBrigeView webView, String namespace, String name, Object handler) {
        ExtKt.initSetting(webView, activity);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";" + name);
        webView.addJavascriptObject(handler, namespace);
    }
}
