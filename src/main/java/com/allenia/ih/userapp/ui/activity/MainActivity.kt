/*
 * Hosts the app's web front end in a bridge-enabled WebView and exposes native functions to its
 * scripts under the name "IH": device info, QR scanning, photo and album picking with upload,
 * image download, MP3 recording with upload, WeChat sharing, clipboard copy and updates to the
 * stored login. Each bridge call stores its CompletionHandler (and options) in a field, then runs
 * a task method that either does the work or asks EasyPermissions for the missing permissions.
 * @AfterPermissionGranted reruns the task after a grant, and onPermissionsDenied completes the
 * stored handler with an error. Slow work goes to MainViewModel, whose LiveData results come back
 * through the observers in createObserver; those complete the pending handlers and then clear
 * them. Links to other hosts, except the WeChat pay host, open outside the app, while app URLs
 * load in the WebView with the stored user's token in the query.
 */
package com.allenia.ih.userapp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ParseException
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer

import com.renvovik.android.utils.AndroidBug5497Workaround
import com.renvovik.android.utils.SPUtils
import com.renvovik.android.widget.hasCameraPermission
import com.renvovik.android.widget.jsonParseObject
import com.renvovik.android.widget.toJson
import com.renvovik.android.widget.toJsonObject
import com.renvovik.android.zxing.CustomCaptureActivity
import com.renvovik.network.initSetting
import com.renvovik.products.base.App
import com.renvovik.products.base.BaseActivity
import com.renvovik.utils.FileUtils
import com.renvovik.widget.WeChatPresenter
import com.czt.mp3recorder.MP3Recorder
import com.google.gson.JsonObject
import com.allenia.ih.userapp.R
import com.allenia.ih.userapp.databinding.ActivityMainBinding
import com.allenia.ih.userapp.entity.JSResult
import com.allenia.ih.userapp.entity.LoginBean
import com.allenia.ih.userapp.ui.viewmodel.MainViewModel
import com.allenia.ih.userapp.utils.Cons
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.PickerError
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import com.ypx.imagepicker.data.OnImagePickCompleteListener2

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.UUID

import kotlinx.android.synthetic.main.activity_main.*

import org.json.JSONException

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import wendu.dsbridge.CompletionHandler

class MainActivity : BaseActivity<MainViewModel,ActivityMainBinding>(), EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {





