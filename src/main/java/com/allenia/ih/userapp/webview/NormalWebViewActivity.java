/*
 * Hosts a bridged web view that loads an H5 page and answers its JavaScript calls with native
 * features such as storage, payment, sharing, media picking and upload, audio recording, QR
 * scanning, file download, location and device info. Each JsHandler method either answers its
 * CompletionHandler at once or stores it in a field until a later result arrives. Later results
 * come from worker threads through the handler's message codes, from onActivityResult, or from the
 * permission callbacks. sendJsResult and sendJsCode serialize a JsResultH5 to JSON for the page.
 * Permission-gated tasks carry @AfterPermissionGranted, so EasyPermissions reruns them after a
 * grant, while onPermissionsDenied answers the stored callback with code -1.
 */
package com.allenia.ih.userapp.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.BaseApplication;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.activity.LoginAcountActivity;
import com.allenia.ih.userapp.bean.BaseH5Bean;
import com.allenia.ih.userapp.bean.BaseH5JsonBean;
import com.allenia.ih.userapp.bean.BaseReplyH5Bean;
import com.allenia.ih.userapp.bean.JSResult;
import com.allenia.ih.userapp.bean.JsResultH5;
import com.allenia.ih.userapp.bean.LoginUserBean;
import com.allenia.ih.userapp.liteav.RTCActivity;
import com.allenia.ih.userapp.zxing.CustomCaptureActivity;
import com.czt.mp3recorder.MP3Recorder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lib.app.core.common.bridge.JsResultFormatter;
import lib.app.core.common.bridge.JsHandler;
import lib.app.core.common.web.BridgeClient;
import lib.app.core.common.web.JsBridge;
import lib.app.core.common.picker.HeImageLoader;
import lib.app.core.common.util.MediaScanner;
import lib.app.core.common.util.LoadingDialog;
import lib.app.core.common.util.SpUtils;
import lib.app.core.common.util.ImageUploader;
import lib.app.core.common.util.FileUtil;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.Downloader;
import lib.app.core.common.util.DirUtil;
import lib.app.core.common.util.ScreenUtil;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.WxPayHolder;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.LogUtil;
import lib.app.core.common.util.Permissions;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.LocationHelper;
import lib.app.core.common.util.ShareBuilder;
import lib.app.core.common.util.BackgroundTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.OnReturnValue;

/**
 * Registered as the EasyPermissions callback target, so onPermissionsGranted and
 * onPermissionsDenied receive the results that onRequestPermissionsResult forwards. It is also
 * passed to JsBridge as the last constructor argument.
 */
