/*
 * Declares the second bridge's surface, in the same argument-plus-CompletionHandler shape as
 * BridgeHandler. Nine names (scanQrCode, clearCache, getLoginStatus, getDeviceInfo, downloadFile,
 * startRecord, getLocation, saveLogin, openCustomerService) appear in both interfaces with the
 * same parameter types, so a class implementing both serves each of them with a single method.
 */
package lib.app.core.common.bridge;

import wendu.dsbridge.CompletionHandler;

/** What a page of NormalWebViewActivity may call, by these names, through the "IH" bridge. */
public interface JsHandler {
    /**
     * Parameter names vary (obj, url, pathname, str, s), but every argument is a String.
     */
    void dialPhone(String obj, CompletionHandler<String> callback);

    void openWebView(String jsonString, CompletionHandler<String> callback);

    void getStorageValue(String jsonString, CompletionHandler<String> callback);

    void openLive(String url, CompletionHandler<String> callback);

    void inviteVideo(String url, CompletionHandler<String> callback);

    void scanQrCode(String jsonString, CompletionHandler<String> callback);

    void setStorageValue(String jsonString, CompletionHandler<String> callback);

    void clearCache(String obj, CompletionHandler<String> callback);

    void payByAli(String jsonString, CompletionHandler<String> callback);

    void pay(String jsonString, CompletionHandler<String> callback);

    void shareContent(String jsonString, CompletionHandler<String> callback);

    void launchMiniProgram(String jsonString, CompletionHandler<String> callback);

    void copyToClipboard(String jsonString, CompletionHandler<String> callback);

    void pendingRequest(String jsonString, CompletionHandler<String> callback);

    void getLoginStatus(String pathname, CompletionHandler<String> callback);

    void getDeviceInfo(String jsonString, CompletionHandler<String> callback);

    void pickMedia(String jsonString, CompletionHandler<String> callback);

    void openCustomerService(String jsonString, CompletionHandler<String> callback);

    void closeWebView(String obj, CompletionHandler<String> callback);

    void downloadFile(String jsonString, CompletionHandler<String> callback);

    void saveImage(String jsonString, CompletionHandler<String> callback);

    /**
     * startRecord and onPageInit take only the callback.
     */
    void startRecord(CompletionHandler<String> callback);

    void onPageInit(CompletionHandler<String> callback);

    void onPageFinish(String s, CompletionHandler<String> jsCallback);

    void getLocation(String obj, CompletionHandler<String> callback);

    void saveLoginState(String str, CompletionHandler<String> callback);

    void saveLogin(String str, CompletionHandler<String> callback);

    void onReserved1(String s, CompletionHandler<String> jsCallback);

    void onReserved2(String s, CompletionHandler<String> jsCallback);

    void openRtc(String s, CompletionHandler<String> jsCallback);
}
