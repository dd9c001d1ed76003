/*
 * Static helpers shared by many screens, most of them exposed under several names that delegate to
 * one implementation. The click guard keeps one timestamp for the whole process. The environment
 * and the login are stored as JSON text through SpUtils and decoded with one Gson instance on each
 * read, and getToken feeds both isLogin and upload. The picture path works as a chain: openPicker
 * or openPhotoPicker obtains one file, upload posts it through HttpRequest.send, and the outcome
 * is re-posted to the caller's handler as 201 or -1.
 */
package lib.app.core.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.exifinterface.media.ExifInterface;

import com.allenia.ih.userapp.BaseApplication;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.LoginUserBean;
import com.allenia.ih.userapp.bean.SelectDevlopBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lib.app.core.common.http.HttpRequest;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import pub.devrel.easypermissions.EasyPermissions;

/** The older screens' shared helpers: click guard, checks, the stored environment and login, files. */
public class ClickGuard {
    static final long GUARD_MS = 1000;
    static final String CONFIG_KEY = "SelectDevlopBean";
    static final String LOGIN_KEY = "login_user";
    /**
     * Shared by every caller, so a tap on one screen also blocks a tap on another within the
     * window; it starts at 0, so the first tap always passes.
     */
    private static long lastClick;
    private static final Gson GSON = new Gson();

    /** True for a second tap within a second of the one before: that tap is ignored. */
    public static synchronized boolean isFastClick() {
        // The method is synchronized, so reading and updating lastClick happen as one step across
        // threads.
        long now = System.currentTimeMillis();
        // With taps at 0, 600 and 1200 ms, the second is blocked and the third passes; a blocked
        // tap leaves lastClick alone, so steady tapping cannot extend the block.
        boolean fast = now - lastClick < GUARD_MS;
        if (!fast) lastClick = now;
        return fast;
    }

    public static boolean isBlocked() {
        return isFastClick();
    }

    public static boolean isNotEmpty(String s) {
        // Trims first, so null, "" and "  " all count as empty.
        return s != null && !s.trim().isEmpty();
    }

    /**
     * isValid, isSuccess, isValidJson and isNotBlank all run this same non-blank test and nothing
     * more.
     */
    public static boolean isValid(String s) {
        return isNotEmpty(s);
    }

    public static boolean isSuccess(String s) {
        return isNotEmpty(s);
    }

    public static boolean isValidJson(String s) {
        return isNotEmpty(s);
    }

    public static boolean isNotBlank(String s) {
        return isNotEmpty(s);
    }

    public static boolean isEmpty(String s) {
        // isEmpty and isBlank are its negation: true for null and for spaces-only text.
        return !isNotEmpty(s);
    }

