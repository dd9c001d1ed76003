package lib.app.core.common.bridge;

import this_.do_.b;

/** What a page of NormalWebViewActivity may call, by these names, through the "IH" bridge. */
public interface JsHandler {
    void dialPhone(String obj, b callback);

    void openWebView(String jsonString, b callback);

    void getStorageValue(String jsonString, b callback);

    void openLive(String url, b callback);

    void inviteVideo(String url, b callback);

    void scanQrCode(String jsonString, b callback);

    void setStorageValue(String jsonString, b callback);

    void clearCache(String obj, b callback);

    void payByAli(String jsonString, b callback);

    void pay(String jsonString, b callback);

    void shareContent(String jsonString, b callback);

    void launchMiniProgram(String jsonString, b callback);

    void copyToClipboard(String jsonString, b callback);

    void pendingRequest(String jsonString, b callback);

    void getLoginStatus(String pathname, b callback);

    void getDeviceInfo(String jsonString, b callback);

    void pickMedia(String jsonString, b callback);

    void openCustomerService(String jsonString, b callback);

    void closeWebView(String obj, b callback);

    void downloadFile(String obj2, b callback);

    void saveImage(String jsonString, b callback);

    void startRecord(b callback);

    void onPageInit(b callback);

    void onPageFinish(String s, b jsCallback);

    void getLocation(String obj, b callback);

    void saveLoginState(String str, b callback);

    void saveLogin(String str, b callback);

    void onReserved1(String s, b jsCallback);

    void onReserved2(String s, b jsCallback);

    void openRtc(String s, b jsCallback);
}
