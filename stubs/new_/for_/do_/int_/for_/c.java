// Obfuscated name for the AMap SDK's privacy calls: a(ctx, shown, hasContains) =
// AMapLocationClient.updatePrivacyShow, a(ctx, agreed) = updatePrivacyAgree.
package new_.for_.do_.int_.for_;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

public final class c {
    public static void a(Context context, boolean isContains, boolean isShow) {
        AMapLocationClient.updatePrivacyShow(context, isContains, isShow);
    }

    public static void a(Context context, boolean isAgree) {
        AMapLocationClient.updatePrivacyAgree(context, isAgree);
    }
}