public class NormalWebViewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, JsResultFormatter {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.bianji)
    public TextView bianji;
    @BindView(R.id.save)
    public TextView save;
    @BindView(R.id.add_text)
    public TextView addText;
    @BindView(R.id.add_layout)
    public LinearLayout addLayout;
    @BindView(R.id.head_normal_layout)
    public LinearLayout headNormalLayout;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.web_view)
    public WebBrigeView webBrigeView;

    /**
     * Window in milliseconds for the double back press in onBackPressed. For example, a first
     * press at 10000 ms followed by a second at 11500 ms exits, because 10000 + 2000 > 11500. A
     * second press at 12500 ms only shows the toast again.
     */
    public static final int BACK_EXIT_INTERVAL = 2 * 1000;
    /**
     * Starts at 0, so the first back press always falls outside the window and only shows the
     * toast.
     */
    public long lastBackPressTime;
    /**
     * Set by pickMedia. It is answered by handleUploadResult when the upload batch finishes or
     * fails, or by onPermissionsDenied for request code 1000.
     */
    public CompletionHandler<String> cameraCallback;
    /**
     * The parsed request behind the current media pick or recording stop. selectMedia reads its
     * source type, size type and count, and its url is the upload target for both images and
     * audio, so it must be set before those steps run.
     */
    public BaseH5JsonBean currentBean;
    /**
     * True when the first entry of the request's sizeType is "original". It is handed to the
     * picker's setOriginal.
     */
    public boolean isOriginalSize;
    /**
     * Becomes true only after audioRecorder.start succeeds. onPause checks it to stop a running
     * recording.
     */
    public boolean isRecording;
    /**
     * Holds the recording directory first and then the full .mp3 path. cancelRecording empties it,
     * and stopRecording treats an empty value as a recording that never started.
     */
    public String mediaFilePath;
    /**
     * Answered and cleared in startRecording once the recorder starts or fails, or by
     * onPermissionsDenied for request code 1001.
     */
    public CompletionHandler<String> recordStartCallback;
    /**
     * Set by the openRtc bridge method. When this is null, stopRecording only halts the recorder.
     * When it is set, stopRecording uploads the file, and the answer comes back through message
     * 202.
     */
    public CompletionHandler<String> recordStopCallback;
    public CompletionHandler<String> deviceInfoCallback;
    public CompletionHandler<String> locationCallback;
    /**
     * Answered from onActivityResult when the scanner returns, or by onPermissionsDenied for
     * request code 1004.
     */
    public CompletionHandler<String> scanCallback;
    public CompletionHandler<String> liveCallback;
    public CompletionHandler<String> pendingCallback;
    /**
     * Despite its name, this holds the callback of the payByAli request. It is answered when
     * message 134217745 carries the payment result.
     */
    public CompletionHandler<String> shareCallback;
    public CompletionHandler<String> saveImageCallback;
    /**
     * Answered by wxShareTask right after the share is launched, or by onPermissionsDenied for
     * request code 1005.
     */
    public CompletionHandler<String> wxShareCallback;
    public CompletionHandler<String> extraCallback;
    /**
     * Answered by the handler's Downloader.DONE or -1 case.
     */
    public CompletionHandler<String> downloadCallback;
    /**
     * A new recorder is created for each recording in startRecording.
     */
    public MP3Recorder audioRecorder;
    /**
     * Created in onCreate after initView. launchMiniProgram sends its requests through this
     * instance.
     */
    public IWXAPI wxApi;
    /**
     * Central dispatcher for results posted from worker threads (payment, uploads, downloads) and
     * for requests that bridge methods route here with sendBeanMessage or sendEmptyMessage. It
     * switches on msg.what.
     */
    public ActivityHandler handler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
                    //图片上传结果
                    LoadingDialog.dismiss();
                    // Each upload answer goes to handleUploadResult, which decides whether the
                    // whole image batch is complete before answering the page.
                    handleUploadResult((JsResultH5) msg.obj);
                    break;
                case 202:
                    //录音上传结果
                    LoadingDialog.dismiss();
                    JsResultH5 voiceResult = (JsResultH5) msg.obj;
                    // The voice upload answer is forwarded as is to the page's stop request. The
                    // callback is then cleared so a later stop cannot reuse it.
                    sendJsResult(recordStopCallback, "", voiceResult);
                    recordStopCallback = null;
                    break;
                // Download finished. Both the loading dialog and the progress dialog that
                // downloadFile opened are dismissed before the page is answered.
                case Downloader.DONE:
                    LoadingDialog.dismiss();
                    progressDialog.dismiss();
                    ClickGuard.clearCache(ClickGuard.currentActivity());
                    sendJsResult(downloadCallback, "下载成功", null);
                    break;
                case -1:
                    // A failed download (Downloader).
                    LoadingDialog.dismiss();
                    progressDialog.dismiss();
                    sendJsCode(downloadCallback, "下载失败", -1);
                    break;
                // Sent by both saveLoginState and saveLogin. Only a pathname of exactly "login"
                // clears the login info and opens LoginAcountActivity. Any other pathname does
                // nothing here.
                case 134217729:
                    BaseH5JsonBean bean = (BaseH5JsonBean) msg.obj;
                    if (bean.getPathname().equals("login")) {
                        ClickGuard.clearLoginInfo();
                        NormalWebViewActivity.this.openActivity(LoginAcountActivity.class);
                    }
                    break;
                // The request is stored first so that selectMedia can read it, either right away
                // or when EasyPermissions reruns it for request code 1000 after a grant.
                case 134217734:
                    //选择图片或拍照
                    currentBean = (BaseH5JsonBean) msg.obj;
                    if (hasCameraPermission()) {
                        selectMedia();
                        break;
                    }
                    EasyPermissions.requestPermissions(NormalWebViewActivity.this, "请打开权限使应用能正常运行", 1000, Permissions.CAMERA_PERMISSIONS);
                    break;
                case 134217745:
                    // The Alipay result: resultStatus 9000 is paid, anything else is answered with its status.
                    String status = String.valueOf(((Map<?, ?>) msg.obj).get("resultStatus"));
                    if ("9000".equals(status)) sendJsResult(shareCallback, "支付成功", null);
                    else sendJsCode(shareCallback, "支付失败", status.matches("-?\\d+") ? Integer.parseInt(status) : -1);
                    break;
                case 134217735:
                    //开始录音
                    startRecodrTask();
                    break;
                case 134217737:
                    //停止录音
                    currentBean = (BaseH5JsonBean) msg.obj;
                    stopRecodrTask();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Kept in a field so that saveImageTask, which takes no arguments, can read the request again
     * when EasyPermissions reruns it after a storage grant.
     */
    public String saveImageJson;
    /**
     * Request JSON read by wxShareTask for the title, content, image and url of the share.
     */
    public String shareJson;
    /**
     * Request code that onRequestPermissionsResult checks before reading the last known location.
     */
    public static final int LOCATION_CODE = 301;
    public LocationManager locationManager;
    public AMapLocationClientOption locationOption;
    public AMapLocationClient locationClient;
    public String locationProvider = null;

    public JsBridge jsBridge;
    public ProgressDialog progressDialog;
    /**
     * Comes from the "url" intent extra, or else from the configured host plus H5 path.
     */
    public String webUrl;

    /**
     * Name under which the bridge is registered with JsBridge.
     */
    public final String bridgeName = "NengYiUserAppAndroid";
    public boolean pendingFlag = false;
    public int counter = 0;

    @SuppressLint("JavascriptInterface")
    private void initView() {
        // The bridge connects webBrigeView to the JsHandler below. Each handler method receives
        // the page's JSON argument and a CompletionHandler, which must be completed to return a
        // value to the page.
        jsBridge = new JsBridge(this, webBrigeView, "IH", webUrl, bridgeName, new BridgeClient.BridgeListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onMessage(String data) {
            }
        }, new JsHandler() {
            @Override
            public void dialPhone(String obj, CompletionHandler<String> callback) {
                // "tel" is required. A missing field throws JSONException, which is only logged.
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String tel = jsonObject.getString("tel");
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tel));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void openWebView(String jsonString, CompletionHandler<String> callback) {
                // A new BaseOpenNewWebViewActivity opens only when the request has a non-empty
                // url, passing along hiddenNavBar. The page gets "成功" in either case.
                BaseH5JsonBean baseH5JsonBean = readH5JsonBean( jsonString);
                if (!TextUtils.isEmpty(baseH5JsonBean.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", baseH5JsonBean.getUrl());
                    bundle.putString("hiddenNavBar", baseH5JsonBean.getHiddenNavBar());
                    openActivity(BaseOpenNewWebViewActivity.class, bundle);
                }
                sendJsResult( callback, "成功", null);
            }

            @Override
            public void getStorageValue(String jsonString, final CompletionHandler<String> callback) {
                BaseH5Bean baseH5Bean = readBaseH5Bean( jsonString);
                String key = baseH5Bean.getKey();
                String value = "";

                // "token" and "account" are not read from their own keys. They come from the
                // stored login_user JSON. For example, key "token" returns its login access token.
                // With no stored login, the value stays "".
                if (key.equals("token") || key.equals("account")) {
                    String authData = SpUtils.getString(BaseApplication.getAppContext(),"login_user", "");
                    if (authData != null && authData.length() != 0) {
                        LoginUserBean bean = GsonUtils.getInstance().fromJson(authData, LoginUserBean.class);
                        LoginUserBean.DataBean dataBean = bean.getData();
                        value = key.equals("token") ? dataBean.getLogin_access_token() : dataBean.getAccount();
                    }

                    JSONObject object = new JSONObject();
                    try {
                        object.put("value", value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.complete(formatSuccess(object));
                } else {
                    // Every other key is read from SpUtils under this activity's context, with ""
                    // as the default.
                    String s = SpUtils.getString(NormalWebViewActivity.this, key, "");
                    // A key with no value is answered with an empty value, as token and account are.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("value", s);
                        callback.complete(formatSuccess(object));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void openLive(String url, CompletionHandler<String> callback) {
                // openLive and inviteVideo behave the same way. The callback is stored, and the
                // request JSON is opened in RTCActivity.
                liveCallback = callback;
                startRtcActivity(url);
            }

            @Override
            public void inviteVideo(String url, CompletionHandler<String> callback) {
                liveCallback = callback;
                startRtcActivity(url);
            }

            @Override
            public void scanQrCode(String jsonString, CompletionHandler<String> callback) {
                // The callback is stored before getScanQRTask runs, because the scan result
                // arrives later in onActivityResult.
                scanCallback = callback;
                getScanQRTask();
            }

            @Override
            public void setStorageValue(String jsonString, CompletionHandler<String> callback) {
                // Both "key" and "data" must be present and non-empty. For example,
                // {"key":"a","data":""} is answered with "存储失败". A missing field throws
                // JSONException, which gives the same answer.
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String key = jsonObject.getString("key");
                    String value = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        SpUtils.putString(NormalWebViewActivity.this, key, value);
                        callback.complete(formatSuccess("存储成功"));
                    } else {
                        callback.complete(formatError("存储失败"));
                    }
                } catch (JSONException e) {
                    callback.complete(formatError("存储失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void clearCache(String obj, CompletionHandler<String> callback) {
                // The page is answered with "成功" as soon as ClickGuard.clearCache returns.
                ClickGuard.clearCache(NormalWebViewActivity.this);
                sendJsResult( callback, "成功", null);
            }

            @Override
            public void payByAli(final String jsonString, CompletionHandler<String> callback) {
                // The callback is stored because getAilPay runs the payment on its own thread, and
                // the result only comes back through message 134217745.
                shareCallback = callback;
                BaseH5JsonBean h5JsonBean = readH5JsonBean( jsonString);
                getAilPay(h5JsonBean.getOrderString());
            }

            @Override
            public void pay(String jsonString, final CompletionHandler<String> callback) {
                // The pay helper is obtained with the appId from the request. Cancel answers code
                // 0, an error passes the code it received, and success answers "支付成功".
                BaseH5JsonBean h5JsonBean = GsonUtils.getInstance().fromJson(jsonString, BaseH5JsonBean.class);
                WxPayHolder.getInstance(NormalWebViewActivity.this, h5JsonBean.getAppId()).pay(h5JsonBean, new WxPayHolder.PayCallback() {
                    @Override public void onCancel() { sendJsCode( callback, "取消", 0); }
                    @Override public void onError(int code) { sendJsCode( callback, "支付失败", code); }
                    @Override public void onSuccess() { sendJsResult( callback, "支付成功", null); }
                });
            }

            @Override
            public void shareContent(String jsonString, final CompletionHandler<String> callback) {
                // This block only logs the request fields. A missing field throws JSONException,
                // which ends the logging early but does not stop the share below.
                if (!ClickGuard.isEmpty(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        LogUtil.d("http", jsonString);
                        LogUtil.d("http", jsonObject.getString("image"));
                        LogUtil.d("http", jsonObject.getString("url"));
                        LogUtil.d("http", jsonObject.getString("thumImage"));
                        LogUtil.d("http", jsonObject.getString("shareType"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // ShareBuilder reads the raw request JSON itself. The page is answered on onResult
                // or onError, and onStart is ignored.
                new ShareBuilder( NormalWebViewActivity.this, jsonString)
                        .setListener(new ShareBuilder.Listener() {
                            @Override public void onError(SHARE_MEDIA platform, Throwable throwable) { callback.complete(formatError("分享失败")); }
                            @Override public void onStart(SHARE_MEDIA platform) { }
                            @Override public void onResult(SHARE_MEDIA platform) { callback.complete(formatSuccess("分享成功")); }
                        }).share();
            }

            @Override
            public void launchMiniProgram(String jsonString, CompletionHandler<String> callback) {
                // The page is answered with "成功" right after the request is sent, not when the
                // mini program opens.
                BaseH5Bean h5Bean = readBaseH5Bean( jsonString);
                String userName = h5Bean.getUserName();
                String path = h5Bean.getPath();
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                wxApi.sendReq(req);
                sendJsResult(callback, "成功", null);
            }

            @Override
            public void copyToClipboard(String jsonString, CompletionHandler<String> callback) {
                try {
                    // The text is the request's result field, converted with toString. Empty text
                    // is not copied but is still answered with success. Any exception, such as a
                    // missing result field, is answered with code -1.
                    JSResult result = GsonUtils.getInstance().fromJson(jsonString, JSResult.class);
                    String str = result.getResult().toString();
                    if (ClickGuard.isNotEmpty(str)) {
                        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // Both calls write the same text to the clipboard.
                        clipboard.setText(str);
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, str));
                    }
                    sendJsResult( callback, "复制成功", null);
                } catch (Exception e) {
                    sendJsCode( callback, "复制失败", -1);
                }
            }

            @Override
            public void pendingRequest(String jsonString, CompletionHandler<String> callback) {
                // The callback is only stored here.
                pendingCallback = callback;
            }

            @Override
            public void getLoginStatus(String pathname, CompletionHandler<String> callback) {
                // The result holds whatever ClickGuard.isLogin returns.
                JsResultH5 result = new JsResultH5<>();
                result.setResult(ClickGuard.isLogin());
                sendJsResult( callback, "成功", result);
            }

            @Override
            public void getDeviceInfo(String jsonString, CompletionHandler<String> callback) {
                // sendDeviceInfo may stop to request READ_PHONE_STATE, so the callback is kept in
                // a field for its rerun under request code 1006.
                deviceInfoCallback = callback;
                sendDeviceInfo();
            }

            @Override
            public void pickMedia(String jsonString, CompletionHandler<String> callback) {
                // The parsed request travels to the handler under code 134217734, where the camera
                // permission is checked before selectMedia runs.
                sendBeanMessage(134217734, jsonString);
                cameraCallback = callback;
            }

            @Override
            public void openCustomerService(String jsonString, CompletionHandler<String> callback) {
                // A separate API instance is created here, and the customer-service request is
                // sent only when the request has a non-empty url.
                BaseH5JsonBean h5JsonBean = readH5JsonBean( jsonString);
                if (!TextUtils.isEmpty(h5JsonBean.getUrl())) {
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(NormalWebViewActivity.this, "YOUR_WECHAT_APP_ID");
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_WECHAT_CORP_ID";
                    req.url = h5JsonBean.getUrl();
                    wxApi.sendReq(req);
                }
            }

            @Override
            public void closeWebView(String obj, CompletionHandler<String> callback) {
                finish();
            }

            @Override
            public void downloadFile(String jsonString, final CompletionHandler<String> callback) {
                // "url" is required. A missing field is answered with formatError("存储失败"). The
                // progress dialog uses a 0–100 scale and is stored in the activity field so the
                // handler's done and failure cases can dismiss it.
                try {
                    String url = new JSONObject(jsonString).getString("url");
                    LoadingDialog.show(NormalWebViewActivity.this, "下载中...");
                    ProgressDialog progressDialog = new ProgressDialog(NormalWebViewActivity.this);
                    progressDialog.setTitle("正在下载");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMax(100);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.load_msg_progress));
                    progressDialog.show();
                    NormalWebViewActivity.this.progressDialog = progressDialog;
                    downloadCallback = callback;
                    // The handler is passed to Downloader, and its completion arrives as
                    // Downloader.DONE or -1.
                    new Downloader(5, url, handler, new Downloader.ProgressCallback() {
                        @Override
                        public void onProgress(final double progress) {
                            NormalWebViewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress is truncated to an int, so 42.7 shows as 42. The
                                    // update is posted to the UI thread because the dialog is a
                                    // view.
                                    NormalWebViewActivity.this.progressDialog.setProgress((int) progress);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    callback.complete(formatError("存储失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void saveImage(String jsonString, CompletionHandler<String> callback) {
                // Both the callback and the JSON are stored so saveImageTask can finish the
                // request after a storage grant.
                saveImageCallback = callback;
                saveImageJson = jsonString;
                saveImageTask();
            }

            @Override
            public void startRecord(CompletionHandler<String> callback) {
                // The recording is started from the handler. The callback is answered by
                // startRecording or by a denial for request code 1001.
                handler.sendEmptyMessage(134217735);
                recordStartCallback = callback;
            }

            @Override
            public void onPageInit(final CompletionHandler<String> callback) {

            }

            @Override
            public void onPageFinish(String s, final CompletionHandler<String> jsCallback) {

            }

            @Override
            public void getLocation(String obj, final CompletionHandler<String> callback) {
                // The location library's privacy consent is recorded before LocationHelper builds
                // its client.
                AMapLocationClient.updatePrivacyShow(NormalWebViewActivity.this, true, true);
                AMapLocationClient.updatePrivacyAgree(NormalWebViewActivity.this, true);
                new LocationHelper(NormalWebViewActivity.this, new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocation(AMapLocation aMapLocation, LocationHelper locationHelper) {
                        // Every outcome stops the helper first, so the page is answered once with
                        // the first fix or error.
                        locationHelper.stop();
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("longitude", aMapLocation.getLongitude());
                            jSONObject.put("latitude", aMapLocation.getLatitude());
                            callback.complete(formatSuccess(jSONObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(boolean z, LocationHelper locationHelper) {
                        locationHelper.stop();
                        callback.complete(formatError("未开启定位权限功能"));
                    }

                    @Override
                    public void onLocationError(AMapLocation aMapLocation, String str, LocationHelper locationHelper) {
                        locationHelper.stop();
                        // A null error text is replaced by "", so formatError always gets a
                        // string.
                        if (str == null) {
                            str = "";
                        }
                        callback.complete(formatError(str));
                    }
                }).start();
            }

            @Override
            public void saveLoginState(String str, final CompletionHandler<String> callback) {
                // The login handling happens in the handler's 134217729 case. The page is answered
                // with "成功" at once, whatever that case does.
                sendBeanMessage(134217729, str);
                sendJsResult( callback, "成功", null);
            }

            @Override
            public void saveLogin(String str, final CompletionHandler<String> callback) {
                sendBeanMessage(134217729, str);
                sendJsResult( callback, "成功", null);
            }

            @Override
            public void onReserved1(String s, final CompletionHandler<String> jsCallback) {
            }

            @Override
            public void onReserved2(String s, final CompletionHandler<String> jsCallback) {

            }

            @Override
            public void openRtc(String s, final CompletionHandler<String> jsCallback) {
                // Despite its name, this method routes to the stop-recording case and stores the
                // callback that receives the audio upload answer.
                sendBeanMessage(134217737, s);
                recordStopCallback = jsCallback;
            }
        }, this);

        // An explicit "url" extra wins. Otherwise the page address is built by joining the
        // configured host and H5 path.
        if (getIntent().hasExtra("url")) {
            handleIntentUrl(getIntent());
        } else {
            webUrl = ClickGuard.getConfig().getHttpIp() + ClickGuard.getConfig().getH5Url();
            webBrigeView.loadUrl(webUrl);
        }
    }

    /**
     * Returns true when either the GPS provider or the network provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView hands webBrigeView to the
        // bridge.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_webview_layout);
        ButterKnife.bind(this);
        initView();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Asks for the app-wide permissions at launch. Later tasks still check their own
        // permissions.
        doOpenPermission();
        ((BaseApplication) getApplication()).initBugly();

        // BackgroundTask.run is given the application context and runs on a new thread, off the UI
        // thread.
        if (BackgroundTask.shouldRun(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BackgroundTask.run(NormalWebViewActivity.this.getApplicationContext());
                }
            }).start();
        }
    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread. Its result map is
     * posted to the handler as message 134217745.
     */
    public void getAilPay(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(NormalWebViewActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = 134217745;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Requests APP_PERMISSIONS under code 9999. When EasyPermissions reruns this method after the
     * grant, the check passes and nothing further happens.
     */
    @AfterPermissionGranted(9999)
    private void doOpenPermission() {
        if (!EasyPermissions.hasPermissions(this, Permissions.APP_PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行",
                    9999, Permissions.APP_PERMISSIONS);
        }
    }


    //选择图片或拍照
    @AfterPermissionGranted(1000)
    private void selectMedia() {
        // Only the first sourceType and sizeType entries are read. More than one source opens the
        // gallery with a camera tile. For example, ["album","camera"] with count 3 calls
        // pickImages(3, true). A single "camera" takes a photo, a single "album" opens the gallery
        // without a camera tile, and any other value does nothing.
        String sourceType = currentBean.getSourceType().get(0);
        isOriginalSize = currentBean.getSizeType().get(0).equals("original");

        int count = currentBean.getCount();
        if (currentBean.getSourceType().size() > 1) {
            pickImages(count, true);
        } else {
            if (sourceType.equals("camera")) {
                openCameraPicker();
            } else if (sourceType.equals("album")) {
                pickImages(count, false);
            }
        }
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, Permissions.CAMERA_PERMISSIONS);
    }

    /**
     * Opens the multi-image picker with four columns, images only, GIFs excluded, and no preview.
     * Each picked image is rotated by the degree getImageDegree reports before it is uploaded to
     * currentBean's url.
     */
    private void pickImages(int maxSelect, boolean showCamera) {
        isPicking = true;
        ImagePicker.withMulti(new HeImageLoader())
                .setMaxCount(maxSelect)
                .setColumnCount(4)
                .setOriginal(isOriginalSize)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .setPreviewVideo(false)
                .showCamera(showCamera)
                .setPreview(false)
                .setVideoSinglePick(false)
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        LoadingDialog.show(NormalWebViewActivity.this, "...");
                        if (items.size() == 1) {
                            String path = items.get(0).getPath();
                            File file = ClickGuard.rotateImage(ClickGuard.getImageDegree(path), path);
                            // expectedImageCount is set before any upload starts, so
                            // handleUploadResult knows how many answers make up the batch.
                            expectedImageCount = 1;
                            ImageUploader.uploadImage(file, handler, currentBean.getUrl());
                        } else if (items.size() > 1) {
                            expectedImageCount = items.size();
                            for (int i = 0; i < items.size(); i++) {
                                String path = items.get(i).getPath();
                                File file = ClickGuard.rotateImage(ClickGuard.getImageDegree(path), path);
                                ImageUploader.uploadImage(file, handler, currentBean.getUrl());
                            }
                        }
                    }
                });
    }

    private void openCameraPicker() {
        // The photo file name starts with the current time in milliseconds followed by "_".
        ImagePicker.takePhoto(this, System.currentTimeMillis() + "_", true, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                // A single photo is always a batch of one.
                NormalWebViewActivity.this.isPicking = false;
                String path = items.get(0).getPath();
                File file = ClickGuard.rotateImage(ClickGuard.getImageDegree(path), path);
                expectedImageCount = 1;
                LoadingDialog.show(NormalWebViewActivity.this, "...");
                ImageUploader.uploadImage(file, handler, currentBean.getUrl());
            }
        });
    }

    /**
     * Builds the same 0–100 horizontal progress dialog that downloadFile builds, and stores it in
     * progressDialog for the handler to dismiss.
     */
    private void showDownloadDialog() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("正在下载");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMax(100);
        dialog.setIndeterminate(false);
        dialog.setProgressDrawable(getResources().getDrawable(R.drawable.load_msg_progress));
        dialog.show();
        progressDialog = dialog;
    }

    // 语音录制权限
    @AfterPermissionGranted(1001)
    private void startRecodrTask() {
        if (hasRecordPermission()) {
            startRecording();
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1001, Permissions.RECORD_PERMISSIONS);
        }
    }

    private boolean hasRecordPermission() {
        return EasyPermissions.hasPermissions(this, Permissions.RECORD_PERMISSIONS);
    }

    @AfterPermissionGranted(1002)
    private void stopRecodrTask() {
        if (hasRecordPermission()) {
            stopRecording();
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1002, Permissions.RECORD_PERMISSIONS);
        }
    }

    //请求手机状态权限（deviceId）
    private boolean hasPhoneStatePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    // 分享到微信
    @AfterPermissionGranted(1005)
    private void wxShareTask() {
        if (hasSharePermission()) {
            BaseH5JsonBean bean = GsonUtils.getInstance().fromJson(shareJson, BaseH5JsonBean.class);
            String title = bean.getTitle();
            String text = bean.getContent();
            String image = bean.getImage();
            String url = bean.getUrl();
            ShareAction shareAction = new ShareAction(this);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            UMImage umImageThumb = new UMImage(this, image);
            web.setThumb(umImageThumb);
            web.setDescription(text);
            shareAction.withMedia(web).share();
            sendJsResult(wxShareCallback, "分享成功", null);
            wxShareCallback = null;
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1005, Permissions.SHARE_PERMISSIONS);
        }
    }

    //扫二维码
    @AfterPermissionGranted(1004)
    private void getScanQRTask() {
        if (hasCameraPermission()) {
            Intent intent = new Intent(this, CustomCaptureActivity.class);
            intent.putExtra("key_title", title.getText().toString());
            intent.putExtra("key_continuous_scan", true); // 连续扫码
            startActivityForResult(intent, scanRequestCode);// scanRequestCode自定义的请求码
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1004, Permissions.CAMERA_PERMISSIONS);
        }
    }

    private boolean hasSharePermission() {
        return EasyPermissions.hasPermissions(this, Permissions.SHARE_PERMISSIONS);
    }


    // 保存图片
    @AfterPermissionGranted(1007)
    private void saveImageTask() {
        if (hasStoragePermission()) {
            BaseH5JsonBean bean = GsonUtils.getInstance().fromJson(saveImageJson, BaseH5JsonBean.class);
            saveImage(bean.getUrlType(), bean.getUrl());
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1007, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Makes sure the recording directory exists before building the file path. If it cannot be
     * created, the method shows a toast and returns early.
     */
    private void startRecording() {
        mediaFilePath = DirUtil.getDir();
        File f = new File(mediaFilePath);
        if (!(f.exists() || f.mkdirs())) {
            ToastUtil.show(this, "创建文件失败", Toast.LENGTH_LONG);
            return;
        }

        // Each recording gets a new random file name, in the form directory + UUID + ".mp3".
        mediaFilePath = DirUtil.getDir() + UUID.randomUUID().toString() + ".mp3";
        audioRecorder = new MP3Recorder(new File(mediaFilePath));
        // A recorder error shows a toast and cancels the recording, which deletes the file.
        audioRecorder.setErrorHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                ToastUtil.show(NormalWebViewActivity.this, "录音出错", Toast.LENGTH_LONG);
                cancelRecording();
            }
        });

        try {
            audioRecorder.start();

            // The start callback is answered only after start() returns, and then cleared so it is
            // used once.
            sendJsResult(recordStartCallback, "开启录音成功", null);
            recordStartCallback = null;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(this, "录音出现异常", Toast.LENGTH_LONG);
            cancelRecording();
            sendJsCode(recordStartCallback, "开启录音失败", -1);
            return;
        }
        // Reached only on success, so a failed start leaves isRecording false.
        isRecording = true;
    }

    /**
     * Deletes the file and empties mediaFilePath, so a later stopRecording reports "还没开始录音"
     * instead of uploading.
     */
    private void cancelRecording() {
        DirUtil.deleteFile(mediaFilePath);
        mediaFilePath = "";
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.stop();
        }
    }

    private void stopRecording() {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            // The recorder is un-paused before stop is called.
            audioRecorder.setPause(false);
            audioRecorder.stop();
        }
        if (recordStopCallback == null) {
            // Paused with no stop request from the page: the recording waits for the page's stopRecord.
            isRecording = false;
            return;
        }

        // An empty path means the recording never started or was cancelled, and the page gets code
        // -1. Otherwise the file is uploaded to currentBean's url, and the answer returns as
        // message 202.
        if (TextUtils.isEmpty(mediaFilePath)) {
            ToastUtil.show(this, "还没开始录音", Toast.LENGTH_LONG);
            sendJsCode( recordStopCallback, "还没开始录音", -1);
            recordStopCallback = null;
        } else {
            LoadingDialog.show(this, "...");
            ImageUploader.uploadAudio(new File(mediaFilePath), handler, currentBean.getUrl());
        }
        isRecording = false;
    }

    /**
     * Returns null when Gson throws. The exception is only logged.
     */
    private BaseH5Bean readBaseH5Bean(String obj) {
        BaseH5Bean baseH5Bean = null;
        try {
            baseH5Bean = GsonUtils.getInstance().fromJson(obj, BaseH5Bean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseH5Bean;
    }

    /**
     * Builds a query fragment from the stored login. For example, token "abc" and account "u1"
     * give "token=abc&account=u1".
     */
    private String getLoginToken() {
        String loginUser = SpUtils.getString(BaseApplication.getAppContext(), "login_user", "");
        LoginUserBean bean = GsonUtils.getInstance().fromJson(loginUser, LoginUserBean.class);
        return "token=" + bean.getData().getLogin_access_token() + "&account=" + bean.getData().getAccount();
    }

    //存储接口，读取数据
    private void readBeanKey(String obj) {
        BaseH5Bean baseH5Bean = readBaseH5Bean( obj.toString());
        String key = baseH5Bean.getKey();
    }

    /**
     * The parsed bean is passed to RTCActivity as a Serializable under the key "bean".
     */
    private void startRtcActivity(String obj) {
        BaseH5JsonBean bean = GsonUtils.getInstance().fromJson(obj, BaseH5JsonBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        openActivity(RTCActivity.class, bundle);
    }

    /**
     * Same as readBaseH5Bean, but for BaseH5JsonBean. Returns null on a parse failure.
     */
    private BaseH5JsonBean readH5JsonBean(String obj) {
        BaseH5JsonBean baseH5JsonBean = null;
        try {
            baseH5JsonBean = GsonUtils.getInstance().fromJson(obj, BaseH5JsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseH5JsonBean;
    }

    private boolean checkStoragePermission() {
        return PackageManager.PERMISSION_GRANTED == this.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 保存图片到sdcard上面
     */
    private void saveImage(String urlType, String url) {
        String folder = DirUtil.getDir();
        File f = new File(folder);
        if (!(f.exists() || f.mkdirs())) {
            return;
        }
        try {
            Bitmap bitmap;
            if (urlType.equals("base64")) {
                //base64
                bitmap = decodeBase64Bitmap(url);
            } else {
                //网络图片
                bitmap = downloadBitmap(url);
            }
            if (bitmap == null) {
                return;
            }

            String filename = UUID.randomUUID().toString();
            String filepath = FileUtil.saveBitmap(bitmap, folder, filename);
            bitmap.recycle();
            new MediaScanner(this, filepath);
            sendJsResult(saveImageCallback, "保存成功", null);
            ToastUtil.show(this, "保存成功", Toast.LENGTH_LONG);
            saveImageCallback = null;
        } catch (Exception e) {
            sendJsCode( saveImageCallback, "创建文件失败", -1);
            saveImageCallback = null;
        }
    }

    /**
     * Opens the connection, decodes the stream into a bitmap, and disconnects in finally. An
     * IOException is logged and null is returned, which saveImage treats as nothing to save.
     */
    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        URL imgUrl = null;
        try {
            imgUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Invalid Base64 input throws IllegalArgumentException, which saveImage catches and answers
     * with code -1. Bytes that BitmapFactory cannot decode give null.
     */
    private Bitmap decodeBase64Bitmap(String base64String) {
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Parses the request, which may be null on bad JSON, and posts it to the handler under the
     * given code.
     */
    private void sendBeanMessage(int what, String obj) {
        BaseH5JsonBean baseH5JsonBean = readH5JsonBean(obj);
        Message message = Message.obtain();
        message.obj = baseH5JsonBean;
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Called from initView and onNewIntent, so a reused activity loads the new url. An intent
     * without the extra is ignored.
     */
    private void handleIntentUrl(Intent intent) {
        if (intent != null && intent.hasExtra("url")) {
            webUrl = intent.getStringExtra("url");
            webBrigeView.loadUrl(webUrl);
        }
    }

    /**
     * The number of upload answers the current batch needs. It is 0 when no batch is open.
     */
    private int expectedImageCount = 0;

    /**
     * For example, with three images, each code 0 answer adds its first url. On the third answer,
     * the last reply's url list is replaced by all three, sent once, and the batch state is reset.
     * The urls appear in the order the answers arrived. A batch of one is forwarded unchanged, and
     * a -1 answer is forwarded and resets the batch. Other codes are not answered.
     */
    private void handleUploadResult(JsResultH5<BaseReplyH5Bean> result) {
        if (cameraCallback == null) {
            // The batch was already answered with an earlier upload's failure.
            return;
        }
        if (result.getCode() == -1) {
            sendJsResult(cameraCallback, "", result);
            cameraCallback = null;
            currentBean = null;
            expectedImageCount = 0;
            imageUrls.clear();
        } else if (result.getCode() == 0) {
            if (expectedImageCount <= 1) {
                sendJsResult(cameraCallback, "", result);
                cameraCallback = null;
                currentBean = null;
                expectedImageCount = 0;
            } else {
                imageUrls.add(result.getResult().getUrls().get(0));
                if (imageUrls.size() == expectedImageCount) {
                    BaseReplyH5Bean replyBean = result.getResult();
                    replyBean.setUrls(imageUrls);
                    result.setResult(replyBean);
                    sendJsResult(cameraCallback, "", result);
                    cameraCallback = null;
                    currentBean = null;
                    expectedImageCount = 0;
                    imageUrls.clear();
                }
            }
        }
        isPicking = false;
    }

    /**
     * Puts the text in result together with the given code. For example, ("下载失败", -1) gives JSON
     * with code -1 and that text as the result. The callback must be non-null.
     */
    private void sendJsCode(CompletionHandler<String> callback, String result, int code) {
        JsResultH5 jsResultH5 = new JsResultH5<>();
        jsResultH5.setCode(code);
        jsResultH5.setResult(result);
        String jsonString = JSON.toJSONString(jsResultH5);
        callback.complete(jsonString);
    }

    /**
     * Collects urls across a multi-image batch. It is cleared when the batch completes or fails.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Set when the gallery picker opens, and cleared after a camera pick or any upload answer.
     */
    public boolean isPicking = false;

    /**
     * A supplied result is serialized exactly as the caller filled it. Without one, the method
     * sends code 0 and puts the message in errMsg, not in result as sendJsCode does.
     */
    private void sendJsResult(CompletionHandler<String> callback, String message, JsResultH5<BaseReplyH5Bean> jsResultH5) {
        if (jsResultH5 != null) {
            String jsonString = JSON.toJSONString(jsResultH5);
            callback.complete(jsonString);
        } else {
            JsResultH5 resultH5 = new JsResultH5<>();
            resultH5.setCode(0);
            resultH5.setErrMsg(message);
            String jsonString = JSON.toJSONString(resultH5);
            callback.complete(jsonString);
        }
    }

    /**
     * Sends code 0 with the message in errMsg and the extra text in result.
     */
    private void sendJsMessage(CompletionHandler<String> callback, String message, String msg) {
        JsResultH5 jsResultH5 = new JsResultH5<>();
        jsResultH5.setCode(0);
        jsResultH5.setErrMsg(message);
        jsResultH5.setResult(msg);
        String jsonString = JSON.toJSONString(jsResultH5);
        callback.complete(jsonString);
    }

    @AfterPermissionGranted(1006)
    private void sendDeviceInfo() {
        if (hasPhoneStatePermission()) {
            JsResultH5<BaseReplyH5Bean> result = new JsResultH5<>();
            BaseReplyH5Bean replyBean = new BaseReplyH5Bean();
            replyBean.setScreenWidth("" + ScreenUtil.getScreenWidth(this));
            replyBean.setScreenHeight("" + ScreenUtil.getScreenHeight(this));
            replyBean.setBrand(Build.BRAND);
            replyBean.setModel(Build.MODEL);
            replyBean.setSDKVersion("" + Build.VERSION.SDK_INT);
            replyBean.setVersion(getVersion());
            replyBean.setStatusBarHeight("" + ClickGuard.getStatusBarHeight());
            result.setResult(replyBean);
            sendJsResult(deviceInfoCallback, "", result);
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1006, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @SuppressLint("MissingPermission")
    private String getDeviceIdentifier(Context context) {
        return "";
    }

    /**
     * The request code given to startActivityForResult for the scanner and checked in
     * onActivityResult.
     */
    public int scanRequestCode = 1; //扫描请求码

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data and the matching request code is answered. The scanned
        // text is read from "SCAN_RESULT" and returned in the reply's url field.
        if (resultCode == RESULT_OK && null != data && requestCode == scanRequestCode) {
            String content = data.getStringExtra("SCAN_RESULT");
            JsResultH5<BaseReplyH5Bean> jsResultH5 = new JsResultH5<>();
            BaseReplyH5Bean replyBean = new BaseReplyH5Bean();
            replyBean.setUrl(content);
            jsResultH5.setResult(replyBean);
            sendJsResult(scanCallback, "", jsResultH5);
        }
    }

    /*按两次返回按钮退出*/
    @Override
    public void onBackPressed() {
        // Exits only when the previous press was less than BACK_EXIT_INTERVAL ago. Otherwise it
        // warns and records the time of this press.
        if (lastBackPressTime + BACK_EXIT_INTERVAL > System.currentTimeMillis()) {
            //两次返回按钮时间差
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再点击一次返回退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the page's "applicationDidBecomeActive" handler is called with the
        // current login state. Its return value is ignored.
        webBrigeView.callHandler("applicationDidBecomeActive", new Object[]{ClickGuard.isLogin()}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object data) {

            }
        });
    }

    /**
     * Only the back view is handled. The click guard filters out rapid repeats, web history is
     * stepped back first, and the activity finishes only when there is no history left.
     */
    @OnClick({2131296341, 2131296362, 2131296667, 2131296327, 2131296345})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back && !ClickGuard.isFastClick()) {
            if (webBrigeView.canGoBack()) {
                webBrigeView.goBack();
                return;
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also steps through web history first. Otherwise it falls to the
        // default handling, which ends in the double-press check in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webBrigeView.canGoBack()) {
            webBrigeView.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentUrl(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops an active recording when the activity leaves the foreground. With no pending stop
        // request, the file is kept for a later stop.
        if (isRecording) {
            stopRecording();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Each denied request code answers the callback stored for that feature with code -1 and a
        // message naming the missing permission. Code 9999 and unknown codes answer nothing.
        switch (requestCode) {
            case 1000:
                sendJsCode( cameraCallback, "写入sd卡和相机权限已禁止，请允许", -1);
                cameraCallback = null;
                break;
            case 1001:
                if (recordStartCallback != null) {
                    sendJsCode( recordStartCallback, "写入sd卡和录音权限已禁止，请允许", -1);
                    recordStartCallback = null;
                }
                break;
            case 1002:
                if (recordStopCallback != null) {
                    sendJsCode( recordStopCallback, "写入sd卡和录音权限已禁止，请允许", -1);
                    recordStopCallback = null;
                }
                break;
            case 1004:
                if (scanCallback != null) {
                    sendJsCode( scanCallback, "camera权限已禁止，请允许", -1);
                    scanCallback = null;
                }
                break;
            case 1005:
                if (wxShareCallback != null) {
                    sendJsCode( wxShareCallback, "多个权限已禁止，请允许", -1);
                    wxShareCallback = null;
                }
                break;
            case 1007:
                if (saveImageCallback != null) {
                    sendJsCode( saveImageCallback, "写入sd卡权限已禁止，请允许", -1);
                    saveImageCallback = null;
                }
                break;
            case 1006:
                sendJsCode(deviceInfoCallback, "手机状态权限已禁止，请允许", -1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls the PermissionCallbacks above and
        // reruns the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        //判断请求码是否一样
        if (requestCode == LOCATION_CODE) {
            //判断用户是否已授权
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "缺少定位权限", Toast.LENGTH_LONG).show();
            } else {
                // The network provider is preferred over GPS. The last known location is sent only
                // when one exists.
                try {
                    //获取所有可用的位置提供器
                    List<String> providers = locationManager.getProviders(true);
                    //如果是网络定位
                    if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        locationProvider = LocationManager.NETWORK_PROVIDER;
                    } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                        //如果是GPS定位
                        locationProvider = LocationManager.GPS_PROVIDER;
                    }
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        sendJsResult(locationCallback, "", buildLocationResult(location.getLatitude(), location.getLongitude()));
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断定位权限是否打开
     */
    private boolean hasLocationPermission() {
        // Only the coarse permission is checked.
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Wraps the coordinates in a reply bean so they can be sent with sendJsResult.
     */
    private JsResultH5<BaseReplyH5Bean> buildLocationResult(double latitude, double longitude) {

        JsResultH5<BaseReplyH5Bean> resultH5 = new JsResultH5<>();

        BaseReplyH5Bean resultBaseBean = new BaseReplyH5Bean();
        resultBaseBean.setLatitude(latitude);
        resultBaseBean.setLongitude(longitude);
        resultH5.setResult(resultBaseBean);
        return resultH5;
    }

}