    /**
     * Pending reply for wxShare; completed by wxShareTask once the share is issued, or by
     * onPermissionsDenied.
     */
    var wxCompletionHandler: CompletionHandler<String>? = null
    /**
     * Share options kept in a field so wxShareTask can read them again when EasyPermissions calls
     * it after a grant.
     */
    var wxJsonObject: JsonObject? = null
    /**
     * Pending reply for getDeviceInfo; cleared after a successful or failed read.
     */
    var getDeviceInfoCompletionHandler: CompletionHandler<String>? = null
    /**
     * Pending reply for scanQRCode; onActivityResult completes it but does not clear it.
     */
    var scanQRCodeCompletionHandler: CompletionHandler<String>? = null
    /**
     * Pending reply for saveImage; completed and cleared by the downImageState observer.
     */
    var saveImageCompletionHandler: CompletionHandler<String>? = null
    /**
     * saveImage options, read again by saveImageTask after a permission grant.
     */
    var imageJson: JsonObject? = null
    /**
     * Pending reply for album picks; the imageUploadState observer completes it together with
     * takePhotoCompletionHandler.
     */
    var albumCompletionHandler: CompletionHandler<String>? = null
    /**
     * A new recorder is assigned on each resolveRecord call; resolveStopRecord checks
     * isInitialized before touching it.
     */
    lateinit var mRecorder: MP3Recorder
    /**
     * 定义一个标识，判断当前是否在录音
     */
    var mIsRecord = false
    /**
     * 录音文件路径
     */
    var filePath: String? = null
    /**
     * Pending reply for startRecord; cleared through showStartRecorderError or after a successful
     * start.
     */
    var startRecorderCompletionHandler: CompletionHandler<String>? = null
    /**
     * Pending reply for stopRecord; completed by resolveStopRecord or by the recordUploadState
     * observer.
     */
    var stopRecorderCompletionHandler: CompletionHandler<String>? = null
    var share:JsonObject? = null
    /**
     * Pending reply for camera picks; shares the imageUploadState observer with the album reply.
     */
    var takePhotoCompletionHandler: CompletionHandler<String>?=null
    /**
     * Set by chooseImage before takeAlbum, which reads it with !!, so takeAlbum must not run
     * before chooseImage.
     */
    var isShowOriginal: Boolean? = null
    /**
     * Maximum album selection, set by chooseImage and read with !! in takeAlbum.
     */
    var count: Int? = null
    /**
     * Each request code maps to exactly one pending handler, which gets an error JSResult; the
     * field is not cleared, so a later call simply overwrites it.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            RC_DEVICE_PERM -> {
                showToast("phone权限已禁止，请允许")
                val result = JSResult<Any>("需要请求phone权限已禁止，请允许")
                getDeviceInfoCompletionHandler?.complete(result.toJson())
            }
            RC_SCAN_PERM ->{
                showToast("camera权限已禁止，请允许")
                val result = JSResult<Any>("camera权限已禁止，请允许")
                scanQRCodeCompletionHandler?.complete(result.toJson())
            }
            RC_PHOTO_PERM ->{
                showToast("camera权限已禁止，请允许")
                val result = JSResult<Any>("camera权限已禁止，请允许")
                takePhotoCompletionHandler?.complete(result.toJson())
            }
            RC_SAVE_PERM ->{
                showToast("写入sd卡权限已禁止，请允许")
                val result = JSResult<Any>("写入sd卡权限已禁止，请允许")
                saveImageCompletionHandler?.complete(result.toJson())
            }
            RC_ALBUM_PERM ->{
                showToast("读取sd卡权限已禁止，请允许")
                val result = JSResult<Any>("读取sd卡权卡权限已禁止，请允许")
                albumCompletionHandler?.complete(result.toJson())
            }
            RC_START_RECORD_PERM -> {
                showToast("写入sd卡和录音权限已禁止，请允许")
                val result = JSResult<Any>("写入sd卡和录音权限已禁止，请允许")
                startRecorderCompletionHandler?.complete(result.toJson())
            }
            RC_STOP_RECORD_PERM -> {
                showToast("写入sd卡和录音权限已禁止，请允许")
                val result = JSResult<Any>("写入sd卡和录音权限已禁止，请允许")
                stopRecorderCompletionHandler?.complete(result.toJson())
            }
            RC_SHARE_PERM -> {
                showToast("多个权限已禁止，请允许")
                val result = JSResult<Any>("多个权限已禁止，请允许")
                wxCompletionHandler?.complete(result.toJson())
            }
        }
    }


    override fun onRationaleAccepted(requestCode: Int) {
    }

    override fun onRationaleDenied(requestCode: Int) {
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }


    protected lateinit var mShareAction:ShareAction

    protected lateinit var mShareListener:UMShareListener


    override fun initView(savedInstanceState: Bundle?) {
        //初始化webView
        /*dwebview*/
        val context = this
        // The layout's WebView is set up by the library extension before the bridge object is
        // added.
        val webView: WebView = web_view
        // Settings are applied before any page loads, so the first page already runs with them.
        webView.initSetting(context)
        /*添加js对象*/
        web_view.addJavascriptObject(this, "IH")

        // The same App.test choice is repeated in isAppUrl; the two must stay in sync or app pages
        // would open in the browser.
        val baseUrl = if (App.test) "https://test.app.example" else "https://app.example"

