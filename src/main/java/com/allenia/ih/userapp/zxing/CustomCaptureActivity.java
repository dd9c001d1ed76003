/*
 * Scans codes with the camera, or from a gallery image, and hands the decoded text back to the
 * launching activity. The launching intent supplies the toolbar title and the continuous-scan
 * flag, which configure the capture helper in onCreate. Camera scans and gallery decodes both end
 * in onResultCallback, which puts the text in a RESULT_OK intent under "SCAN_RESULT" and finishes.
 * Opening the gallery first needs storage permissions through EasyPermissions; the picked image is
 * decoded on a background thread and its result is posted back to the UI thread.
 */
package com.allenia.ih.userapp.zxing;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.webview.NormalWebViewActivity;
import com.king.zxing.CaptureActivity;
import com.king.zxing.camera.FrontLightMode;

import java.util.List;

import com.renvovik.android.zxing.StatusBarUtils;
import com.renvovik.android.zxing.UriUtils;
import com.renvovik.android.zxing.ZXingUtils;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.ToastUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CustomCaptureActivity extends CaptureActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the image picker, checked in onActivityResult. It shares the value 2 with
     * RC_READ_PHOTO, but the two go through separate callbacks.
     */
    public static final int REQUEST_CODE_PHOTO = 2;

    public Toolbar toolbar;
    public TextView title;
    public ImageView backButton;
    public TextView albumButton;
    //判断是否是连续扫码
    public Boolean continuousScan = false;
    //是否是连续扫码的标识
    public static final String KEY_IS_CONTINUOUS = "key_continuous_scan";
    //标题的标识
    public static final String KEY_TITLE = "key_title";

    @Override
    public int getLayoutId() {
        return R.layout.custom_capture_activity;
    }

    /**
     * The intent is never started; it only carries the "SCAN_RESULT" extra back to the caller.
     * Finishing here ends the screen after the first result even when continuousScan is true.
     */
    private void returnScanResult(String result) {
        // 创建一个新的Intent
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        // 将扫描结果放入Intent的额外数据中
        intent.putExtra("SCAN_RESULT", result);
        // 设置结果码和数据
        setResult(RESULT_OK, intent);
        // 结束CustomCaptureActivity
        finish();
    }

    public static final int RC_READ_PHOTO = 2;

    @AfterPermissionGranted(RC_READ_PHOTO)
    private void checkExternalStoragePermissions() {
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openImagePicker();
        } else {
            EasyPermissions.requestPermissions(this, "请打开权限使应用能正常运行", RC_READ_PHOTO, perms);
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivLeft);
        albumButton = findViewById(R.id.ivRight);
        StatusBarUtils.immersiveStatusBar(this, toolbar, 0.2f);
        //设置Toolbar的标题
        title.setText(getIntent().getStringExtra(KEY_TITLE));
        //是否开启连续扫描
        continuousScan = getIntent().getBooleanExtra(KEY_IS_CONTINUOUS, false);
        //设置参数
        getCaptureHelper()
                .playBeep(false)
                .vibrate(true)
                .frontLightMode(FrontLightMode.AUTO)
                .tooDarkLux(45)
                .brightEnoughLux(100)
                //设置是否支持连扫
                .continuousScan(continuousScan)
                .supportLuminanceInvert(true);

        //返回按钮的监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the tap when ClickGuard flags it as a fast click.
                if (!ClickGuard.isFastClick())
                    CustomCaptureActivity.this.onBackPressed();
            }
        });
        //打开相册的监听
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick())
                    checkExternalStoragePermissions();
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                decodePickedImage(data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化View
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions deliver the grant and rerun the annotated
        // checkExternalStoragePermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Both camera scans and decoded gallery images arrive here; the result is set and the screen
     * finished before the parent's handling runs.
     */
    @Override
    public boolean onResultCallback(String result) {
        // 在这里处理扫描结果
        returnScanResult(result.toString());
        return super.onResultCallback(result);
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    private void runInBackground(final Runnable r) {
        // Each call starts a new, unpooled thread.
        new Thread(r).start();
    }

    private void decodePickedImage(Intent data) {
        String path = UriUtils.getImagePath(this, data);
        // An unresolved path ends the decode silently, with no toast.
        if (TextUtils.isEmpty(path)) {
            // 获取图片失败
            return;
        }
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // Decoding runs off the UI thread; the outcome is posted back because
                // onResultCallback sets the result and finishes the activity.
                String result = ZXingUtils.decodeImage(path);
                CustomCaptureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result means no code was found in the image.
                        if (result != null && !result.isEmpty()) {
                            CustomCaptureActivity.this.onResultCallback(result);
                        } else {
                            ToastUtil.showToast(CustomCaptureActivity.this, "识别不到", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }
}