    public static boolean isBlank(String s) {
        return isEmpty(s);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The stored environment, or the default one (never null). */
    public static SelectDevlopBean getDevlopConfig() {
        String json = SpUtils.getString(BaseApplication.getAppContext(), CONFIG_KEY, "");
        // Decoded anew on each call, so changes to the returned bean are kept only after
        // saveDevlopConfig; a malformed stored value throws here, unlike in login() below.
        if (!TextUtils.isEmpty(json)) return GSON.fromJson(json, SelectDevlopBean.class);
        // With nothing stored, a default bean is built on each call and is not saved.
        SelectDevlopBean bean = new SelectDevlopBean();
        bean.setHttpIp(ApiUrls.BASE_URL);
        bean.setH5Url("/platform/user/h5/#/home");
        bean.setPlatformSource("10");
        bean.setReferer("https://pay.med.service.example");
        return bean;
    }

    public static SelectDevlopBean getDevlopBean() {
        // getDevlopBean, getConfig and getDevelopBean all return this same result.
        return getDevlopConfig();
    }

    public static SelectDevlopBean getConfig() {
        return getDevlopConfig();
    }

    public static SelectDevlopBean getDevelopBean() {
        return getDevlopConfig();
    }

    public static void saveDevlopConfig(SelectDevlopBean bean) {
        // Replaces the whole stored value, so the next getDevlopConfig decodes this bean;
        // saveDevlopBean and saveDevelopBean delegate here.
        SpUtils.putString(BaseApplication.getAppContext(), CONFIG_KEY, GSON.toJson(bean));
    }

    public static void saveDevlopBean(SelectDevlopBean bean) {
        saveDevlopConfig(bean);
    }

    public static void saveDevelopBean(SelectDevlopBean bean) {
        saveDevlopConfig(bean);
    }

    /** The request signature: MD5 (hex) of the phone and the time stamp. */
    public static String getSign(String phone, String timeStamp) {
        try {
            // Hashes the UTF-8 bytes of phone followed directly by timeStamp; a null phone takes
            // part as the text null.
            byte[] digest = MessageDigest.getInstance("MD5").digest((phone + timeStamp).getBytes(StandardCharsets.UTF_8));
            // The digest is read as a positive number and padded to 32 hex digits, so a digest
            // starting with byte 0x0a prints as 0a…, not a….
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored login token, or "". */
    public static String getToken() {
        LoginUserBean bean = login();
        // A missing bean, data or token all give "", which isLogin reads as logged out.
        return bean == null || bean.getData() == null || bean.getData().getLogin_access_token() == null ? "" : bean.getData().getLogin_access_token();
    }

    /** The code login's "login_user", else the password login's "user" (its data has the same fields). */
    static LoginUserBean login() {
        String json = SpUtils.getString(BaseApplication.getAppContext(), LOGIN_KEY, "");
        // Falls back to the "user" key only when LOGIN_KEY holds nothing.
        if (TextUtils.isEmpty(json)) json = SpUtils.getString(BaseApplication.getAppContext(), "user", "");
        try {
            return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, LoginUserBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isLogin() {
        // Only the token's presence is checked, not its age or validity.
        return !getToken().isEmpty();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static void clearLoginInfo() {
        // Removes LOGIN_KEY only; login() still falls back to the "user" key, so a token stored
        // there keeps isLogin true.
        SpUtils.remove(BaseApplication.getAppContext(), LOGIN_KEY);
    }

    public static void clearLogin() {
        clearLoginInfo();
    }

    public static Activity currentActivity() {
        return BaseApplication.getInstance().currentActivity();
    }

    public static Activity getTag() {
        return currentActivity();
    }

    /** Clears the web pages' cache, storage and cookies and the app's cache folder. */
    public static void clearCache(Context context) {
        // A null context falls back to the application context.
        Context app = context == null ? BaseApplication.getAppContext() : context;
        WebStorage.getInstance().deleteAllData();
        // removeAllCookies runs asynchronously, and null means no callback is made when it
        // finishes.
        CookieManager.getInstance().removeAllCookies(null);
        File[] files = app.getCacheDir().listFiles();
        // Each entry of the cache folder goes to DirUtil.deleteFile, while the folder itself
        // remains.
        if (files != null) for (File f : files) DirUtil.deleteFile(f.getPath());
    }

    public static void clearTag(Context context) {
        clearCache(context);
    }

    public static int getStatusBarHeight() {
        Context context = BaseApplication.getAppContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The rotation a picture's EXIF data asks for, in degrees. */
    public static int getImageDegree(String path) {
        try {
            // A missing tag reads as normal, and flipped or transposed orientations also give 0,
            // so only plain rotations are reported.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getParentDir(String path) {
        return getImageDegree(path);
    }

    /** The picture turned upright: the file itself when it needs no turn, else a turned copy. */
    public static File rotateImage(int degree, String path) {
        // Decoding is skipped at 0 degrees, and a file that cannot be decoded is also returned
        // unchanged.
        Bitmap bitmap = degree == 0 ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) return new File(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 degree turn swaps the sides: 4000×3000 becomes 3000×4000.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String saved = FileUtil.saveBitmap(rotated, DirUtil.getDir(), "rotated_" + new File(path).getName());
        // If saving returns null, the unturned original is returned.
        return new File(saved == null ? path : saved);
    }

    public static File getFile(int degree, String path) {
        return rotateImage(degree, path);
    }

    /** Shows the example picture of a document in a dialog. */
    public static void showExample(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        DialogUtils.setDialogLayout(dialog, activity, 0.9, 0.0, Gravity.CENTER);
        dialog.show();
    }

    /** Picks a picture, uploads it and posts 201 with {type, url}, or -1 with the error. */
    public static void openPicker(Activity activity, String type, Handler handler) {
        // At most one picture can be chosen, so the callback uploads the first item.
        ImagePicker.withMulti(new lib.app.core.common.picker.ImageLoader()).setMaxCount(1)
                .pick(activity, items -> upload(items.get(0), type, handler));
    }

    /**
     * Takes a photo for the avatar, uploads it and posts as openPicker does; without the camera
     * and storage permissions it asks for them first (request 1000).
     */
    public static void openPhotoPicker(Activity activity, String type, Handler handler) {
        if (!EasyPermissions.hasPermissions(activity, Permissions.CAMERA_PERMISSIONS)) {
            // Without the permissions this only asks and returns; no photo is taken, and the
            // answer goes to the activity's permission callback under request code 1000.
            EasyPermissions.requestPermissions(activity, "写入sd卡和相机", 1000, Permissions.CAMERA_PERMISSIONS);
            return;
        }
        // The photo name carries the current time in milliseconds, so each shot gets its own name.
        ImagePicker.takePhoto(activity, "avatar_" + System.currentTimeMillis(), false, items -> upload(items.get(0), type, handler));
    }

    /** Uploads a picked picture; the reply's data with the slot's type is posted as 201, a failure as -1. */
    static void upload(ImageItem item, String type, Handler handler) {
        File file = new File(item.getPath());
        // The multipart form carries the stored token and the file, always labelled image/jpeg.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("login_access_token", getToken())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file)).build();
        // The host is ApiUrls.BASE_URL, not the stored environment's httpIp.
        Request request = new Request.Builder().url(ApiUrls.BASE_URL + "/api/doctor/health/api/file/upload").post(body).build();
        // An inner main-thread handler receives HttpRequest's message; passing 201 as what makes a
        // success arrive as 201.
        HttpRequest.send(request, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 201) {
                JsonObject data = JsonParser.parseString((String) msg.obj).getAsJsonObject().getAsJsonObject("data");
                // The reply's data object gains the slot's type and is forwarded alone: data
                // {"url":"u"} with type "front" becomes {"url":"u","type":"front"}.
                data.addProperty("type", type);
                handler.obtainMessage(201, data.toString()).sendToTarget();
            } else {
                // Failures, which HttpRequest posts as -1 with an error JSON, are forwarded
                // unchanged.
                handler.obtainMessage(msg.what, msg.obj).sendToTarget();
            }
            return true;
        }), 201);
    }
}
