/*
 * Customizes the library's camera capture screen for QR codes and barcodes, and lets the user pick
 * a gallery image to decode instead. onCreate reads the title and continuous-scan flag from the
 * launching Intent and configures captureHelper. Tapping the right icon checks storage
 * permissions, then opens the image picker. The picked image returns through onActivityResult to
 * parsePhoto, which decodes it on a background thread. Every successful decode, from the camera or
 * an image, ends in onResultCallback, which returns the text with RESULT_OK and finishes the
 * activity.
 */
package com.renvovik.android.zxing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.allenia.ih.userapp.R
import com.king.zxing.CaptureActivity
import com.king.zxing.camera.FrontLightMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class CustomCaptureActivity: CaptureActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * KEY_TITLE and KEY_IS_CONTINUOUS are the Intent extra names read in onCreate, so callers must
     * put their values under these keys.
     */
    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_IS_CONTINUOUS = "key_continuous_scan"
        const val REQUEST_CODE_PHOTO = 0x02
        const val RC_READ_PHOTO = 0x02
    }


    /**
     * Stays false when the launching Intent has no KEY_IS_CONTINUOUS extra.
     */
    private var isContinuousScan: Boolean = false

    override fun getLayoutId(): Int = R.layout.custom_capture_activity

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        StatusBarUtils.immersiveStatusBar(this,toolbar,0.2f)
        var tvTitle = findViewById<TextView>(R.id.tvTitle)
        // Only ivRight is wired here; onClick also maps ivLeft to onBackPressed.
        findViewById<View>(R.id.ivRight).setOnClickListener{
            onClick(it)
        }

        // getStringExtra returns null when no title was passed, and the TextView then shows empty
        // text.
        tvTitle.text = intent.getStringExtra(KEY_TITLE)
        isContinuousScan = intent.getBooleanExtra(KEY_IS_CONTINUOUS,false)
        captureHelper
                .playBeep(false)
                .vibrate(true)
                .frontLightMode(FrontLightMode.AUTO)//闪光灯模式，自动
                .tooDarkLux(45f)//显示手动打开闪光灯按钮的最大亮度值
                .brightEnoughLux(100f)//超过该值，则认为亮度合适
                .continuousScan(isContinuousScan)//是否连扫
                .supportLuminanceInvert(true)//是否支持识别反色码
    }

    override fun onResultCallback(result: String): Boolean {
        // The caller reads the decoded text from the SCAN_RESULT extra of the result Intent.
        setResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", result))
        finish()
        return true
    }

    fun onClick(v: View){
        when(v.id) {
            R.id.ivLeft -> onBackPressed()
            R.id.ivRight -> checkExternalStoragePermissions()

        }
    }

    private fun asyncThread(runnable: Runnable){
        Thread(runnable).start()
    }

    private fun parsePhoto(data: Intent){
        val path = UriUtils.getImagePath(this, data)
        Log.d("Casey", "path:$path")

        // TextUtils.isEmpty also covers a null path, so an unresolved image is dropped with no
        // message.
        if(TextUtils.isEmpty(path) ){
            return
        }
        // 在子线程中解析图片中的二维码/条形码
        asyncThread(Runnable {
            // Decodes on the worker thread; the result and the not-found toast go back to the UI thread.
            val result = ZXingUtils.decodeImage(path)
            if (result != null) {
                runOnUiThread { onResultCallback(result) }
            } else {
                runOnUiThread { BaseToast.show(this, "未发现二维码/条形码") }
            }
        })
    }

    private fun startPhotoCode(){
        val photoIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  "image/*")
        // The picker's answer comes back to onActivityResult under REQUEST_CODE_PHOTO.
        startActivityForResult(photoIntent, REQUEST_CODE_PHOTO)
    }


    /**
     * EasyPermissions calls this method again after every permission requested under RC_READ_PHOTO
     * is granted, which opens the picker without another tap.
     */
    @AfterPermissionGranted(RC_READ_PHOTO)
    private fun checkExternalStoragePermissions(){

        val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(this, *perms)) {
            // Already have permission, do the thing
            startPhotoCode()
        } else {
            EasyPermissions.requestPermissions(this, "App需要用到读写权限",
                    RC_READ_PHOTO, *perms)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // This forwarding lets EasyPermissions run its callbacks and re-invoke the method
        // annotated with RC_READ_PHOTO.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, list: MutableList<String>) {

    }

    override fun onPermissionsGranted(requestCode: Int, list: MutableList<String>) {

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks and results without data are ignored, and so is any request code other
        // than REQUEST_CODE_PHOTO.
        if(Activity.RESULT_OK == resultCode && data != null){
            when(requestCode){

                REQUEST_CODE_PHOTO ->
                        parsePhoto(data)

                else -> {

                }
            }
        }
    }

}
