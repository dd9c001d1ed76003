/*
 * Parses a page's share request once, at construction. share then builds a WeChat ShareAction from
 * it and forwards the SDK's callbacks to an optional Listener.
 */
package lib.app.core.common.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

/**
 * Shares what a page asks, from its JSON {url, title, content, thumImage, image, shareType}:
 * shareType "1" is WeChat Moments, anything else a WeChat chat; with a url a web page, else the
 * image.
 */
public class ShareBuilder {
    public interface Listener {
        void onError(SHARE_MEDIA platform, Throwable throwable);

        void onStart(SHARE_MEDIA platform);

        /**
         * Both defaults delegate to ShareListenerDefaults, so an implementer only needs to write
         * onError and onStart.
         */
        default void onCancel(SHARE_MEDIA platform) {
            ShareListenerDefaults.onCancel(this, platform);
        }

        default void onResult(SHARE_MEDIA platform) {
            ShareListenerDefaults.onResult(this, platform);
        }
    }

    private final Activity activity;
    private final JSONObject json;
    private Listener listener;

    public ShareBuilder(Activity activity, String json) {
        this.activity = activity;
        JSONObject parsed;
        // Unparseable or null JSON becomes an empty object, so every field reads as empty text and
        // share takes the image branch with an empty path on the chat platform.
        try {
            parsed = new JSONObject(json);
        } catch (Exception e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    /**
     * Returns this for chaining; the callbacks read the field when they fire, so a listener set
     * after share still hears later events.
     */
    public ShareBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        // Only the string "1" picks Moments; optString also turns a numeric 1 into "1", so a
        // number works too.
        ShareAction action = new ShareAction(activity)
                .setPlatform("1".equals(json.optString("shareType")) ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
        String url = json.optString("url");
        // optString returns an empty string for a missing url, which is what selects the image
        // branch.
        if (!url.isEmpty()) {
            UMWeb web = new UMWeb(url);
            web.setTitle(json.optString("title"));
            web.setDescription(json.optString("content"));
            web.setThumb(new UMImage(activity, json.optString("thumImage")));
            action.withMedia(web);
        } else {
            action.withMedia(new UMImage(activity, json.optString("image")));
        }
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // Each event is dropped when no listener was set.
                if (listener != null) listener.onStart(platform);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (listener != null) listener.onResult(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (listener != null) listener.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (listener != null) listener.onCancel(platform);
            }
        }).share();
    }
}
