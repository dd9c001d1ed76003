/*
 * Declares what one web page bridge exposes. Each method gets the page's argument as a String and
 * a dsbridge CompletionHandler, through which the implementation sends one String answer back,
 * possibly later from another callback rather than as a return value. Because every answer is a
 * String, a structured result has to be serialized to text first. Parsing the argument and
 * choosing the answer format are left to the implementation.
 */
package lib.app.core.common.bridge;

import wendu.dsbridge.CompletionHandler;

/** What a page of BaseOpenNewWebViewActivity may call, by these names, through the "IH" bridge. */
public interface BridgeHandler {
    void chooseImageUpload(String jsonString, CompletionHandler<String> callback);

    void setStorage(String jsonString, CompletionHandler<String> callback);

    void preparePay(String jsonString, CompletionHandler<String> callback);

    void wxPay(String jsonString, CompletionHandler<String> callback);

    void copyText(String jsonString, CompletionHandler<String> callback);

    void getStorage(String jsonString, CompletionHandler<String> callback);

    void getLocation(String jsonString, CompletionHandler<String> callback);

    void getLoginStatus(String jsonString, CompletionHandler<String> callback);

    void scanQrCode(String jsonString, CompletionHandler<String> callback);

    void openPage(String jsonString, CompletionHandler<String> callback);

    void dialTel(String jsonString, CompletionHandler<String> callback);

    void saveLogin(String jsonString, CompletionHandler<String> callback);

    void openLogin(String jsonString, CompletionHandler<String> callback);

    void getDeviceInfo(String jsonString, CompletionHandler<String> callback);

    void openMiniProgram(String jsonString, CompletionHandler<String> callback);

    void downloadFile(String jsonString, CompletionHandler<String> callback);

    void clearCache(String jsonString, CompletionHandler<String> callback);

    void ignoreH(String jsonString, CompletionHandler<String> callback);

    void setTitleBar(String jsonString, CompletionHandler<String> callback);

    /**
     * Takes only the callback, with no page argument; ignoreA has the same shape.
     */
    void startRecord(CompletionHandler<String> callback);

    void aliPay(String jsonString, CompletionHandler<String> callback);

    void pickAndOpenRtc(String jsonString, CompletionHandler<String> callback);

    void stopRecord(String jsonString, CompletionHandler<String> callback);

    void getPackageStatus(String jsonString, CompletionHandler<String> callback);

    void closePage(String jsonString, CompletionHandler<String> callback);

    void ignoreA(CompletionHandler<String> callback);

    void joinRtc(String jsonString, CompletionHandler<String> callback);

    void share(String jsonString, CompletionHandler<String> callback);

    void saveImageFromJs(String jsonString, CompletionHandler<String> callback);

    void openCustomerService(String jsonString, CompletionHandler<String> callback);
}
