/*
 * Exercises the home web container and the sub-page container through their page bridge, the way
 * page scripts call it. Page.call posts an IH method and returns a stub that Page.await resolves
 * into the JSON answer, and ask combines the two steps. Before each test the backend starts, a
 * logged-in user record is stored and the home container is set up, so its first load, permission
 * request and resume message have already happened. Prompts are answered by calling
 * onRequestPermissionsResult directly or through Ui.allowAtPrompt, pickers by feeding results to
 * the started intents, and push by calling the application's handlers.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.allenia.ih.userapp.activity.LoginAcountActivity;
import com.allenia.ih.userapp.webview.BaseOpenNewWebViewActivity;
import com.allenia.ih.userapp.webview.NormalWebViewActivity;
import com.renvovik.android.utils.SPUtils;
import com.tencent.bugly.beta.Beta;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/** The older web containers, their bridge handlers called as a page calls them, and push. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest extends AppTest {
    /**
     * Upload address the page passes in each media or recording call; the answers' urls come from
     * uploads sent there.
     */
    static final String UPLOAD = "https://dc.vendor.example/api/doctor/health/api/file/upload";
    Context app;
    org.robolectric.android.controller.ActivityController<NormalWebViewActivity> homeController;
    NormalWebViewActivity home;
    WebView web;

    /**
     * The login record is stored before the activity is built, so the container starts logged in;
     * its token and account are what the storage test reads back.
     */
    @Before
    public void open() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Unquoted in a JSON string, the record nests account and login_access_token under data.
        SPUtils.putString(app, "login_user", "{\"data\":{\"account\":\"13800138000\",\"login_access_token\":\"tok\"}}");
        homeController = Robolectric.buildActivity(NormalWebViewActivity.class).setup();
        home = homeController.get();
        web = home.findViewById(R.id.web_view);
    }

    /**
     * Prefixes the method with IH., posts the call and blocks until the page receives its answer,
     * which is returned as an object.
     */
    JSONObject ask(WebView view, String method, Object data) throws Exception {
        return Page.await(view, Page.call(view, "IH." + method, data));
    }

    /**
     * Grants at application level, so the following checks pass without a prompt; tests that need
     * a prompt deny instead.
     */
    void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * The application must have registered both handlers with the push agent; the message's extra
     * carries the targetUrl that only a tap should open.
     */
    @Test
    public void aPushWithATargetUrlOpensTheHomePageOnItWhenTapped() throws Exception {
        PushAgent agent = PushAgent.getInstance(app);
        BaseApplication application = (BaseApplication) app;
        assertEquals(application.notificationClickHandler, agent.getNotificationClickHandler());
        assertEquals(application.messageHandler, agent.getMessageHandler());
        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"1\",\"display_type\":\"notification\",\"body\":{\"title\":\"复诊提醒\",\"text\":\"请查看\",\"after_open\":\"go_app\"},\"extra\":{\"targetUrl\":\"https://dc.vendor.example/platform/user/h5/#/visit/9\"}}"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        application.messageHandler.getNotification(app, message);
        // Building the notification must not start anything.
        assertNull("nothing opens on arrival", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        application.notificationClickHandler.launchApp(app, message);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips any other activities the tap starts until the home container's intent, or null if
        // none came.
        while (opened != null && !NormalWebViewActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals("https://dc.vendor.example/platform/user/h5/#/visit/9", opened.getStringExtra("url"));
    }

    /**
     * Setup already loaded the stored host's home path, asked for permissions with request code
     * 9999, set the upgrade and tips dialog layouts, and on resume evaluated
     * applicationDidBecomeActive with [true].
     */
    @Test
    public void theHomePageOpensTheStoredHostAsksForPermissionsAndTellsThePageOnResume() {
        assertEquals("https://dc.vendor.example/platform/user/h5/#/home", shadowOf(web).getLastLoadedUrl());
        assertEquals(9999, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(R.layout.upgrade_dialog, Beta.upgradeDialogLayoutId);
        assertEquals(R.layout.tips_dialog, Beta.tipsDialogLayoutId);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("applicationDidBecomeActive"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("[true]"));

        // With web history, the back key makes the web view go back once; without it, the first
        // back press only shows the exit toast and the second finishes the screen.
        shadowOf(web).setCanGoBack(true);
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        home.onBackPressed();
        assertEquals("再点击一次返回退出程序", Ui.toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * A prompt allowed in full starts the scanner exactly once. A mixed result, first permission
     * denied and second granted, answers the pending startRecord call with the denial message. The
     * same picker rules are then checked on the home screen and on a sub-page.
     */
    @Test
    public void aPermissionAllowedAtThePromptRunsTheFeatureOnceAndAPartlyDeniedOneNot() throws Exception {
        Page.call(web, "IH.scanQrCode", null);
        Ui.allowAtPrompt(home);
        assertEquals(1, Ui.startedForResult(home, com.allenia.ih.userapp.zxing.CustomCaptureActivity.class));
        // The stub is kept because the answer only arrives after the permission result below.
        String stub = Page.call(web, "IH.startRecord", null);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("写入sd卡和录音权限已禁止，请允许", Page.await(web, stub).getString("result"));
        pickWithTheCameraDeniedThenAllowed(home, web, "IH.pickMedia");

        BaseOpenNewWebViewActivity sub = Robolectric.buildActivity(BaseOpenNewWebViewActivity.class,
                new Intent(app, BaseOpenNewWebViewActivity.class).putExtra("url", "https://dc.vendor.example/p/4")).setup().get();
        // The camera is denied at application level, so the sub-page has to prompt; allowAtPrompt
        // then grants what it asked for.
        shadowOf(sub.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Page.call(sub.findViewById(R.id.web_view), "IH.scanQrCode", null);
        Ui.allowAtPrompt(sub);
        assertEquals(1, Ui.startedForResult(sub, com.allenia.ih.userapp.zxing.CustomCaptureActivity.class));
        pickWithTheCameraDeniedThenAllowed(sub, sub.findViewById(R.id.web_view), "IH.chooseImageUpload");
    }

    /** Request 1000 with storage held: denying the camera answers the page and opens no picker; allowing opens one. */
    void pickWithTheCameraDeniedThenAllowed(Activity screen, WebView view, String method) throws Exception {
        // org.json accepts the unquoted keys and single quotes; the upload url is added separately
        // so both helpers share UPLOAD.
        JSONObject media = new JSONObject("{sourceType:['album'],sizeType:['compressed'],count:2}").put("url", UPLOAD);
        // With the camera denied the method must ask again, even though storage is already held.
        shadowOf(screen.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        String stub = Page.call(view, method, media);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        // Results follow the requested order: the first permission denied and the other two
        // granted; any denial answers the page and starts no picker.
        screen.onRequestPermissionsResult(1000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("写入sd卡和相机权限已禁止，请允许", Page.await(view, stub).getString("result"));
        // The second call, allowed in full at the prompt, must open exactly one content picker;
        // the null check shows the denied call opened none.
        Page.call(view, method, media);
        Ui.allowAtPrompt(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /**
     * Covers page storage, login status, clipboard, dialling, opening a sub-page and the redirect
     * to the login screen.
     */
    @Test
    public void storageLoginStatusCopyAndLoginRedirect() throws Exception {
        assertEquals("存储成功", ask(web, "setStorageValue", new JSONObject("{key:'city',data:'杭州'}")).getString("result"));
        // An empty key is refused with the failure message in errMsg and nothing is stored.
        assertEquals("存储失败", ask(web, "setStorageValue", new JSONObject("{key:'',data:'x'}")).getString("errMsg"));
        assertEquals("杭州", ask(web, "getStorageValue", new JSONObject("{key:'city'}")).getJSONObject("result").getString("value"));
        // token and account are not set through setStorageValue; they come from the login record
        // stored in open.
        assertEquals("tok", ask(web, "getStorageValue", new JSONObject("{key:'token'}")).getJSONObject("result").getString("value"));
        assertEquals("13800138000", ask(web, "getStorageValue", new JSONObject("{key:'account'}")).getJSONObject("result").getString("value"));
        assertTrue(ask(web, "getLoginStatus", null).getBoolean("result"));
        // A successful copy answers code 0 and places the text as the clipboard's first item.
        assertEquals(0, ask(web, "copyToClipboard", new JSONObject("{result:'病历号 88'}")).getInt("code"));
        assertEquals("病历号 88", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // dialPhone is fired without awaiting an answer; it starts an intent whose data is a tel:
        // URI built from tel.
        Page.call(web, "IH.dialPhone", new JSONObject("{tel:'10086'}"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(home).getNextStartedActivity().getData());
        // The sub-page intent carries hiddenNavBar as the same string the page sent.
        assertEquals(0, ask(web, "openWebView", new JSONObject("{url:'https://dc.vendor.example/p/2',hiddenNavBar:'0'}")).getInt("code"));
        Intent sub = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseOpenNewWebViewActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("0", sub.getStringExtra("hiddenNavBar"));

        // saveLogin with pathname login removes the stored login record and opens the account
        // login screen.
        assertEquals(0, ask(web, "saveLogin", new JSONObject("{pathname:'login'}")).getInt("code"));
        assertFalse(SPUtils.contains(app, "login_user"));
        assertEquals(LoginAcountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picturesAreUploadedToThePagesUrlAndAnsweredTogether() throws Exception {
        // Everything is granted up front, so the call opens the picker without a prompt.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String stub = Page.call(web, "IH.pickMedia", new JSONObject().put("sourceType", new JSONArray("['album']"))
                .put("sizeType", new JSONArray("['compressed']")).put("count", 2).put("url", UPLOAD));
        // Two picked files give two uploads, and the page gets a single answer listing both urls.
        pick(home, picture(1), picture(2));
        JSONObject answer = Page.await(web, stub);
        assertEquals(0, answer.getInt("code"));
        assertEquals(2, answer.getJSONObject("result").getJSONArray("urls").length());
    }

    /**
     * Writes a one-byte temp file with a .jpg suffix; the byte differs between calls, and its
     * generated name is what the upload urls are checked against.
     */
    static File picture(int content) throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) content});
        return file;
    }

    /** The user picks these files in the album the screen opened. */
    static void pick(Activity screen, File... files) {
        // Takes the next intent the screen started for a result; if none was started this throws a
        // NullPointerException.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Several picks come back as ClipData: the first file as the clip's own item, the rest
        // appended after it.
        android.content.ClipData clip = android.content.ClipData.newRawUri("a", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new android.content.ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers the result against the picker intent, as the system would after the user chose.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, data);
    }

    @Test
    public void aFailedUploadAnswersItsBatchOnceAndTheNextBatchHoldsOnlyItsOwnPictures() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same failure path is checked through the home screen's pickMedia and the sub-page's
        // chooseImageUpload.
        uploadABatchWithAFailure(home, web, "IH.pickMedia");
        BaseOpenNewWebViewActivity sub = Robolectric.buildActivity(BaseOpenNewWebViewActivity.class,
                new Intent(app, BaseOpenNewWebViewActivity.class).putExtra("url", "https://dc.vendor.example/p/5")).setup().get();
        uploadABatchWithAFailure(sub, sub.findViewById(R.id.web_view), "IH.chooseImageUpload");
    }

    void uploadABatchWithAFailure(Activity screen, WebView view, String method) throws Exception {
        JSONObject media = new JSONObject("{sourceType:['album'],sizeType:['compressed'],count:2}").put("url", UPLOAD);
        File good = picture(1);
        String stub = Page.call(view, method, media);
        // The second file does not exist, so its upload fails and the batch answers -1 once for
        // both files.
        pick(screen, good, new File(good.getPath() + ".missing.jpg"));
        assertEquals(-1, Page.await(view, stub).getInt("code"));
        // The good file's upload may still be running; waiting for OkHttp's dispatcher to drain
        // keeps its late reply from landing in the next batch.
        Ui.until("the batch's other upload", () -> lib.app.core.common.http.HttpRequest.client().dispatcher().runningCallsCount() == 0);
        Ui.idle();
        // OkHttp pools the connection whose body (the missing file) was never sent; no later request may use it.
        lib.app.core.common.http.HttpRequest.client().connectionPool().evictAll();
        // The next batch must hold only a and b; any url left over from the failed batch would
        // fail the endsWith check.
        File a = picture(2), b = picture(3);
        stub = Page.call(view, method, media);
        pick(screen, a, b);
        JSONArray urls = Page.await(view, stub).getJSONObject("result").getJSONArray("urls");
        assertEquals(2, urls.length());
        for (int i = 0; i < 2; i++) assertTrue(urls.getString(i).endsWith(a.getName()) || urls.getString(i).endsWith(b.getName()));
    }

    @Test
    public void aRecordingIsUploadedOnStop() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // openRtc with nothing recorded answers -1.
        assertEquals(-1, ask(web, "openRtc", new JSONObject().put("url", UPLOAD)).getInt("code"));
        assertEquals(0, ask(web, "startRecord", null).getInt("code"));
        // Gives the recording 100 ms before the pause.
        Thread.sleep(100);
        // Pausing and resuming the screen ends the recording, so the next openRtc uploads it and
        // answers an mp3 url.
        homeController.pause().resume();
        JSONObject answer = ask(web, "openRtc", new JSONObject().put("url", UPLOAD));
        assertTrue(answer.getJSONObject("result").getJSONArray("urls").getString(0).endsWith(".mp3"));
    }

    @Test
    public void savedAndDownloadedFilesAndDeniedLocation() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4x4 PNG sent as NO_WRAP base64, the form the page passes with urlType base64; saving
        // it answers 0 and toasts.
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        assertEquals(0, ask(web, "saveImage", new JSONObject().put("urlType", "base64").put("url", base64)).getInt("code"));
        assertEquals("保存成功", Ui.toast());

        downloadsAnswerThePage(web);
        // A non-JSON argument is answered with the storage failure message in errMsg.
        assertEquals("存储失败", ask(web, "downloadFile", "not json").getString("errMsg"));

        // Location was never granted, so getLocation answers with the permission message.
        assertEquals("未开启定位权限功能", ask(web, "getLocation", null).getString("errMsg"));
    }

    /** A download shows its progress, and its end closes the dialog and answers the page: a missing file fails. */
    void downloadsAnswerThePage(WebView view) throws Exception {
        // The file is absent on the backend. The dialog is read right after the call, so the same
        // instance is checked once the answer arrives.
        String stub = Page.call(view, "IH.downloadFile", new JSONObject().put("url", "https://dc.vendor.example/files/none/manual.pdf"));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载失败", Page.await(view, stub).getString("result"));
        assertFalse(progress.isShowing());
        // Stores a 20000-byte file on the backend through MainBridgeTest's helper; a successful
        // download must leave progress at 100 and the dialog closed.
        String stored = MainBridgeTest.storedUrl(new byte[20000], "manual.pdf");
        stub = Page.call(view, "IH.downloadFile", new JSONObject().put("url", stored));
        progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载成功", Page.await(view, stub).getString("errMsg"));
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void shareAndAlipayAnswerThePage() throws Exception {
        // With no messaging app installed the share fails; installing a package under its package
        // name makes the same call succeed.
        assertEquals("分享失败", ask(web, "shareContent", new JSONObject("{url:'https://dc.vendor.example/a',title:'t'}")).getString("errMsg"));
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertEquals("分享成功", ask(web, "shareContent", new JSONObject("{url:'https://dc.vendor.example/a',title:'t'}")).getString("result"));
        JSONObject pay = ask(web, "payByAli", new JSONObject("{orderString:'app_id=1&biz_content=x'}"));
        // With this order string the payment does not go through, so the code is non-zero and the
        // result carries the failure text.
        assertFalse(pay.getInt("code") == 0);
        assertEquals("支付失败", pay.getString("result"));
    }

    @Test
    public void theSubPageShowsItsBarFollowsSetTitleBarAndClosesOnBack() throws Exception {
        // hiddenNavBar 0 keeps the top bar visible.
        Intent intent = new Intent(app, BaseOpenNewWebViewActivity.class).putExtra("url", "https://dc.vendor.example/p/2").putExtra("hiddenNavBar", "0");
        BaseOpenNewWebViewActivity sub = Robolectric.buildActivity(BaseOpenNewWebViewActivity.class, intent).setup().get();
        WebView view = sub.findViewById(R.id.web_view);
        assertEquals("https://dc.vendor.example/p/2", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.ic_top).getVisibility());
        // setTitleBar writes its title into the bar's title view.
        assertEquals(0, ask(view, "setTitleBar", new JSONObject("{visible:true,title:'检查报告',showBack:true}")).getInt("code"));
        assertEquals("检查报告", ((TextView) sub.findViewById(R.id.title)).getText().toString());
        assertEquals(0, ask(view, "openMiniProgram", new JSONObject("{userName:'gh_1',path:'/a'}")).getInt("code"));
        // A key never set answers an empty value rather than an error.
        assertEquals("", ask(view, "getStorage", new JSONObject("{key:'never_set'}")).getJSONObject("result").getString("value"));
        // The sub-page answers aliPay with the same failure text as the home screen's payByAli.
        assertEquals("支付失败", ask(view, "aliPay", new JSONObject("{orderString:'app_id=1&biz_content=x'}")).getString("result"));
        downloadsAnswerThePage(view);
        // A sub-page finishes on the first back press, with no exit toast.
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
    }

    /**
     * Renders text as a 200x200 black-on-white QR PNG, pixel by pixel from zxing's matrix, for the
     * scanner to decode from the album.
     */
    static File qrPicture(String text) throws Exception {
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File png = File.createTempFile("code", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void aScannedAlbumPictureDeviceInfoAndClosing() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        String stub = Page.call(web, "IH.scanQrCode", null);
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        com.allenia.ih.userapp.zxing.CustomCaptureActivity scanner =
                Robolectric.buildActivity(com.allenia.ih.userapp.zxing.CustomCaptureActivity.class, scan).setup().get();
        // Ui.tap clears the click guard first, so the album button is not ignored as a second tap
        // within a second.
        Ui.tap(scanner.findViewById(R.id.ivRight));
        Intent album = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // The chosen album image is the QR picture; decoding it must finish the scanner with the
        // encoded text as its result.
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrPicture("https://dc.vendor.example/pay/7"))));
        Ui.until("the scanner to close", scanner::isFinishing);
        // The scanner was built on its own, so its result code and intent are handed to home by
        // hand, against the scan intent home started.
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("https://dc.vendor.example/pay/7", Page.await(web, stub).getJSONObject("result").getString("url"));

        JSONObject device = ask(web, "getDeviceInfo", null).getJSONObject("result");
        // getDeviceInfo reports the Build model.
        assertEquals(android.os.Build.MODEL, device.getString("model"));
        // closeWebView finishes the home screen.
        Page.call(web, "IH.closeWebView", null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void weChatsPayResultReachesTheWaitingCall() throws Exception {
        String[] heard = new String[1];
        // Calling pay without the payment app installed answers error -1 at once.
        lib.app.core.common.util.WxPayHolder holder = lib.app.core.common.util.WxPayHolder.create(home, "wx123");
        holder.pay(new com.allenia.ih.userapp.bean.BaseH5JsonBean(), new lib.app.core.common.util.WxPayHolder.PayCallback() {
            @Override public void onCancel() { heard[0] = "cancel"; }
            @Override public void onError(int code) { heard[0] = "error " + code; }
            @Override public void onSuccess() { heard[0] = "success"; }
        });
        assertEquals("error -1", heard[0]);
        // Each pair is an errCode and the index of the expected text: 0 gives success, -2 cancel,
        // -1 error -1.
        for (int[] result : new int[][]{{0, 0}, {-2, 1}, {-1, 2}}) {
            // A fresh callback is put into the holder's private callback field before each
            // response, and the entry's onResp is expected to reach it.
            java.lang.reflect.Field pending = holder.getClass().getDeclaredField("callback");
            pending.setAccessible(true);
            pending.set(holder, new lib.app.core.common.util.WxPayHolder.PayCallback() {
                @Override public void onCancel() { heard[0] = "cancel"; }
                @Override public void onError(int code) { heard[0] = "error " + code; }
                @Override public void onSuccess() { heard[0] = "success"; }
            });
            com.allenia.ih.userapp.wxapi.WXPayEntryActivity entry = Robolectric.buildActivity(com.allenia.ih.userapp.wxapi.WXPayEntryActivity.class).setup().get();
            com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
            resp.errCode = result[0];
            entry.onResp(resp);
            assertEquals(new String[]{"success", "cancel", "error -1"}[result[1]], heard[0]);
            // The entry screen finishes after every response.
            assertTrue(entry.isFinishing());
        }
    }

    /**
     * A sub-page picker denied in full answers the page. Once granted, a single pick uploads one
     * url, and the sub-page recorder uploads on stopRecord.
     */
    @Test
    public void theSubPagesPickerAnswersTheDenialOrUploadsAndItsRecorderUploads() throws Exception {
        org.robolectric.android.controller.ActivityController<BaseOpenNewWebViewActivity> subController = Robolectric.buildActivity(BaseOpenNewWebViewActivity.class,
                new Intent(app, BaseOpenNewWebViewActivity.class).putExtra("url", "https://dc.vendor.example/p/3")).setup();
        BaseOpenNewWebViewActivity sub = subController.get();
        WebView view = sub.findViewById(R.id.web_view);
        JSONObject media = new JSONObject().put("sourceType", new JSONArray("['album']")).put("sizeType", new JSONArray("['original']"))
                .put("count", 1).put("url", UPLOAD);
        String stub = Page.call(view, "IH.chooseImageUpload", media);
        ShadowActivity.PermissionsRequest request = shadowOf(sub).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        // Fills a denial for every requested permission, whatever their count.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        sub.onRequestPermissionsResult(1000, request.requestedPermissions, denied);
        assertEquals("写入sd卡和相机权限已禁止，请允许", Page.await(view, stub).getString("result"));

        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        stub = Page.call(view, "IH.chooseImageUpload", media);
        Intent pick = shadowOf(sub).getNextStartedActivityForResult().intent;
        // A single pick comes back as the intent's data URI rather than ClipData; with count 1 the
        // answer holds one url.
        shadowOf(sub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(4))));
        assertEquals(1, Page.await(view, stub).getJSONObject("result").getJSONArray("urls").length());

        assertEquals(0, ask(view, "startRecord", null).getInt("code"));
        Thread.sleep(100);
        // Pausing and resuming ends the recording, so stopRecord then uploads it and answers an
        // mp3 url.
        subController.pause().resume();
        JSONObject answer = ask(view, "stopRecord", new JSONObject().put("url", UPLOAD));
        assertTrue(answer.getJSONObject("result").getJSONArray("urls").getString(0).endsWith(".mp3"));
    }
}