        // Routes every navigation through the filtering client below.
        web_view.setWebViewClient(webViewClient)
        // Applied once per activity during setup.
        AndroidBug5497Workaround.assistActivity(this)
        // A cold start without a "url" extra opens the login route, e.g.
        // "...#/login?token=abc&mobile=138...&isRealName=1" built by getParamter.
        if(!intent.hasExtra(EXTRA_KEY_URL)) {
            val url = "$baseUrl/h5/user/index.html?t=1#/login?" + getParamter()
            web_view.loadUrl(url)
        }else{
            // With a "url" extra the page comes from processIntent, which only loads app URLs.
            processIntent(intent)
        }
    }

    companion object {
        const val EXTRA_KEY_URL = "url"

        const val RC_DEVICE_PERM = 1000

        const val RC_SCAN_PERM = 1001

        const val RC_PHOTO_PERM = 1002

        const val RC_SAVE_PERM = 1003

        const val RC_ALBUM_PERM = 1004

        const val RC_START_RECORD_PERM = 1005

        const val RC_STOP_RECORD_PERM = 1006

        const val RC_SHARE_PERM = 1007
    }

    /**
     * Decides for each navigation whether it stays in the WebView; every branch returns true, so
     * the WebView never loads a URL by itself.
     */
    var webViewClient: WebViewClient = object:WebViewClient(){
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // WeChat pay links use their own scheme and are handed to the system with ACTION_VIEW.
            if (url!!.startsWith("weixin://wap/pay?")){
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(url)
                }
                startActivity(intent)
                return true
            }
            // Outside sites open in the browser, away from the bridge; WeChat's pay page stays for the branch above.
            if (!isAppUrl(url) && Uri.parse(url).host != "wx.tenpay.com") {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            // App and pay pages are reloaded with a fixed Referer header, which a plain WebView
            // navigation would not send.
            val extraHeader = HashMap<String,String>()
            extraHeader["Referer"] = "https://app.example"
            view.loadUrl(url, extraHeader)
            return true
        }
    }

    /**
     * When the activity is reused, a new "url" extra replaces the current page through the same
     * filter as a cold start.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processIntent(intent)
    }

    /**
     * Loads only URLs that pass isAppUrl, after replacing the "{uriValue}" placeholder with the
     * token query; other URLs and intents without the extra are ignored.
     */
    private fun processIntent(intent: Intent?){
        if(intent?.hasExtra(EXTRA_KEY_URL)==true) {
            val url = intent.getStringExtra(EXTRA_KEY_URL)
            if (isAppUrl(url)) {
                web_view.loadUrl(url!!.replace("{uriValue}", getParamter()))
            }
        }
    }

    /**
     * Matches the URL's scheme and host against the base URL, ignoring case, and rejects any
     * user-info part. The base host in upper case matches, while a "name@" prefix before the host
     * fails, and null returns false.
     */
    private fun isAppUrl(url: String?): Boolean {
        if (url == null) return false
        val base = Uri.parse(if (App.test) "https://test.app.example" else "https://app.example")
        val uri = Uri.parse(url)
        return base.scheme.equals(uri.scheme, ignoreCase = true) &&
                base.host.equals(uri.host, ignoreCase = true) &&
                uri.userInfo == null
    }






    /**
     * Builds the query from the "user" JSON in SPUtils, parsed as LoginBean; it reads bean.user
     * without a null check, so a stored user is expected.
     */
    private fun getParamter():String{
        val user = SPUtils.getString(this, "user", "")
        val bean = jsonParseObject(user, LoginBean::class.java)
        return "token=${bean.login_access_token}&mobile=${bean.user.mobile}&isRealName=${bean.user.isRealName}"
    }

    /**
     * 请求布局id
     */
    override fun layoutId(): Int = R.layout.activity_main

    /**
     * 创建LiveData数据观察者
     */
    override fun createObserver() {
        // Success and failure both complete and clear the saveImage reply, so a second download
        // without a new saveImage call has no one to tell.
        viewModel.downImageState.observe(this, Observer {
            parseStatue(it,{
                showToast("下载完成$it")
                saveImageCompletionHandler?.complete(JSResult<Any>().toJson())
                saveImageCompletionHandler = null
            },{
                val result = JSResult<Any>("code:${it.errCode} error:${it.errorMsg}")
                saveImageCompletionHandler?.complete(result.toJson())
                saveImageCompletionHandler = null
            })
        })
        // Camera and album uploads share this stream, so each result goes to whichever reply is
        // pending and both fields are cleared; a null success value is reported as an upload
        // failure.
        viewModel.imageUploadState.observe(this, Observer {
            parseStatue(it,{ result ->
                if(result == null) {
                    val result1 = JSResult<Any>("上传失败")
                    takePhotoCompletionHandler?.complete(result1.toJson())
                    takePhotoCompletionHandler = null
                    albumCompletionHandler?.complete(result1.toJson())
                    albumCompletionHandler = null
                }else{
                    val result1 = JSResult<Any>(0, result.url)
                    takePhotoCompletionHandler?.complete(result1.toJson())
                    takePhotoCompletionHandler = null
                    albumCompletionHandler?.complete(result1.toJson())
                    albumCompletionHandler = null
                }
            },{
                val result1 = JSResult<Any>("code:${it.errCode} error:${it.errorMsg}")
                takePhotoCompletionHandler?.complete(result1.toJson())
                takePhotoCompletionHandler = null
                albumCompletionHandler?.complete(result1.toJson())
                albumCompletionHandler = null
            })
        })

        // filePath is cleared only after a non-null upload result, so after a failure the recorded
        // path stays set.
        viewModel.recordUploadState.observe(this, Observer {
            parseStatue(it,{ result ->
                if(result == null) {
                    val result1 = JSResult<Any>("上传失败")
                    stopRecorderCompletionHandler?.complete(result1.toJson())
                    stopRecorderCompletionHandler = null
                }else{
                    val result1 = JSResult<Any>(0, result.url)
                    stopRecorderCompletionHandler?.complete(result1.toJson())
                    stopRecorderCompletionHandler = null
                    filePath = null
                }
            },{
                val result1 = JSResult<Any>("code:${it.errCode} error:${it.errorMsg}")
                stopRecorderCompletionHandler?.complete(result1.toJson())
                stopRecorderCompletionHandler = null
            })
        })
    }



    /**
     * Only shows the argument as a toast; the handler is never completed.
     */
    @JavascriptInterface
    fun onBack(code: Any?, handler: CompletionHandler<String>?) {
        showToast(code.toString())
    }

    /**
     * Same as onBack: a toast only, with no reply to the page.
     */
    @JavascriptInterface
    fun backRecovery(code: Any?, handler: CompletionHandler<String>?) {
        showToast(code.toString())
    }

    /**
     * The reply is completed in onActivityResult, after the scan screen returns.
     */
    @JavascriptInterface
    fun scanQRCode(code: Any?, handler: CompletionHandler<String>) {
        scanQRCodeCompletionHandler = handler
        getScanQRTask()
    }

    /**
     * Starts the capture screen in continuous mode with the activity title; without camera
     * permission it asks, and the annotation reruns this method after a grant.
     */
    @AfterPermissionGranted(RC_SCAN_PERM)
    fun getScanQRTask(){
        if(hasCameraPermission(this)) {
            val intent = Intent(this, CustomCaptureActivity::class.java)
            intent.putExtra("key_title", title)
            intent.putExtra("key_continuous_scan", true)
            startActivityForResult(intent, REQUEST_CODE_SCAN)
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.rationale), RC_SCAN_PERM, *Cons.cameraPermission)
        }
    }

    /**
     * The options are converted once here; wxShareTask reads them from the field.
     */
    @JavascriptInterface
    fun wxShare(ops: Any, handler: CompletionHandler<String>?) {
        wxJsonObject = ops.toJsonObject()
        wxCompletionHandler = handler
        wxShareTask()
    }
    /**
     * Reports success as soon as share() is called, without waiting for the share result; if no
     * options are stored nothing is sent and the reply stays pending.
     */
    @AfterPermissionGranted(RC_SHARE_PERM)
    fun wxShareTask(){
        if(hasSharePermission()){
            wxJsonObject?.let {
                val title = it.get("title")?.asString
                val desc = it.get("desc")?.asString
                val link = it.get("link")?.asString
                val thumbURL = it.get("thumbURL")?.asString
                val platform = (SHARE_MEDIA.WEIXIN)
                val action = ShareAction(this)
                action.setPlatform(platform)//传入平台
                val web = UMWeb(link)
                web.title = title//标题
                web.setThumb(UMImage(this, thumbURL))  //缩略图
                web.description = desc//描述
                action.withMedia(web).share()
                val result = JSResult<Any>()
                wxCompletionHandler?.complete(result.toJson())
                wxCompletionHandler = null
            }
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.rationale), RC_SHARE_PERM, *sharePermission)
        }
    }
    /**
     * getUniqueID reads telephony IDs, so getDeviceInfoTask checks this first.
     */
    fun hasPhoneStatePermission():Boolean = EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)

    fun hasWriteStoragePermission():Boolean = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Recording needs both storage and microphone, as listed in recodePermissions.
     */
    fun hasRcordPermission():Boolean = EasyPermissions.hasPermissions(this, *recodePermissions)

    /**
     * All four share permissions must be granted before wxShareTask shares.
     */
    fun hasSharePermission():Boolean = EasyPermissions.hasPermissions(this,*sharePermission)

    /**
     * Replies with {"platform":"android","deviceID":...} through getDeviceInfoTask.
     */
    @JavascriptInterface
    fun getDeviceInfo(code: Any?, handler: CompletionHandler<String>) {
        getDeviceInfoCompletionHandler = handler
        getDeviceInfoTask()
    }

    /**
     * Runs once the phone state permission is held, either now or after the grant reruns it.
     */
    @AfterPermissionGranted(RC_DEVICE_PERM)
    fun getDeviceInfoTask() {
        if(hasPhoneStatePermission()) {
            val jsonObject = JsonObject()
            try {
                jsonObject.addProperty("platform", "android")
                jsonObject.addProperty("deviceID", getUniqueID(this))
                val result = JSResult(jsonObject)
                getDeviceInfoCompletionHandler?.complete(result.toJson())
                getDeviceInfoCompletionHandler = null
            } catch (e: JSONException) {
                val result = JSResult<Any>(e.message ?: "")
                getDeviceInfoCompletionHandler?.complete(result.toJson())
                getDeviceInfoCompletionHandler = null
            }
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.rationale), RC_DEVICE_PERM, Manifest.permission.READ_PHONE_STATE)
        }
    }

    /**
     * Replies first, then logs out and closes, so the page receives its answer before the activity
     * finishes.
     */
    @JavascriptInterface
    fun navigateToLogin(code: Any?, handler: CompletionHandler<String>?) {
        val result = JSResult<Any>("")
        handler?.complete(result.toJson())
        viewModel.logout()
        startActivity(LoginActivity::class.java)
        finish()
    }

    /**
     * The reply stays pending until the downImageState observer fires.
     */
    @JavascriptInterface
    fun saveImage(ops: Any, handler: CompletionHandler<String>) {
        saveImageCompletionHandler = handler
        imageJson = ops.toJsonObject()
        saveImageTask()
    }

    /**
     * Does nothing if the options lack "url", leaving saveImageCompletionHandler pending.
     */
    @AfterPermissionGranted(RC_SAVE_PERM)
    fun saveImageTask(){
        if(hasWriteStoragePermission()) {
            imageJson?.let {it ->
                val url = it.get("url")?.asString
                url?.let {
                    showToast("开始下载图片")
                    viewModel.downImage(it)
                }
            }
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.rationale), RC_SAVE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * sourceType "camera" opens the camera and any other value, including a missing one, opens the
     * album; "original" in sizeType enables the original-size option.
     */
    @JavascriptInterface
    fun chooseImage(ops: Any, handler: CompletionHandler<String>?) {
        val obj = ops.toJsonObject()
        val count = obj.get("count")?.asInt
        val sizeType = obj.get("sizeType")?.asString
        val sourceType = obj.get("sourceType")?.asString
        when(sourceType){
            "album" ->{
                albumCompletionHandler = handler
                this.count = count
                isShowOriginal = ("original" == sizeType)
                takeAlbum()

            }
            "camera" ->{
                takePhotoCompletionHandler = handler
                takePhoto()
            }
            else ->{
                albumCompletionHandler = handler
                this.count = count
                isShowOriginal = ("original" == sizeType)
                takeAlbum()
            }
        }

    }

    /**
     * The file name is the current time in milliseconds; every returned path is passed to
     * viewModel.process, whose upload result reaches the imageUploadState observer.
     */
    @AfterPermissionGranted(RC_PHOTO_PERM)
    private fun takePhoto() {
        if(hasCameraPermission(this)) {
            val name = System.currentTimeMillis().toString() + ""
            ImagePicker.takePhoto(this, name, true, object:OnImagePickCompleteListener {
                override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                    items.forEach {
                        viewModel.process(it.path)
                    }
                }
            })
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.rationale), RC_PHOTO_PERM, *Cons.cameraPermission)
        }
    }

    /**
     * Gated by the same camera check as takePhoto; it shows images only, excludes GIFs, uses 4
     * columns, and depends on count and isShowOriginal set by chooseImage.
     */
    @AfterPermissionGranted(RC_ALBUM_PERM)
    private fun takeAlbum() {
        if(hasCameraPermission(this)) {
            ImagePicker
                    .withMulti(WeChatPresenter())//指定presenter
                    .setMaxCount(count!!)
                    .setColumnCount(4) //每列个数
                    .setOriginal(isShowOriginal!!)
                    .mimeTypes(MimeType.ofImage())//限定选取图片的类型
                    .filterMimeTypes(MimeType.GIF)//过滤选择的图片类型
                    .setPreviewVideo(false) //视频类型时是否可以预览
                    .showCamera(true) // 显示拍照按钮
                    .setPreview(false)//是否开启大图预览
                    .setVideoSinglePick(false) //视频选择模式,多选
                    .pick(this, object:OnImagePickCompleteListener2 {
                        // A failed pick is reported to the page right away and clears the album
                        // reply.
                        override fun onPickFailed(error: PickerError) {
                            showToast(error.message)
                            val result = JSResult<Any>(error.message)
                            albumCompletionHandler?.complete(result.toJson())
                            albumCompletionHandler = null
                        }

                        // Each selected path is passed to the view model; the reply is sent from
                        // the upload observer, not here.
                        override fun onImagePickComplete(items: ArrayList<ImageItem>) {
                            items.forEach {
                                viewModel.process(it.path)
                            }
                        }

                    })
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.rationale), RC_ALBUM_PERM, *Cons.cameraPermission)
        }

    }

    /**
     * 开始录音接口
     */
    @JavascriptInterface
    fun startRecord(code: Any?, handler: CompletionHandler<String>?) {
        // The reply is completed inside resolveRecord, or by onPermissionsDenied.
        startRecorderCompletionHandler = handler
        startRecodrTask()
    }

    /**
     * Both storage and microphone permissions are required before a recording starts.
     */
    @AfterPermissionGranted(RC_START_RECORD_PERM)
    fun startRecodrTask(){
        if(hasRcordPermission()){
            resolveRecord()
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.rationale), RC_START_RECORD_PERM, *recodePermissions)
        }
    }

    /**
     * filePath first holds the app directory so it can be created, then the full file path with a
     * random UUID name, so each recording gets a new file.
     */
    private fun resolveRecord(){
        filePath = FileUtils.getAppPath()
        val file = File(filePath)
        if (!file.exists()) {
            if (!file.mkdirs()) {
                showToast("创建文件失败")
                showStartRecorderError("创建文件失败")
                return
            }
        }
        filePath = FileUtils.getAppPath() + UUID.randomUUID().toString() + ".mp3"
        mRecorder = MP3Recorder(File(filePath))
        // The recorder reports errors through this Handler; the error path deletes the file and
        // clears filePath.
        mRecorder.setErrorHandler(object: Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // 22: 录音器报告的错误类型
                if (msg.what == 22) {

                    showToast("没有麦克风权限")
                    showStartRecorderError("没有麦克风权限")
                    resolveError()
                }
            }
        })
        // mIsRecord becomes true only after start() succeeds, so onPause stops only a recording
        // that actually began.
        try {
            mRecorder.start()
            startRecorderCompletionHandler?.complete(JSResult<Any>().toJson())
            startRecorderCompletionHandler = null
        } catch (e: IOException) {
            e.printStackTrace()
            showStartRecorderError("录音出现异常")
            resolveError()
            return
        }
        mIsRecord = true
    }

    /**
     * Leaving the screen ends a running recording and uploads it, replying to a pending stopRecord
     * if one exists.
     */
    override fun onPause() {
        super.onPause()
        if (mIsRecord) {
            resolveStopRecord()
        }
    }

    /**
     * Sends an error to a pending startRecord reply and clears it.
     */
    fun showStartRecorderError(error:String){
        val result = JSResult<Any>(error)
        startRecorderCompletionHandler?.complete(result.toJson())
        startRecorderCompletionHandler = null
    }

    /**
     * 停止录音接口
     */
    @JavascriptInterface
    fun stopRecord(code: Any?, handler: CompletionHandler<String>?) {
        // Stores the reply for resolveStopRecord or the upload observer.
        stopRecorderCompletionHandler = handler
        stopRecodrTask()
    }

    /**
     * Checks the same permissions as starting, since stopping also goes through EasyPermissions.
     */
    @AfterPermissionGranted(RC_STOP_RECORD_PERM)
    fun stopRecodrTask(){
        if(hasRcordPermission()){
            resolveStopRecord()
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.rationale), RC_STOP_RECORD_PERM, *recodePermissions)
        }
    }

    /**
     * 更新token
     */
    @JavascriptInterface
    fun updateToken(code: Any?, handler: CompletionHandler<String>?) {
        // Changes the token only when a "user" entry exists, and then requires "accessToken" in
        // the options; the page gets a success reply either way.
        val obj = code?.toJsonObject()
        if (SPUtils.contains(App.CONTEXT, "user")) {
            val user = viewModel.getUser()!!
            user.login_access_token = obj!!.get("accessToken").asString
            viewModel.saveUser(user)
        }
        handler?.complete(JSResult<Any>().toJson())
    }
    /**
     * 是否实名认证
     */
    @JavascriptInterface
    fun updateRealNameStatus(code: Any?, handler: CompletionHandler<String>?) {
        // Sets isRealName from the integer "value" when a stored user exists; the reply is always
        // success.
        val obj = code?.toJsonObject()
        if (SPUtils.contains(App.CONTEXT, "user")) {
            val user = viewModel.getUser()!!
            user.user.isRealName = obj!!.get("value").asInt
            viewModel.saveUser(user)
        }
        handler?.complete(JSResult<Any>().toJson())
    }


    /**
     * Any failure, including missing options or a missing "value", is caught and its message
     * returned to the page.
     */
    @JavascriptInterface
    fun copy(ops: Any?, handler: CompletionHandler<String>?) {
        val obj = ops?.toJsonObject()
        try {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", obj!!.get("value").asString)
            clipboard.setPrimaryClip(clip)
            handler?.complete(JSResult<Any>().toJson())
        }catch (e:Exception){
            handler?.complete(JSResult<Any>(e.message ?: "").toJson())
        }
    }

    /**
     * Sends an error to a pending stopRecord reply and clears it.
     */
    fun showStopRecorderError(error:String){
        val result = JSResult<Any>(error)
        stopRecorderCompletionHandler?.complete(result.toJson())
        stopRecorderCompletionHandler = null
    }

    /**
     * Stops the recorder if it is running, then uploads filePath. After resolveError has set
     * filePath to "", a stop replies "还没开始录音" instead of uploading.
     */
    private fun resolveStopRecord(){
        if (::mRecorder.isInitialized && mRecorder.isRecording()) {
            mRecorder.setPause(false)
            mRecorder.stop()
        }

        if(filePath.isNullOrBlank()){
            val result = JSResult<Any>("还没开始录音")
            stopRecorderCompletionHandler?.complete(result.toJson())
            stopRecorderCompletionHandler = null
        }else{
            filePath?.run {
                viewModel.uploadRecord(this)
            }
        }
        mIsRecord = false
    }

    /**
     * 销毁录音
     */
    private fun resolveError() {
        // Deletes the partial file and blanks the path so a later stop does not upload it.
        FileUtils.deleteFile(filePath)
        filePath = ""
        if (mRecorder.isRecording()) {
            mRecorder.stop()
        }
    }


    /**
     * Only a successful scan replies, with the "SCAN_RESULT" text; a cancelled scan leaves the
     * reply unanswered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            if(data!=null&&requestCode==REQUEST_CODE_SCAN){
                val stringExtra = data.getStringExtra("SCAN_RESULT")
                val result = JSResult<Any>(0, stringExtra)
                scanQRCodeCompletionHandler?.complete(result.toJson())
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Request code for the scan activity, kept apart from the EasyPermissions codes.
     */
    val REQUEST_CODE_SCAN = 1

    /**
     * Adding "" turns a null ID into "null" before hashing. The UUID's high half is the ANDROID_ID
     * hash; the low half ORs the device ID hash shifted left 32 with the SIM serial hash, which is
     * sign-extended, so a serial hash of -1 sets all 64 low bits.
     */
    fun getUniqueID(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val tmDevice = "" + tm.getDeviceId()
        val tmSerial = "" + tm.getSimSerialNumber()
        val androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
        val deviceUDID = UUID(androidId.hashCode().toLong(), (tmDevice.hashCode().toLong() shl 32) or tmSerial.hashCode().toLong())
        return deviceUDID.toString()
    }


    /**
     * Back moves through the WebView's history first and leaves the activity only when there is no
     * page to go back to.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean{
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()){
            web_view.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns whole days from now until endTime, truncated toward zero (3 days 5 hours gives 3); a
     * parse failure returns 0.
     */
    fun dateDiff(endTime: String): Long {
        // 生成一个simpledateformate对象
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:sss")
        val nd = (24 * 60 * 60 * 1000).toLong() // 一天的毫秒数
        val nh = (60 * 60 * 1000).toLong()      // 一小时的毫秒数
        val nm = (60 * 1000).toLong()           // 一分钟的毫秒数
        val ns = 1000             // 一秒钟的毫秒数
        val diff: Long      // 获得两个时间的毫秒时间差异
        var day: Long = 0  // 计算差多少天
        var hour: Long = 0        // 计算差多少小时
        var min: Long = 0     // 计算差多少分钟
        var sec: Long = 0    // 计算差多少秒
        // 获得当前系统时间
        val nowTime = sdf.format(Date(System.currentTimeMillis()))
        try {
            // 获得两个时间的毫秒时间差异
            diff = sdf.parse(endTime).time - sdf.parse(nowTime).time
            day = diff / nd         // 计算差多少天
            hour = diff % nd / nh   // 计算差多少小时
            min = diff % nd % nh / nm       // 计算差多少分钟
            sec = diff % nd % nh % nm / ns  // 计算差多少秒

        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: java.text.ParseException) {
            e.printStackTrace()
        }
        return day
    }

    /**
     * Needed both to start and to stop a recording.
     */
    val recodePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)

    /**
     * Checked as one set before sharing; onPermissionsDenied reports a single error for all of
     * them.
     */
    var sharePermission = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val permission:RxPermissions by lazy { RxPermissions(this) }
}
