package lib.app.core.common.util;

import android.app.Activity;
import android.webkit.WebView;

/** Global web view settings: pages may be inspected in debug builds. */
public class WebViewSetup {
    public static void init(Activity activity) {
        WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
