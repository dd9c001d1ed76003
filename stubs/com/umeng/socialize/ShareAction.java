// Stand-in for Umeng share's ShareAction (not served): shares a web page to WeChat through the
// system's share sheet when WeChat is installed, else reports the error; the listener hears each
// step.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMWeb web;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }
    public ShareAction withMedia(UMImage image) { this.text = image.url; return this; }
    public ShareAction setCallback(UMShareListener listener) { this.listener = listener; return this; }

    public void share() {
        if (listener != null) listener.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) listener.onError(platform, new Throwable("没有安装微信"));
            return;
        }
        // Only the title and link go out, as plain text; Umeng sends WeChat a card with
        // description and thumbnail.
        String body = web == null ? text : (web.getTitle() == null ? "" : web.getTitle() + "\n") + web.url;
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("text/plain").putExtra(Intent.EXTRA_TEXT, body));
        // Reports success once WeChat is launched; Umeng waits for WeChat's answer.
        if (listener != null) listener.onResult(platform);
    }
}
