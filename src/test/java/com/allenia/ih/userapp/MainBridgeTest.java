/*
 * Calls the main page's IH JavaScript object the way a page would and checks each answer's code,
 * result and errMsg, along with the screen's side effects. open starts the backend, saves the
 * LaunchTest user and builds MainActivity, so each test starts on the logged-in home page with its
 * WebView. Answers use code 0 for success and -1 for failure, including every denied permission.
 * Other tests cover link routing in the WebViewClient, the back key, the clipboard, logout, saving
 * and uploading images, audio recording, QR decoding from an album picture and sharing.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.allenia.ih.userapp.entity.LoginBean;
import com.allenia.ih.userapp.ui.activity.LoginActivity;
import com.allenia.ih.userapp.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvovik.android.utils.SPUtils;
import com.renvovik.android.zxing.CustomCaptureActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The main page's "IH" bridge, called as a page's script calls it. */
@RunWith(RobolectricTestRunner.class)
public class MainBridgeTest extends AppTest {
    /**
     * Kept so the token test can deliver new intents to the same activity instance.
     */
    org.robolectric.android.controller.ActivityController<MainActivity> controller;
    MainActivity main;
    WebView web;
    Context app;

    @Before
    public void open() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SPUtils.putString(app, "user", LaunchTest.USER);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        web = main.findViewById(R.id.web_view);
    }

    /**
     * Grants on the application shadow, so the bridge's later calls find the permissions already
     * held and skip their prompt.
     */
    void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    JSONObject ask(String method, Object data) throws Exception {
        // Starts the bridge call, then waits on its returned stub for the answer JSON.
        return Page.await(web, Page.call(web, "IH." + method, data));
    }

    /**
     * Uploads content to the backend as multipart field "file" and returns the reply's data.url,
     * so saveImage has a stored file to download.
     */
    static String storedUrl(byte[] content, String name) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("image/png"), content)).build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url("https://api.example/api/ehis/health/api/file/upload").post(body).build())
                .execute().body().string();
        return new JSONObject(reply).getJSONObject("data").getString("url");
    }

    @Test
    public void anOutsideLinkOpensInTheBrowserAndAnAppLinkInThePage() {
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // An outside host returns true: the WebView does not load it, and the screen hands it to
        // ACTION_VIEW instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/a"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/a", browser.getDataString());
        assertFalse("https://elsewhere.example/a".equals(shadowOf(web).getLastLoadedUrl()));
        // A link to the app's own page host is loaded in the WebView itself.
        client.shouldOverrideUrlLoading(web, "https://app.example/h5/user/index.html#/orders");
        assertEquals("https://app.example/h5/user/index.html#/orders", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void deviceInfoAnswersThePlatformAndAnId() throws Exception {
        grant(Manifest.permission.READ_PHONE_STATE);
        JSONObject answer = ask("getDeviceInfo", null);
        assertEquals(0, answer.getInt("code"));
        // Once phone state is granted, the result object carries the platform name and a non-empty
        // deviceID.
        assertEquals("android", answer.getJSONObject("result").getString("platform"));
        assertFalse(answer.getJSONObject("result").getString("deviceID").isEmpty());
    }

    @Test
    public void everyDeniedPermissionAnswersTheWaitingCall() throws Exception {
        // Each row is bridge method, argument and the request code its permission prompt must use;
        // camera and album pictures, and starting and stopping a recording, each have their own
        // code.
        Object[][] calls = {{"getDeviceInfo", null, MainActivity.RC_DEVICE_PERM}, {"scanQRCode", null, MainActivity.RC_SCAN_PERM},
                {"chooseImage", new JSONObject("{count:1,sourceType:'camera'}"), MainActivity.RC_PHOTO_PERM},
                {"saveImage", new JSONObject("{url:'https://api.example/files/x'}"), MainActivity.RC_SAVE_PERM},
                {"chooseImage", new JSONObject("{count:1,sourceType:'album'}"), MainActivity.RC_ALBUM_PERM},
                {"startRecord", null, MainActivity.RC_START_RECORD_PERM}, {"stopRecord", null, MainActivity.RC_STOP_RECORD_PERM},
                {"wxShare", new JSONObject("{title:'t',link:'https://app.example/a'}"), MainActivity.RC_SHARE_PERM}};
        for (Object[] call : calls) {
            // The call returns a stub without an answer yet, because the bridge is waiting for the
            // permission result.
            String stub = Page.call(web, "IH." + call[0], call[1]);
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(call[2], request.requestCode);
            // Every requested permission is denied, and each call must then answer its waiting
            // stub with -1.
            int[] denied = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            JSONObject answer = Page.await(web, stub);
            assertEquals(call[0] + " denied", -1, answer.getInt("code"));
            // Each denial also shows a toast containing 权限已禁止.
            assertTrue(Ui.toast().contains("权限已禁止"));
        }
    }

    @Test
    public void aPermissionAllowedAtThePromptRunsOnlyTheAskingFeatureOnce() throws Exception {
        // Nothing is granted here, so scanQRCode prompts, and allowAtPrompt grants at that prompt.
        Page.call(web, "IH.scanQRCode", null);
        Ui.allowAtPrompt(main);
        // Exactly one scanner start shows that the grant ran the feature that asked, and ran it
        // once.
        assertEquals(1, Ui.startedForResult(main, CustomCaptureActivity.class));
        // A later grant for stopRecord must run stopRecord, which refuses because no recording is
        // running.
        String stub = Page.call(web, "IH.stopRecord", null);
        Ui.allowAtPrompt(main);
        assertEquals("还没开始录音", Page.await(web, stub).getString("errMsg"));
    }

    @Test
    public void tokenAndRealNameUpdatesReachTheNextPageLoad() throws Exception {
        // Both updates rewrite the saved user, which the test reads back from the stored JSON.
        assertEquals(0, ask("updateToken", new JSONObject().put("accessToken", "fresh")).getInt("code"));
        assertEquals(0, ask("updateRealNameStatus", new JSONObject().put("value", 0)).getInt("code"));
        LoginBean user = new Gson().fromJson(SPUtils.getString(app, "user", ""), LoginBean.class);
        assertEquals("fresh", user.getLogin_access_token());
        // The {uriValue} placeholder in an incoming url is replaced with token, mobile and
        // isRealName from the updated user, here fresh and 0.
        controller.newIntent(new Intent().putExtra("url", "https://app.example/h5/user/index.html#/mine?{uriValue}"));
        assertEquals("https://app.example/h5/user/index.html#/mine?token=fresh&mobile=13800138000&isRealName=0", shadowOf(web).getLastLoadedUrl());
        // A url on a foreign host is not loaded, so the user's values never go to it.
        controller.newIntent(new Intent().putExtra("url", "https://evil.example/steal?{uriValue}"));
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("evil"));
    }

    @Test
    public void copyLoginBackAndNavigation() throws Exception {
        assertEquals(0, ask("copy", new JSONObject().put("value", "挂号单 123")).getInt("code"));
        assertEquals("挂号单 123", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // onBack with a string argument shows that string as a toast.
        Page.call(web, "IH.onBack", "返回首页");
        assertEquals("返回首页", Ui.toast());

        // With history available, the back key goes back once in the WebView instead of closing
        // the screen.
        shadowOf(web).setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A weixin: link is handed to the system as ACTION_VIEW.
        client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(web, "https://app.example/h5/next");
        // Other links on the app host are loaded with a Referer header naming the app host.
        assertEquals("https://app.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // navigateToLogin removes the saved user, opens LoginActivity and finishes the main
        // screen.
        Page.call(web, "IH.navigateToLogin", null);
        assertFalse(SPUtils.contains(app, "user"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void saveImageDownloadsFromTheServerOrAnswersTheError() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A three-byte file is stored first, so the download can be checked by its size.
        String url = storedUrl(new byte[]{1, 2, 3}, "report.png");
        assertEquals(0, ask("saveImage", new JSONObject().put("url", url)).getInt("code"));
        assertTrue(Ui.toast().startsWith("下载完成"));
        // The toast ends with the saved file's path, which is read back to confirm it holds the
        // three bytes.
        File saved = new File(Ui.toast().substring("下载完成".length()));
        assertEquals(3, saved.length());
        // An unknown URL must answer -1 with the 404 status in errMsg.
        JSONObject missing = ask("saveImage", new JSONObject().put("url", url + "-gone"));
        assertEquals(-1, missing.getInt("code"));
        assertTrue(missing.getString("errMsg").contains("404"));
    }

    @Test
    public void chosenAndTakenPicturesAreUploadedAndAnsweredWithTheirUrl() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = File.createTempFile("pick", ".jpg");
        Files.write(picture.toPath(), new byte[]{9, 8, 7});
        // The album choice starts ACTION_GET_CONTENT; returning a file URI uploads the file and
        // answers with its stored URL.
        String stub = Page.call(web, "IH.chooseImage", new JSONObject("{count:3,sizeType:'original',sourceType:'album'}"));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        JSONObject answer = Page.await(web, stub);
        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.getString("result").startsWith("https://api.example/files/"));

        stub = Page.call(web, "IH.chooseImage", new JSONObject("{count:1,sourceType:'camera'}"));
        Intent take = shadowOf(main).getNextStartedActivityForResult().intent;
        // The camera path writes to the EXTRA_OUTPUT URI the screen chose; the test puts one byte
        // there and returns RESULT_OK with no data.
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[]{5});
        shadowOf(main).receiveResult(take, Activity.RESULT_OK, null);
        assertEquals(0, Page.await(web, stub).getInt("code"));

        stub = Page.call(web, "IH.chooseImage", new JSONObject("{count:1,sourceType:'album'}"));
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // A URI for a file that does not exist must be answered with -1.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.jpg"))));
        assertEquals(-1, Page.await(web, stub).getInt("code"));
    }

    @Test
    public void aRecordingIsUploadedAndAStopWithoutStartIsRefused() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // stopRecord before startRecord is refused with errMsg 还没开始录音.
        assertEquals("还没开始录音", ask("stopRecord", null).getString("errMsg"));
        assertEquals(0, ask("startRecord", null).getInt("code"));
        // A short pause gives the recorder something to stop; the answer's result is the name of
        // an .mp3 file.
        Thread.sleep(100);
        JSONObject answer = ask("stopRecord", null);
        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.getString("result").endsWith(".mp3"));
    }

    @Test
    public void aCodeDecodedFromAnAlbumPictureComesBackToThePage() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String stub = Page.call(web, "IH.scanQRCode", null);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());
        CustomCaptureActivity scanner = Robolectric.buildActivity(CustomCaptureActivity.class, scan).setup().get();

        // A 200 by 200 QR code is drawn pixel by pixel into a PNG, black for set modules and white
        // elsewhere, so the scanner's album path has a real code to decode.
        BitMatrix matrix = new QRCodeWriter().encode("https://app.example/visit/42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File png = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner's right-hand icon opens the album, and the PNG is returned as its result.
        scanner.findViewById(R.id.ivRight).performClick();
        Intent album = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Ui.until("the scanner to close", scanner::isFinishing);
        // Robolectric does not pass a result from one activity to another, so the scanner's result
        // code and intent are handed to the main screen by hand.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        JSONObject answer = Page.await(web, stub);
        assertEquals("https://app.example/visit/42", answer.getString("result"));
    }

    @Test
    public void shareAnswersThePage() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage, location and phone state granted, a share with a thumbnail answers code 0.
        assertEquals(0, ask("wxShare", new JSONObject("{title:'挂号',desc:'d',link:'https://app.example/a',thumbURL:'https://app.example/t.png'}")).getInt("code"));
    }
}
