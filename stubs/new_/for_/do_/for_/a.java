// Obfuscated name for the AMap SDK's AMapLocationClient.
package new_.for_.do_.for_;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

public class a extends AMapLocationClient {
    public a(Context context) throws Exception {
        super(context);
    }
}
