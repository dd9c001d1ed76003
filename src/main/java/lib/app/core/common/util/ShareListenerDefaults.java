package lib.app.core.common.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** What a ShareBuilder.Listener does by default when a share is cancelled or done: nothing. */
public final class ShareListenerDefaults {
    public static void onCancel(ShareBuilder.Listener listener, SHARE_MEDIA platform) {
    }

    public static void onResult(ShareBuilder.Listener listener, SHARE_MEDIA platform) {
    }
}
