package lib.app.core.common.web;

/** What JsWebBridge tells its screen: the page's title. */
public class WebViewCallbacks {
    public interface TitleListener {
        void onTitle(String title);

        void onTitleCleared();
    }
}
