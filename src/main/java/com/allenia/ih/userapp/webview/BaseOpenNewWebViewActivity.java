/*
 * Hosts a bridged WebView page and answers its JavaScript bridge calls with native features:
 * key-value storage, WeChat and Alipay payment, image picking and upload, MP3 recording and
 * upload, QR scanning, file download, sharing, device info and video-call rooms. Each bridge
 * method gets the page's JSON and a CompletionHandler. Quick calls answer at once; slower ones
 * store the handler in a field and post a Message to the shared handler, or wait for a permission
 * grant, picker, Alipay thread or downloader, and answer later through callbackWithResult or
 * callbackWithCode. Permission-gated tasks pair an EasyPermissions request code with
 * @AfterPermissionGranted so the same method reruns after a grant, while onPermissionsDenied
 * answers the waiting handler with code -1. String events from EventBus are forwarded to the
 * page's brokeTel handler.
 */
package com.allenia.ih.userapp.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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

import lib.app.core.common.web.JsWebBridge;
import lib.app.core.common.web.WebViewCallbacks;
import lib.app.core.common.picker.ImageLoader;
import lib.app.core.common.bridge.BridgeHandler;
import lib.app.core.common.bridge.JsonConverter;
import lib.app.core.common.bridge.JsonConverterDefaults;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.BitmapSaver;
import lib.app.core.common.util.CacheDirUtil;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.Downloader;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.LoadingUtil;
import lib.app.core.common.util.LogUtil;
import lib.app.core.common.util.MediaScanner;
import lib.app.core.common.util.PermissionGroups;
import lib.app.core.common.util.ScreenUtil;
import lib.app.core.common.util.SpUtil;
import lib.app.core.common.util.ToastUtil;
import lib.app.core.common.util.UploadHelper;
import lib.app.core.common.util.WebViewSetup;
import lib.app.core.common.util.WxPayHolder;
import lib.app.core.common.util.LocationHelper;
import lib.app.core.common.util.ShareBuilder;
import lib.app.core.common.util.ShareListenerDefaults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.OnReturnValue;

/**
 * Activity that receives EasyPermissions results and also serves as the JsonConverter for bridge
 * replies. Its four jsonOf and stringOf methods only delegate to JsonConverterDefaults with this
 * activity as the converter.
 */
