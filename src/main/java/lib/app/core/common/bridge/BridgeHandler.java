package lib.app.core.common.bridge;

import this_.do_.b;

/** What a page of BaseOpenNewWebViewActivity may call, by these names, through the "IH" bridge. */
public interface BridgeHandler {
    void chooseImageUpload(String jsonString, b callback);

    void setStorage(String jsonString, b callback);

    void preparePay(String jsonString, b callback);

    void wxPay(String jsonString, b callback);

    void copyText(String jsonString, b callback);

    void getStorage(String jsonString, b callback);

    void getLocation(String jsonString, b callback);

    void getLoginStatus(String jsonString, b callback);

    void scanQrCode(String jsonString, b callback);

    void openPage(String jsonString, b callback);

    void dialTel(String jsonString, b callback);

    void saveLogin(String jsonString, b callback);

    void openLogin(String jsonString, b callback);

    void getDeviceInfo(String jsonString, b callback);

    void openMiniProgram(String jsonString, b callback);

    void downloadFile(String jsonString, b callback);

    void clearCache(String jsonString, b callback);

    void ignoreH(String jsonString, b callback);

    void setTitleBar(String jsonString, b callback);

    void startRecord(b callback);

    void aliPay(String jsonString, b callback);

    void pickAndOpenRtc(String jsonString, b callback);

    void stopRecord(String jsonString, b callback);

    void getPackageStatus(String jsonString, b callback);

    void closePage(String jsonString, b callback);

    void ignoreA(b callback);

    void joinRtc(String jsonString, b callback);

    void share(String jsonString, b callback);

    void saveImageFromJs(String jsonString, b callback);

    void openCustomerService(String jsonString, b callback);
}
