/*
 * Runs one WeChat payment at a time. create builds an SDK API registered for the app id and keeps
 * the holder as the static current instance, and each create or getInstance(activity, appId)
 * replaces it. pay stores the callback and sends a PayReq filled from the page's JSON bean, and
 * onPayResult later hands WeChat's code to that callback. The callback is cleared before it is
 * called, so each pay gets at most one answer and a result with nothing pending is dropped.
 */
package lib.app.core.common.util;

import android.app.Activity;

import com.allenia.ih.userapp.bean.BaseH5JsonBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A WeChat pay in progress: sends the pay request through the WeChat SDK, and hands WeChat's
 * result (WXPayEntryActivity) to the waiting callback: 0 success, -2 cancelled, else an error.
 */
public class WxPayHolder {
    public interface PayCallback {
        void onCancel();

        void onError(int code);

        void onSuccess();
    }

    /**
     * Null until the first create; getInstance() returns whichever holder was created last.
     */
    private static WxPayHolder current;
    private final IWXAPI api;
    private PayCallback callback;

    WxPayHolder(Activity activity, String appId) {
        // The application context is passed so the API object does not hold on to the activity.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static WxPayHolder create(Activity activity, String appId) {
        current = new WxPayHolder(activity, appId);
        return current;
    }

    public static WxPayHolder getInstance(Activity activity, String appId) {
        return create(activity, appId);
    }

    public static WxPayHolder getInstance() {
        return current;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void pay(BaseH5JsonBean bean, PayCallback callback) {
        this.callback = callback;
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.packageValue = bean.getPackageValue();
        req.sign = bean.getSign();
        // sendReq returns false when the request could not be handed to WeChat. The callback is
        // cleared before onError(-1), so a later onPayResult finds nothing pending and cannot
        // answer twice.
        if (!api.sendReq(req)) {
            this.callback = null;
            callback.onError(-1);
        }
    }

    public void onPayResult(int errCode) {
        // Reading and clearing the field before dispatching means a second result for the same pay
        // finds null and returns.
        PayCallback pending = callback;
        callback = null;
        if (pending == null) return;
        if (errCode == 0) pending.onSuccess();
        else if (errCode == -2) pending.onCancel();
        else pending.onError(errCode);
    }
}