public class BaseOpenNewWebViewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, JsonConverter {
    /**
     * Request code that onRequestPermissionsResult matches before it reads the last known location
     * and answers locationCallback; the EasyPermissions request codes used elsewhere are 1000 to
     * 1007 and 9999.
     */
    public static final int LOCATION_CODE = 301;
    public static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public final String TAG = "ExampleUserAppAndroid";

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView tiTle;
    @BindView(R.id.web_view)
    public WebBrigeView webBrigeView;
    @BindView(R.id.ic_top)
    public LinearLayout headNormalLayout;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.add_text)
    public TextView addText;
    @BindView(R.id.add_layout)
    public LinearLayout addLayout;
    @BindView(R.id.bianji)
    public TextView bianji;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.save)
    public TextView save;
    /**
     * URL shown in the WebView, either from the "url" extra or built from the configured host and
     * H5 path when that extra is absent.
     */
    public String webUrl;
    public MP3Recorder recorder;
    /**
     * Path of the current MP3 file; an empty string means nothing is recorded, which stopRecording
     * reports to the page as "not started".
     */
    public String recordPath;
    /**
     * Parsed request of the current image pick or recording; its url is where picked images and
     * the finished recording are uploaded.
     */
    public BaseH5JsonBean mediaBean;
    public boolean keepOriginal;
    /**
     * True only between a successful recorder.start() and the next stopRecording, so onPause stops
     * just a running recording.
     */
    public boolean recording;
    public LocationManager locationManager;
    public String locationProvider = null;
    public boolean locationReady = false;
    public AMapLocationClientOption locationOption;
    public int saveMode = 0;
    /**
     * Set after the first "E" event of a call is forwarded to the page and reset by openRtcRoom,
     * so each room sends at most one such event.
     */
    public boolean telSent = false;

    /**
     * Handlers waiting for results that arrive later; each is set by its bridge method and usually
     * cleared after it is answered, so a late second result can't reuse it.
     */
    public CompletionHandler<String> pickCallback;
    public CompletionHandler<String> payCallback;
    public CompletionHandler<String> aliPayCallback;
    public CompletionHandler<String> rtcCallback;
    public CompletionHandler<String> recordStartCallback;
    public CompletionHandler<String> recordStopCallback;
    public CompletionHandler<String> shareCallback;
    public CompletionHandler<String> saveCallback;
    public String saveJson;
    public String shareJson;
    public CompletionHandler<String> scanCallback;
    public CompletionHandler<String> infoCallback;
    public CompletionHandler<String> locationCallback;
    public CompletionHandler<String> downloadCallback;
    public ProgressDialog progressDialog;
    /**
     * Collects one uploaded URL per successful upload while a multi-image batch is in progress;
     * handleUploadResult answers the page once its size equals pickCount.
     */
    public List<String> imageUrls = new ArrayList<>();
    public IWXAPI wxApi;
    /**
     * Main-thread dispatcher for results posted by bridge methods, the uploader, the downloader
     * and the Alipay thread; msg.what selects the case and msg.obj carries the parsed JSON bean,
     * upload result or payment map.
     */
    public ActivityHandler handler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Image upload result: passed to handleUploadResult, which decides whether the
                // whole batch is done.
                case 201: {
                    LoadingUtil.dismiss();
                    JsResultH5 bean = (JsResultH5) msg.obj;
                    handleUploadResultOf(BaseOpenNewWebViewActivity.this, bean);
                    break;
                }
                // Recording upload result: answers the waiting stopRecord call and then clears it
                // so a later result can't be sent to it again.
                case 202: {
                    LoadingUtil.dismiss();
                    JsResultH5 result = (JsResultH5) msg.obj;
                    callbackWithResultStatic(BaseOpenNewWebViewActivity.this, getRecordStopCallback(BaseOpenNewWebViewActivity.this), "", result);
                    setRecordStopCallback(BaseOpenNewWebViewActivity.this, null);
                    break;
                }
                // Download finished: both the loading indicator and the progress dialog from
                // downloadFile are closed before the page is told it succeeded.
                case Downloader.DONE:
                    LoadingUtil.dismiss();
                    progressDialog.dismiss();
                    ClickGuard.clearTag(ClickGuard.getTag());
                    callbackWithResult(downloadCallback, "下载成功", null);
                    break;
                case -1:
                    // A failed download (Downloader).
                    LoadingUtil.dismiss();
                    progressDialog.dismiss();
                    callbackWithCode(downloadCallback, "下载失败", -1);
                    break;
                // Posted by both saveLogin and openLogin; only a pathname of "login" clears login
                // state and opens the login screen, every other pathname is ignored.
                case 134217729:
                    if (((BaseH5JsonBean) msg.obj).getPathname().equals("login")) {
                        ClickGuard.clearLogin();
                        BaseOpenNewWebViewActivity.this.openActivity(LoginAcountActivity.class);
                    }
                    break;
                // Posted by chooseImageUpload. With the SCAN permission group held the picker
                // opens at once; otherwise code 1000 is requested and the
                // @AfterPermissionGranted(1000) on dispatchMediaPick reruns the pick after a
                // grant.
                case 134217734:
                    setMediaBean(BaseOpenNewWebViewActivity.this, (BaseH5JsonBean) msg.obj);
                    if (hasCameraPermission(BaseOpenNewWebViewActivity.this)) {
                        startPicking(BaseOpenNewWebViewActivity.this);
                        break;
                    }
                    EasyPermissions.requestPermissions(BaseOpenNewWebViewActivity.this, "请打开权限使应用能正常运行", 1000, PermissionGroups.SCAN);
                    break;
                case 134217745:
                    // The Alipay result: resultStatus 9000 is paid, anything else is answered with its status.
                    String status = String.valueOf(((Map<?, ?>) msg.obj).get("resultStatus"));
                    if ("9000".equals(status)) callbackWithResult(aliPayCallback, "支付成功", null);
                    else callbackWithCode(aliPayCallback, "支付失败", status.matches("-?\\d+") ? Integer.parseInt(status) : -1);
                    break;
                // Posted empty by startRecord, so the permission check and recorder start run on
                // the main thread.
                case 134217735:
                    startRecordingStatic(BaseOpenNewWebViewActivity.this);
                    break;
                // Posted by stopRecord; the request is stored first because its url is the upload
                // target stopRecording reads.
                case 134217737:
                    setMediaBean(BaseOpenNewWebViewActivity.this, (BaseH5JsonBean) msg.obj);
                    stopRecordingStatic(BaseOpenNewWebViewActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
    public int pickCount = 0;
    public boolean picking = false;
    public int scanRequestCode = 1;

    /**
     * Each static setter or getter of this kind reads or writes one field on the given activity,
     * and setters return the value passed in.
     */
    public static CompletionHandler<String> setSaveCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> saveCallback) {
        openNewWebViewActivity.saveCallback = saveCallback;
        return saveCallback;
    }

    public static CompletionHandler<String> setRecordStopCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> recordStopCallback) {
        openNewWebViewActivity.recordStopCallback = recordStopCallback;
        return recordStopCallback;
    }

    public static CompletionHandler<String> setInfoCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> infoCallback) {
        openNewWebViewActivity.infoCallback = infoCallback;
        return infoCallback;
    }

    public static CompletionHandler<String> setRtcCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> rtcCallback) {
        openNewWebViewActivity.rtcCallback = rtcCallback;
        return rtcCallback;
    }

    /**
     * Requests the BASE permission group under code 9999; after a grant the annotation reruns this
     * method, the check then passes, and nothing more happens.
     */
    @AfterPermissionGranted(9999)
    private void doOpenPermission() {
        if (!EasyPermissions.hasPermissions(this, PermissionGroups.BASE)) {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 9999, PermissionGroups.BASE);
        }
    }

    public static CompletionHandler<String> setPayCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> payCallback) {
        openNewWebViewActivity.payCallback = payCallback;
        return payCallback;
    }

    public static CompletionHandler<String> setAliPayCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> aliPayCallback) {
        openNewWebViewActivity.aliPayCallback = aliPayCallback;
        return aliPayCallback;
    }

    public static void startPicking(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        openNewWebViewActivity.dispatchMediaPick();
    }

    /**
     * Opens the scanner in continuous mode; the scanned text comes back in onActivityResult,
     * matched by scanRequestCode. Without the SCAN group it requests code 1004, so a grant reruns
     * this method and a denial answers scanCallback with -1.
     */
    @AfterPermissionGranted(1004)
    private void getScanQRTask() {
        if (hasScanPermission()) {
            Intent startIntent = new Intent(this, CustomCaptureActivity.class);
            startIntent.putExtra("key_title", "扫描");
            startIntent.putExtra("key_continuous_scan", true);
            startActivityForResult(startIntent, scanRequestCode);
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1004, PermissionGroups.SCAN);
        }

    }

    public static void startRecordingStatic(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        openNewWebViewActivity.startRecodrTask();
    }

    public static void stopRecordingStatic(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        openNewWebViewActivity.stopRecodrTask();
    }

    /**
     * Sets up the header from the intent, attaches the JavaScript bridge named "IH" with every
     * native handler, and then loads the first page.
     */
    private void initView() {
        String hiddenNavBar = getIntent().getStringExtra("hiddenNavBar");
        // Only the exact extra "0" shows the header and back button; a missing extra or any other
        // value hides the header.
        if ("0".equals(hiddenNavBar)) {
            headNormalLayout.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
        } else {
            headNormalLayout.setVisibility(View.GONE);
        }
        webUrl = getIntent().getStringExtra("url");
        WebViewSetup.init(this);
        // Titles reported by the page are copied into the header text; a cleared title leaves the
        // old text in place.
        new JsWebBridge(this, webBrigeView, "IH", webUrl, "ExampleUserAppAndroid", new WebViewCallbacks.TitleListener() {
            @Override
            public void onTitle(String title) {
                BaseOpenNewWebViewActivity.this.tiTle.setText(title);
            }

            @Override
            public void onTitleCleared() {
            }
        }, new BridgeHandler() {
            @Override
            public void chooseImageUpload(String jsonString, CompletionHandler<String> callback) {
                // Posts the request to handler case 134217734, which stores it as mediaBean and
                // opens the picker or asks for permission; the callback kept here is answered by
                // handleUploadResult or by the 1000 denial branch.
                sendMessageStatic(BaseOpenNewWebViewActivity.this, 134217734, jsonString);
                setPickCallback(BaseOpenNewWebViewActivity.this, callback);
            }

            @Override
            public void setStorage(String jsonString, CompletionHandler<String> callback) {
                // Both "key" and "data" must be present and non-empty; a missing field throws
                // JSONException and, like an empty value, is answered with stringOf failure, while
                // success is answered with jsonOf.
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String key = jsonObject.getString("key");
                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
                        SpUtil.put(BaseOpenNewWebViewActivity.this, key, data);
                        callback.complete(jsonOf("存储成功"));
                    } else {
                        callback.complete(stringOf("存储失败"));
                    }
                } catch (JSONException e) {
                    callback.complete(stringOf("存储失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void preparePay(String jsonString, CompletionHandler<String> callback) {
                setPayCallback(BaseOpenNewWebViewActivity.this, callback);
            }

            @Override
            public void wxPay(String jsonString, final CompletionHandler<String> callback) {
                // The page's appId selects the WxPayHolder; cancel answers code 0 with "取消", an
                // error answers with the SDK's errCode, and success answers code 0 with "支付成功".
                BaseH5JsonBean bean = GsonUtils.getInstance().fromJson(jsonString, BaseH5JsonBean.class);
                WxPayHolder.create(BaseOpenNewWebViewActivity.this, bean.getAppId()).pay(bean, new WxPayHolder.PayCallback() {
                    @Override
                    public void onCancel() {
                        callbackWithCodeStatic(BaseOpenNewWebViewActivity.this, callback, "取消", 0);
                    }

                    @Override
                    public void onError(int errCode) {
                        callbackWithCodeStatic(BaseOpenNewWebViewActivity.this, callback, "支付失败", errCode);
                    }

                    @Override
                    public void onSuccess() {
                        callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "支付成功", null);
                    }
                });
            }

            @Override
            public void copyText(String jsonString, CompletionHandler<String> callback) {
                try {
                    // The text is the page's result field turned into a string. Blank text is not
                    // copied but still reported as copied; a parse failure or missing result
                    // throws and is answered with code -1.
                    String text = GsonUtils.getInstance().fromJson(jsonString, JSResult.class).getResult().toString();
                    if (ClickGuard.isNotBlank(text)) {
                        ClipboardManager copy = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                        copy.setText(text);
                        copy.setPrimaryClip(ClipData.newPlainText(null, text));
                    }
                    callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "复制成功", null);
                } catch (Exception e) {
                    callbackWithCodeStatic(BaseOpenNewWebViewActivity.this, callback, "复制失败", -1);
                }
            }

            @Override
            public void getStorage(String jsonString, CompletionHandler<String> callback) {
                String key = parseH5BeanStatic(BaseOpenNewWebViewActivity.this, jsonString).getKey();
                // "token" and "account" are read from the stored login_user JSON rather than from
                // their own storage keys; with no stored login the reply value is an empty string.
                if (key.equals("token") || key.equals("account")) {
                    String loginUser = SpUtil.get(BaseApplication.getAppContext(), "login_user", "");
                    String value = "";
                    if (loginUser != null && loginUser.length() != 0) {
                        LoginUserBean loginUserBean = GsonUtils.getInstance().fromJson(loginUser, LoginUserBean.class);
                        LoginUserBean.DataBean data = loginUserBean.getData();
                        if (key.equals("token")) {
                            value = data.getLogin_access_token();
                        } else {
                            value = data.getAccount();
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("value", value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.complete(jsonOf(jsonObject));
                } else {
                    String s = SpUtil.get(BaseOpenNewWebViewActivity.this, key, "");
                    // A key with no value is answered with an empty value, as token and account are.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("value", s);
                        callback.complete(jsonOf(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void getLocation(String jsonString, final CompletionHandler<String> callback) {
                new LocationHelper(BaseOpenNewWebViewActivity.this, new LocationHelper.Listener() {
                    @Override
                    public void onLocated(AMapLocation location, LocationHelper helper) {
                        helper.stop();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("longitude", location.getLongitude());
                            object.put("latitude", location.getLatitude());
                            callback.complete(jsonOf(object));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(boolean multiPromptNow, LocationHelper helper) {
                        helper.stop();
                        callback.complete(stringOf("未开启定位权限功能"));
                    }

                    @Override
                    public void onError(AMapLocation location, String reason, LocationHelper helper) {
                        helper.stop();
                        callback.complete(stringOf(reason == null ? "" : reason));
                    }
                }).start();
            }

            @Override
            public void getLoginStatus(String jsonString, CompletionHandler<String> callback) {
                JsResultH5 bean = new JsResultH5<>();
                // The reply's result field is the boolean from ClickGuard.isLoggedIn().
                bean.setResult(ClickGuard.isLoggedIn());
                callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "成功", bean);
            }

            @Override
            public void scanQrCode(String jsonString, CompletionHandler<String> callback) {
                setScanCallback(BaseOpenNewWebViewActivity.this, callback);
                startScanningStatic(BaseOpenNewWebViewActivity.this);
            }

            @Override
            public void openPage(String jsonString, CompletionHandler<String> callback) {
                // Opens another instance of this activity with the page's url and hiddenNavBar
                // values as extras; an empty url opens nothing, yet the call is still answered
                // with success.
                BaseH5JsonBean baseH5JsonBean = parseH5JsonBeanStatic(BaseOpenNewWebViewActivity.this, jsonString);
                if (!TextUtils.isEmpty(baseH5JsonBean.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", baseH5JsonBean.getUrl());
                    bundle.putString("hiddenNavBar", baseH5JsonBean.getHiddenNavBar());
                    BaseOpenNewWebViewActivity.this.openActivity(BaseOpenNewWebViewActivity.class, bundle);
                }
                callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "成功", null);
            }

            @Override
            public void dialTel(String jsonString, CompletionHandler<String> callback) {
                JSONObject jsonObject= null;
                try {
                    // ACTION_DIAL only fills in the dialer with "tel:" plus the number, so the
                    // user still places the call; a missing "tel" field throws JSONException,
                    // which is only logged.
                    jsonObject = new JSONObject(jsonString);
                    String tel=jsonObject.getString("tel");
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel);
                    intent.setData(data);
                    BaseOpenNewWebViewActivity.this.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void saveLogin(String jsonString, CompletionHandler<String> callback) {
                sendMessageStatic(BaseOpenNewWebViewActivity.this, 134217729, jsonString);
                callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "成功", null);
            }

            @Override
            public void openLogin(String jsonString, CompletionHandler<String> callback) {
                sendMessageStatic(BaseOpenNewWebViewActivity.this, 134217729, jsonString);
                callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "成功", null);
            }

            @Override
            public void getDeviceInfo(String jsonString, CompletionHandler<String> callback) {
                setInfoCallback(BaseOpenNewWebViewActivity.this, callback);
                sendDeviceInfoStatic(BaseOpenNewWebViewActivity.this);
            }

            @Override
            public void openMiniProgram(String jsonString, CompletionHandler<String> callback) {
                // Uses the wxApi created in onCreate; userName and path come straight from the
                // page's JSON, and the call is answered with success as soon as the request is
                // sent.
                BaseH5Bean jsonBean = parseH5BeanStatic(BaseOpenNewWebViewActivity.this, jsonString);
                String userName = jsonBean.getUserName();
                String path = jsonBean.getPath();

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // original id of the mini program
                req.userName = userName;
                // page path with parameters; empty opens the home page
                req.path = path;
                getWxApi(BaseOpenNewWebViewActivity.this).sendReq(req);
                callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "成功", null);
            }

            @Override
            public void downloadFile(String jsonString, CompletionHandler<String> callback) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String url = jsonObject.getString("url");
                    LoadingUtil.show(BaseOpenNewWebViewActivity.this, "下载中...");
                    ProgressDialog dialog = new ProgressDialog(BaseOpenNewWebViewActivity.this);
                    dialog.setTitle("正在下载");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMax(100);
                    dialog.setIndeterminate(false);
                    dialog.setProgressDrawable(BaseOpenNewWebViewActivity.this.getResources().getDrawable(R.drawable.load_msg_progress));
                    dialog.show();
                    // Stored in fields so the handler cases close this dialog and answer this
                    // callback; a second download started before the first ends replaces both.
                    progressDialog = dialog;
                    downloadCallback = callback;
                    new Downloader(5, url, getHandler(BaseOpenNewWebViewActivity.this), new Downloader.ProgressListener() {
                        @Override
                        public void onProgress(double progress) {
                            // The progress value is cast to int and applied on the UI thread
                            // because the dialog is a view, e.g. 42.7 shows as 42.
                            BaseOpenNewWebViewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setProgress((int) progress);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    callback.complete(stringOf("存储失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void clearCache(String jsonString, CompletionHandler<String> callback) {
                ClickGuard.clearCache(BaseOpenNewWebViewActivity.this);
                callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "成功", null);
            }

            @Override
            public void ignoreH(String jsonString, CompletionHandler<String> callback) {

            }

            @Override
            public void setTitleBar(String jsonString, CompletionHandler<String> callback) {
                final BaseH5JsonBean baseH5JsonBean = parseH5JsonBeanStatic(BaseOpenNewWebViewActivity.this, jsonString);
                BaseOpenNewWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseH5JsonBean.isVisible()) {
                            if (!TextUtils.isEmpty(baseH5JsonBean.getTitle())) {
                                BaseOpenNewWebViewActivity.this.tiTle.setText(baseH5JsonBean.getTitle());
                            }
                            if (baseH5JsonBean.isShowBack()) {
                                BaseOpenNewWebViewActivity.this.back.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                callbackWithResultStatic(BaseOpenNewWebViewActivity.this, callback, "成功", null);
            }

            @Override
            public void startRecord(CompletionHandler<String> callback) {
                getHandler(BaseOpenNewWebViewActivity.this).sendEmptyMessage(134217735);
                setRecordStartCallback(BaseOpenNewWebViewActivity.this, callback);
            }

            @Override
            public void aliPay(String jsonString, CompletionHandler<String> callback) {
                setAliPayCallback(BaseOpenNewWebViewActivity.this, callback);
                BaseH5JsonBean jsonBean = parseH5JsonBeanStatic(BaseOpenNewWebViewActivity.this, jsonString);
                BaseOpenNewWebViewActivity.this.getAilPay(jsonBean.getOrderString());
            }

            @Override
            public void pickAndOpenRtc(String jsonString, CompletionHandler<String> callback) {
                // Both pickAndOpenRtc and joinRtc open the call screen the same way; rtcCallback
                // is answered when EventBus delivers "onEnterRoom".
                setRtcCallback(BaseOpenNewWebViewActivity.this, callback);
                openRtcRoomStatic(BaseOpenNewWebViewActivity.this, jsonString);
            }

            @Override
            public void stopRecord(String jsonString, CompletionHandler<String> callback) {
                // Posts to handler case 134217737; the callback stored here is answered either in
                // stopRecording or by handler case 202 after the upload.
                sendMessageStatic(BaseOpenNewWebViewActivity.this, 134217737, jsonString);
                setRecordStopCallback(BaseOpenNewWebViewActivity.this, callback);
            }

            @Override
            public void getPackageStatus(String jsonString, CompletionHandler<String> callback) {
            }

            @Override
            public void closePage(String jsonString, CompletionHandler<String> callback) {
                BaseOpenNewWebViewActivity.this.finish();
            }

            @Override
            public void ignoreA(CompletionHandler<String> callback) {

            }

            @Override
            public void joinRtc(String jsonString, CompletionHandler<String> callback) {
                setRtcCallback(BaseOpenNewWebViewActivity.this, callback);
                openRtcRoomStatic(BaseOpenNewWebViewActivity.this, jsonString);
            }

            @Override
            public void share(String jsonString, final CompletionHandler<String> callback) {
                // The five fields are only written to the log; a missing field throws
                // JSONException and ends the logging early, but sharing still goes ahead with the
                // raw JSON handed to ShareBuilder.
                if (!ClickGuard.isBlank(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        LogUtil.log("http", jsonString);
                        LogUtil.log("http", jsonObject.getString("image"));
                        LogUtil.log("http", jsonObject.getString("url"));
                        LogUtil.log("http", jsonObject.getString("thumImage"));
                        LogUtil.log("http", jsonObject.getString("shareType"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                new ShareBuilder(BaseOpenNewWebViewActivity.this, jsonString).setListener(new ShareBuilder.Listener() {
                    @Override
                    public void onError(SHARE_MEDIA media, Throwable throwable) {
                        callback.complete(stringOf("分享失败"));
                    }

                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        // Cancel handling is left to ShareListenerDefaults; only an error or a
                        // result answers the page here.
                        ShareListenerDefaults.onCancel(this, media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        callback.complete(jsonOf("分享成功"));
                    }
                }).share();
            }

            @Override
            public void saveImageFromJs(String jsonString, CompletionHandler<String> callback) {
                // The JSON is kept in saveJson because saveImageTask takes no arguments and may be
                // rerun by the annotation after the storage permission is granted.
                setSaveCallback(BaseOpenNewWebViewActivity.this, callback);
                setSaveJson(BaseOpenNewWebViewActivity.this, jsonString);
                saveImageTaskStatic(BaseOpenNewWebViewActivity.this);
            }

            @Override
            public void openCustomerService(String jsonString, CompletionHandler<String> callback) {
                // Sends a WeChat customer-service chat request through its own API instance with
                // the page's url; an empty url sends nothing.
                BaseH5JsonBean jsonBean = parseH5JsonBeanStatic(BaseOpenNewWebViewActivity.this, jsonString);
                if (!TextUtils.isEmpty(jsonBean.getUrl())) {
                    IWXAPI api = WXAPIFactory.createWXAPI(BaseOpenNewWebViewActivity.this, "YOUR_WECHAT_APP_ID");

                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_WECHAT_CORP_ID";
                    req.url = jsonBean.getUrl();
                    api.sendReq(req);
                }
            }
        }, this);
        // without a url extra the default home page is loaded
        if (!getIntent().hasExtra("url")) {
            // Home page URL is the configured host followed by the configured H5 path.
            webUrl = ClickGuard.getConfig().getHttpIp() + ClickGuard.getConfig().getH5Url();
            webBrigeView.loadUrl(webUrl);
        } else {
            loadUrlFromIntent(getIntent());

        }
    }

    /**
     * Checks only the coarse location permission.
     */
    private boolean checkCameraFlag() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private boolean hasPhonePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    private boolean hasRecordPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroups.RECORD);
    }

    private boolean hasShareTaskPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroups.SHARE);
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean canWriteStorage() {
        // A result of 0 equals PackageManager.PERMISSION_GRANTED.
        return checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
    }

    public static void releaseRecorderStatic(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        openNewWebViewActivity.releaseRecorder();
    }

    public static void startScanningStatic(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        openNewWebViewActivity.getScanQRTask();
    }

    /**
     * Answers infoCallback with screen size, brand, model, SDK level, app version and status bar
     * height, with numbers sent as strings. Without READ_PHONE_STATE it requests code 1006: a
     * grant reruns this method and a denial answers -1.
     */
    @AfterPermissionGranted(1006)
    private void sendDeviceInfo() {
        if (hasPhonePermission()) {
            JsResultH5<BaseReplyH5Bean> bean = new JsResultH5<>();
            BaseReplyH5Bean bean1 = new BaseReplyH5Bean();
            bean1.setScreenWidth("" + ScreenUtil.getWidth(this));
            bean1.setScreenHeight("" + ScreenUtil.getHeight(this));
            bean1.setBrand(Build.BRAND);
            bean1.setModel(Build.MODEL);
            bean1.setSDKVersion("" + Build.VERSION.SDK_INT);
            bean1.setVersion(getVersion());
            bean1.setStatusBarHeight("" + ClickGuard.getStatusBarHeight());
            bean.setResult(bean1);
            callbackWithResult(infoCallback, "", bean);
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1006, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @SuppressLint("MissingPermission")
    private String getDeviceIdentifier(Context context) {
        return "";
    }

    private JsResultH5<BaseReplyH5Bean> buildLocationResult(double lat, double lng) {
        JsResultH5<BaseReplyH5Bean> bean = new JsResultH5<>();
        BaseReplyH5Bean bean1 = new BaseReplyH5Bean();
        bean1.setLatitude(lat);
        bean1.setLongitude(lng);
        bean.setResult(bean1);
        return bean;
    }

    /**
     * Opens the multi-image picker limited to count images, excluding GIFs; the camera tile
     * appears only when both sources were requested. Each picked file is uploaded on its own to
     * mediaBean's url, and pickCount is set before the uploads so handleUploadResult knows how
     * many results to wait for, e.g. three images give pickCount 3. An empty selection starts no
     * upload.
     */
    private void pickMedia(final int count, boolean isMulit) {
        picking = true;
        ImagePicker.withMulti(
                new ImageLoader()
        ).setMaxCount(count)
                .setColumnCount(4)
                .setOriginal(keepOriginal)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .setPreviewVideo(false)
                .showCamera(isMulit)
                .setPreview(false)
                .setVideoSinglePick(false)
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        LoadingUtil.show(BaseOpenNewWebViewActivity.this, "...");
                        if (items.size() == 1) {
                            String path = items.get(0).getPath();
                            File file = ClickGuard.getFile(ClickGuard.getParentDir(path), path);
                            setPickCount(BaseOpenNewWebViewActivity.this, 1);
                            UploadHelper.upload(file, getHandler(BaseOpenNewWebViewActivity.this), getMediaBean(BaseOpenNewWebViewActivity.this).getUrl());
                        } else if (items.size() > 1) {
                            setPickCount(BaseOpenNewWebViewActivity.this, items.size());
                            for (int i = 0; i < items.size(); i++) {
                                String path = items.get(i).getPath();
                                File file = ClickGuard.getFile(ClickGuard.getParentDir(path), path);
                                UploadHelper.upload(file, getHandler(BaseOpenNewWebViewActivity.this), getMediaBean(BaseOpenNewWebViewActivity.this).getUrl());
                            }

                        }

                    }
                });
    }

    private void takePhoto() {
        // The file name starts with the current time in milliseconds plus "_"; one photo means one
        // upload with pickCount 1.
        ImagePicker.takePhoto(this, System.currentTimeMillis() + "_", true, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                setPicking(BaseOpenNewWebViewActivity.this, false);
                String path = items.get(0).getPath();
                File file = ClickGuard.getFile(ClickGuard.getParentDir(path), path);
                setPickCount(BaseOpenNewWebViewActivity.this, 1);
                LoadingUtil.show(BaseOpenNewWebViewActivity.this, "...");
                UploadHelper.upload(file, getHandler(BaseOpenNewWebViewActivity.this), getMediaBean(BaseOpenNewWebViewActivity.this).getUrl());
            }
        });
    }

    @AfterPermissionGranted(1000)
    private void dispatchMediaPick() {
        String s = mediaBean.getSourceType().get(0);
        keepOriginal = mediaBean.getSizeType().get(0).equals("original");
        int count = mediaBean.getCount();
        if (mediaBean.getSourceType().size() > 1) {
            pickMedia(count, true);
        } else {
            if (s.equals("camera")) {
                takePhoto();
            } else if (s.equals("album")) {
                pickMedia(count, false);
            }
        }
    }

    @AfterPermissionGranted(1007)
    private void saveImageTask() {
        if (hasStoragePermission()) {
            BaseH5JsonBean bean = GsonUtils.getInstance().fromJson(saveJson, BaseH5JsonBean.class);
            saveImage(bean.getUrlType(), bean.getUrl());
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1007, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @AfterPermissionGranted(1001)
    private void startRecodrTask() {
        if (hasRecordPermission()) {
            startRecording();
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1001, PermissionGroups.RECORD);
        }
    }

    @AfterPermissionGranted(1002)
    private void stopRecodrTask() {
        if (hasRecordPermission()) {
            stopRecording();
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1002, PermissionGroups.RECORD);
        }
    }

    @AfterPermissionGranted(1005)
    private void wxShareTask() {
        if (hasShareTaskPermission()) {
            BaseH5JsonBean bean = GsonUtils.getInstance().fromJson(shareJson, BaseH5JsonBean.class);
            String title = bean.getTitle();
            String content = bean.getContent();
            String url = bean.getUrl();
            String image = bean.getImage();

            ShareAction action = new ShareAction(this);
            action.setPlatform(SHARE_MEDIA.WEIXIN);

            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            UMImage thumb = new UMImage(this, image);
            web.setThumb(thumb);  //缩略图
            web.setDescription(content);//描述
            action.withMedia(web).share();
            callbackWithResult(shareCallback, "分享成功", null);
            shareCallback = null;

        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", 1005, PermissionGroups.SHARE);
        }
    }

    /**
     * A urlType of "base64" decodes the url text itself; any other type downloads it. The bitmap
     * is saved under a random UUID name in the cache directory, recycled, and passed to
     * MediaScanner before the success reply. Any exception answers -1 "创建文件失败" and clears the
     * callback.
     */
    private void saveImage(final String urlType, final String url) {
        String path = CacheDirUtil.getCacheDir();
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return;
            }
        }
        try {
            Bitmap bit;
            if (urlType.equals("base64")) {
                bit = decodeBase64Image(url);
            } else {
                bit = downloadBitmap(url);
            }
            if (bit != null) {
                String savePath = BitmapSaver.save(bit, path, UUID.randomUUID().toString());
                bit.recycle();
                MediaScanner mediaScanner = new MediaScanner(this, savePath);
                callbackWithResult(saveCallback, "保存成功", null);
                ToastUtil.show(this, "保存成功", Toast.LENGTH_LONG);
                saveCallback = null;
            }
        } catch (Exception e) {
            callbackWithCode(saveCallback, "创建文件失败", -1);
            saveCallback = null;
        }
    }

    private Bitmap decodeBase64Image(String uriStr) {
        // Flag 0 is Base64.DEFAULT; invalid Base64 throws IllegalArgumentException, which
        // saveImage's catch answers with -1, and bytes that aren't an image decode to null.
        byte[] decode = Base64.decode(uriStr, 0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }

    /**
     * Opens the URL, decodes the response stream and disconnects in the finally block whether or
     * not decoding worked; an IOException leaves the result null.
     */
    private Bitmap downloadBitmap(String uriStr) {
        URL imgUrl;
        HttpURLConnection conn;
        Bitmap bit = null;
        try {
            imgUrl = new URL(uriStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            imgUrl = null;
        }
        try {
            conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            try (InputStream stream = conn.getInputStream()) {
                bit = BitmapFactory.decodeStream(stream);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bit;
    }

    private void openRtcRoom(String jsonString) {
        // Reset so the first "E" event of this new call is forwarded to the page; the parsed
        // request goes to the call screen as the Serializable extra "bean".
        telSent = false;
        BaseH5JsonBean bean = GsonUtils.getInstance().fromJson(jsonString, BaseH5JsonBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        openActivity(RTCActivity.class, bundle);
    }

    /**
     * payV2 blocks until the payment UI ends, so it runs on a new thread, and its result map is
     * posted back to the main thread as message 134217745.
     */
    public void getAilPay(final String orderString) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                final PayTask alipay = new PayTask(BaseOpenNewWebViewActivity.this);
                Map<String, String> result = alipay.payV2(orderString, true);
                Message message = new Message();
                message.what = 134217745;
                message.obj = result;
                getHandler(BaseOpenNewWebViewActivity.this).sendMessage(message);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * Shared by initView and onNewIntent; a null intent or one without a "url" extra leaves the
     * current page loaded.
     */
    private void loadUrlFromIntent(Intent intent) {
        if (intent != null && intent.hasExtra("url")) {
            webUrl = intent.getStringExtra("url");
            webBrigeView.loadUrl(webUrl);
        }
    }

    /**
     * Deletes the file first and empties recordPath, so a later stopRecording reports that nothing
     * was recorded; the recorder is stopped only if it is still running.
     */
    private void releaseRecorder() {
        CacheDirUtil.delete(recordPath);
        recordPath = "";
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
    }

    /**
     * recordPath first holds the cache directory so it can be created, then is replaced by that
     * directory plus a UUID and ".mp3". A recorder error shows a toast and releases the file. A
     * start failure releases the recorder and answers the start call with -1.
     */
    private void startRecording() {
        recordPath = CacheDirUtil.getCacheDir();
        File file = new File(recordPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                ToastUtil.show(BaseOpenNewWebViewActivity.this, "创建文件失败", Toast.LENGTH_LONG);
                return;
            }
        }
        recordPath = CacheDirUtil.getCacheDir() + UUID.randomUUID().toString() + ".mp3";
        recorder = new MP3Recorder(new File(recordPath));
        recorder.setErrorHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                ToastUtil.show(BaseOpenNewWebViewActivity.this, "录音出错", Toast.LENGTH_LONG);
                releaseRecorderStatic(BaseOpenNewWebViewActivity.this);
            }
        });
        try {
            recorder.start();
            callbackWithResult(recordStartCallback, "开启录音成功", null);
            recordStartCallback = null;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(BaseOpenNewWebViewActivity.this, "录音出现异常", Toast.LENGTH_LONG);
            releaseRecorder();
            callbackWithCode(recordStartCallback, "开启录音失败", -1);
            return;
        }
        // Reached only after start() succeeded, so recording never turns true for a failed start.
        recording = true;
    }

    private void stopRecording() {
        // Called from stopRecord and onPause. Unpausing before stop lets the recorder stop
        // properly; after that, no stored stop request means nothing is answered.
        if (recorder != null && recorder.isRecording()) {
            recorder.setPause(false);
            recorder.stop();
        }
        if (recordStopCallback == null) {
            // Paused with no stop request from the page: the recording waits for the page's stopRecord.
            recording = false;
            return;
        }
        // An empty path answers -1 at once; otherwise the file is uploaded to mediaBean's url and
        // handler case 202 answers and clears recordStopCallback later.
        if (TextUtils.isEmpty(recordPath)) {
            ToastUtil.show(BaseOpenNewWebViewActivity.this, "还没开始录音", Toast.LENGTH_LONG);
            callbackWithCode(recordStopCallback, "还没开始录音", -1);
            recordStopCallback = null;
        } else {
            LoadingUtil.show(BaseOpenNewWebViewActivity.this, "...");
            UploadHelper.uploadRecord(new File(recordPath), handler, BaseOpenNewWebViewActivity.this.mediaBean.getUrl());
        }
        recording = false;
    }

    public static void sendMessageStatic(BaseOpenNewWebViewActivity openNewWebViewActivity, int id, String jsonString) {
        openNewWebViewActivity.sendMessageWithBean(id, jsonString);
    }

    private void sendMessageWithBean(int id, String jsonString) {
        // The parsed bean rides in msg.obj; a parse failure yields null, which the handler cases
        // then cast and use.
        BaseH5JsonBean baseH5JsonBean = parseH5JsonBean(jsonString);
        Message message = Message.obtain();
        message.obj = baseH5JsonBean;
        message.what = id;
        handler.sendMessage(message);
    }

    /**
     * Returns null when Gson can't parse the JSON; the exception is only logged.
     */
    private BaseH5Bean parseH5Bean(String jsonString) {
        try {
            GsonUtils gsonUtils = GsonUtils.getInstance();
            BaseH5Bean baseH5Bean = gsonUtils.fromJson(jsonString, BaseH5Bean.class);
            return baseH5Bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private BaseH5JsonBean parseH5JsonBean(String jsonString) {
        try {
            GsonUtils gsonUtils = GsonUtils.getInstance();
            BaseH5JsonBean baseH5JsonBean = gsonUtils.fromJson(jsonString, BaseH5JsonBean.class);
            return baseH5JsonBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void callbackWithCodeStatic(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> callback, String message, int code) {
        openNewWebViewActivity.callbackWithCode(callback, message, code);
    }

    public static void callbackWithResultStatic(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> callback, String msg, JsResultH5 bean) {
        openNewWebViewActivity.callbackWithResult(callback, msg, bean);
    }

    /**
     * Puts the message in the result field together with the given code, unlike
     * callbackWithResult, which puts a message in errMsg with code 0.
     */
    private void callbackWithCode(CompletionHandler<String> pickCallback, String message, int code) {
        JsResultH5 resultH5 = new JsResultH5<>();
        resultH5.setCode(code);
        resultH5.setResult(message);
        pickCallback.complete(JSON.toJSONString(resultH5));
    }

    /**
     * A non-null bean is sent as it is, with its own code and result; a null bean becomes code 0
     * with msg in errMsg, e.g. a successful copy sends code 0 and "复制成功".
     */
    private void callbackWithResult(CompletionHandler<String> pickCallback, String msg, JsResultH5<BaseReplyH5Bean> bean) {
        String jsonString;
        if (bean != null) {
            jsonString = JSON.toJSONString(bean);
            pickCallback.complete(jsonString);
        } else {
            JsResultH5 resultH5 = new JsResultH5<>();
            resultH5.setCode(0);
            resultH5.setErrMsg(msg);
            jsonString = JSON.toJSONString(resultH5);
            pickCallback.complete(jsonString);
        }
    }

    /**
     * Combines both forms: code 0, msg in errMsg and a plain string in result.
     */
    private void callbackWithMessage(CompletionHandler<String> pickCallback, String msg, String result) {
        JsResultH5 resultH5 = new JsResultH5<>();
        resultH5.setCode(0);
        resultH5.setErrMsg(msg);
        resultH5.setResult(result);
        pickCallback.complete(JSON.toJSONString(resultH5));
    }

    public static BaseH5JsonBean parseH5JsonBeanStatic(BaseOpenNewWebViewActivity openNewWebViewActivity, String jsonString) {
        return openNewWebViewActivity.parseH5JsonBean(jsonString);
    }

    public static BaseH5Bean parseH5BeanStatic(BaseOpenNewWebViewActivity openNewWebViewActivity, String jsonString) {
        return openNewWebViewActivity.parseH5Bean(jsonString);
    }

    /**
     * Answers the page once per batch. A result with code -1 fails the whole batch at once and
     * clears all batch state. For code 0, a single upload is answered directly; in a batch the
     * first URL of each reply is collected, and when the count reaches pickCount the last reply is
     * sent with every collected URL, e.g. pickCount 3 answers only on the third success. Other
     * codes answer nothing.
     */
    private void handleUploadResult(JsResultH5<BaseReplyH5Bean> bean) {
        if (pickCallback == null) {
            // The batch was already answered with an earlier upload's failure.
            return;
        }
        if (bean.getCode() == -1) {
            callbackWithResult(pickCallback, "", bean);
            pickCallback = null;
            mediaBean = null;
            pickCount = 0;
            imageUrls.clear();
        } else if (bean.getCode() == 0) {
            if (pickCount <= 1) {
                callbackWithResult(pickCallback, "", bean);
                pickCallback = null;
                mediaBean = null;
                pickCount = 0;
            } else {
                String s = bean.getResult().getUrls().get(0);
                imageUrls.add(s);
                if (imageUrls.size() == pickCount) {
                    BaseReplyH5Bean replyBean = bean.getResult();
                    // callbackWithResult builds the JSON string before imageUrls.clear() runs
                    // below, so clearing the shared list does not empty the reply already sent.
                    replyBean.setUrls(imageUrls);
                    bean.setResult(replyBean);
                    callbackWithResult(pickCallback, "", bean);
                    pickCallback = null;
                    mediaBean = null;
                    pickCount = 0;
                    imageUrls.clear();
                }
            }
        }
        picking = false;
    }


    public static void handleUploadResultOf(BaseOpenNewWebViewActivity openNewWebViewActivity, JsResultH5 bean) {
        openNewWebViewActivity.handleUploadResult(bean);
    }

    /**
     * Builds "token=<access token>&account=<account>" from the stored login_user JSON; it expects
     * a stored login with data present.
     */
    private String buildLoginQuery() {
        String loginUser = SpUtil.get(BaseApplication.getAppContext(), "login_user", "");
        LoginUserBean loginUserBean = GsonUtils.getInstance().fromJson(loginUser, LoginUserBean.class);
        StringBuilder sb = new StringBuilder();
        sb.append("token");
        sb.append("=");
        sb.append(loginUserBean.getData().getLogin_access_token());
        sb.append("&");
        sb.append("account");
        sb.append("=");
        sb.append(loginUserBean.getData().getAccount());
        return sb.toString();
    }

    private boolean hasScanPermission() {
        return EasyPermissions.hasPermissions(this, PermissionGroups.SCAN);
    }

    private void logKey(String jsonString) {
        parseH5Bean(jsonString.toString()).getKey();
    }

    public static BaseH5JsonBean setMediaBean(BaseOpenNewWebViewActivity openNewWebViewActivity, BaseH5JsonBean bean) {
        openNewWebViewActivity.mediaBean = bean;
        return bean;
    }

    /**
     * Checks the SCAN permission group, the same group that case 134217734 requests.
     */
    public static boolean hasCameraPermission(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        return openNewWebViewActivity.hasScanPermission();
    }

    public static String setSaveJson(BaseOpenNewWebViewActivity openNewWebViewActivity, String saveJson) {
        openNewWebViewActivity.saveJson = saveJson;
        return saveJson;
    }

    public static void saveImageTaskStatic(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        openNewWebViewActivity.saveImageTask();
    }

    public static ActivityHandler getHandler(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        return openNewWebViewActivity.handler;
    }

    public static CompletionHandler<String> getRecordStopCallback(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        return openNewWebViewActivity.recordStopCallback;
    }

    public static CompletionHandler<String> setRecordStartCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> callback) {
        openNewWebViewActivity.recordStartCallback = callback;
        return callback;
    }

    public static CompletionHandler<String> setScanCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> callback) {
        openNewWebViewActivity.scanCallback = callback;
        return callback;
    }

    public static CompletionHandler<String> setPickCallback(BaseOpenNewWebViewActivity openNewWebViewActivity, CompletionHandler<String> pickCallback) {
        openNewWebViewActivity.pickCallback = pickCallback;
        return pickCallback;
    }

    public static IWXAPI getWxApi(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        return openNewWebViewActivity.wxApi;
    }

    public static void sendDeviceInfoStatic(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        openNewWebViewActivity.sendDeviceInfo();
    }

    public static void openRtcRoomStatic(BaseOpenNewWebViewActivity openNewWebViewActivity, String jsonString) {
        openNewWebViewActivity.openRtcRoom(jsonString);
    }

    public static boolean setPicking(BaseOpenNewWebViewActivity openNewWebViewActivity, boolean picking) {
        openNewWebViewActivity.picking = picking;
        return picking;
    }

    public static int setPickCount(BaseOpenNewWebViewActivity openNewWebViewActivity, int count) {
        openNewWebViewActivity.pickCount = count;
        return count;
    }

    public static BaseH5JsonBean getMediaBean(BaseOpenNewWebViewActivity openNewWebViewActivity) {
        return openNewWebViewActivity.mediaBean;
    }


    /**
     * Receives string events on the main thread. "Finish_Rtc" calls the page's brokeTel with no
     * arguments, "onEnterRoom" answers rtcCallback, "SO" sends status "SO" with time "900", and
     * any other string is sent as the time with status "E".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String s) {
        if (s.equals("Finish_Rtc")) {
            webBrigeView.callHandler("brokeTel", new OnReturnValue<Object>() {
                @Override
                public void onValue(Object o) {
                }
            });
        } else if (s.equals("onEnterRoom")) {
            rtcCallback.complete(jsonOf("进入房间成功"));
        } else if (s.equals("SO")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "SO");
                jsonObject.put("time", "900");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            webBrigeView.callHandler("brokeTel", new JSONObject[]{jsonObject}, new OnReturnValue<Object>() {
                @Override
                public void onValue(Object o) {
                }
            });
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "E");
                jsonObject.put("time", s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Only the first "E" event after openRtcRoom reaches the page; later ones are
                // dropped until the next room opens.
                if (!telSent) {
                    telSent = true;
                    webBrigeView.callHandler("brokeTel", new JSONObject[]{jsonObject}, new OnReturnValue<Object>() {
                        @Override
                        public void onValue(Object o) {
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == scanRequestCode) {
                String result = data.getStringExtra("SCAN_RESULT");
                JsResultH5<BaseReplyH5Bean> resultH5 = new JsResultH5<>();
                BaseReplyH5Bean resultReplyBean = new BaseReplyH5Bean();
                resultReplyBean.setUrl(result);
                resultH5.setResult(resultReplyBean);
                callbackWithResult(scanCallback, "", resultH5);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_webview_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in onCreate so EventBus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always finishes this activity, whether or not the WebView has history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webBrigeView.canGoBack()) {
                finish();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadUrlFromIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recording) {
            stopRecording();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 1000:
                callbackWithCode(pickCallback, "写入sd卡和相机权限已禁止，请允许", -1);
                pickCallback = null;
                break;
            case 1001:
                if (recordStartCallback != null) {
                    callbackWithCode(recordStartCallback, "写入sd卡和录音权限已禁止，请允许", -1);
                    recordStartCallback = null;
                }
                break;
            case 1002:
                if (recordStopCallback != null) {
                    callbackWithCode(recordStopCallback, "写入sd卡和录音权限已禁止，请允许", -1);
                    recordStopCallback = null;
                }
                break;
            case 1004:
                if (scanCallback != null) {
                    callbackWithCode(scanCallback, "camera权限已禁止，请允许", -1);
                    scanCallback = null;
                }
                break;
            case 1005:
                if (shareCallback != null) {
                    callbackWithCode(shareCallback, "多个权限已禁止，请允许", -1);
                    shareCallback = null;
                }
                break;
            case 1007:
                if (saveCallback != null) {
                    callbackWithCode(saveCallback, "写入sd卡权限已禁止，请允许", -1);
                    saveCallback = null;
                }
                break;
            case 1006:
                callbackWithCode(infoCallback, "手机状态权限已禁止，请允许", -1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (requestCode == LOCATION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == getPackageManager().PERMISSION_GRANTED
                    && grantResults[1] == getPackageManager().PERMISSION_GRANTED) {
                try {
                    List<String> list = locationManager.getProviders(true);
                    if (list.contains(LocationManager.NETWORK_PROVIDER)) {
                        //是否为网络位置控制器
                        locationProvider = LocationManager.NETWORK_PROVIDER;
                    } else if (list.contains(LocationManager.GPS_PROVIDER)) {
                        //是否为GPS位置控制器
                        locationProvider = LocationManager.GPS_PROVIDER;
                    }
                    Location loc = locationManager.getLastKnownLocation(locationProvider);
                    if (loc != null) {
                        callbackWithResult(locationCallback, "", buildLocationResult(loc.getLatitude(), loc.getLongitude()));
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "缺少定位权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();
        webBrigeView.callHandler("applicationDidBecomeActive", new Object[]{ClickGuard.isLoggedIn()}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object o) {
            }
        });
    }


    @OnClick({R.id.back, R.id.add_text, R.id.cancel, R.id.save, R.id.add_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (!ClickGuard.isFastClick()) {
                    if (webBrigeView.canGoBack()) {
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }


    /**
     * Success replies in the bridge go through jsonOf, while failure messages use stringOf.
     */
    @Override
    public String jsonOf(@NonNull JSONObject jsonObject) {
        return JsonConverterDefaults.jsonOf(this, jsonObject);
    }

    @Override
    public String jsonOf(@NonNull JSONArray jsonArray) {
        return JsonConverterDefaults.jsonOf(this, jsonArray);
    }

    @Override
    public String jsonOf(@Nullable String original) {
        return JsonConverterDefaults.jsonOf(this, original);
    }

    @Override
    public String stringOf(@Nullable String message) {
        return JsonConverterDefaults.stringOf(this, message);
    }
}
