/*
 * Runs a one-to-one TRTC video call screen. Once the needed runtime permissions are granted, it
 * finds its views, enters the room described by the serialized "bean" extra and shows the local
 * camera preview. The nested RoomListener reacts to SDK callbacks: it tracks remote user ids in
 * mUserIds and calls switchVideoViews, which hides the answer label, starts the call timer and
 * places local and remote video in small_view and trtc2 according to videosSwapped. A background
 * HandlerThread adds one to elapsedSeconds each second, and that count is posted on EventBus when
 * the call is hung up or the remote user leaves. Leaving goes through exitRoom, and the SDK's
 * onExitRoom callback then stops the timer, finishes the activity and destroys the shared
 * TRTCCloud instance.
 */
package com.allenia.ih.userapp.liteav;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.BaseH5JsonBean;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lib.app.core.common.util.CollectionUtils;
import lib.app.core.common.util.FloatWindowHolder;
import com.renvovik.android.utils.StatusBarUtil;

public class RTCActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Listener for the shared TRTCCloud instance. As an inner class it reads and updates the
     * enclosing activity's fields (mUserIds, trtcCloud, the timer) directly, while onError reaches
     * the activity through the weak reference and does nothing once it is gone.
     */
    public class RoomListener extends TRTCCloudListener {
        public WeakReference<RTCActivity> mContext;

        public RoomListener(RTCActivity activity) {
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            RTCActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // Only a failed room entry ends the call, and the exit then leads to onExitRoom
                // for teardown; other errors are only shown as a toast.
                if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                    activity.exitRoom();
                }
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            // Only a positive elapsed value posts the "onEnterRoom" event; zero or negative values
            // are ignored.
            if (elapsed > 0) EventBus.getDefault().post("onEnterRoom");
        }

        @Override
        public void onExitRoom(int i) {
            // Final teardown after exitRoom(): stop the ticking timer, quit its thread, close the
            // screen and release the shared SDK instance.
            mContext.get().stopTimer();
            timerThread.quit();
            mContext.get().finish();
            TRTCCloud.destroySharedInstance();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // mUserIds holds each remote user with video at most once. An id already present on
            // the available path, or absent on the unavailable path, returns early, so repeated
            // callbacks change nothing.
            int index = mUserIds.indexOf(userId);
            if (available) {
                if (index != -1) return;
                // The first remote video starts the call timer through switchVideoViews, and only
                // mUserIds.get(0) is ever bound to a view.
                mUserIds.add(userId);
                switchVideoViews();
            } else {
                if (index == -1) return;
                trtcCloud.stopRemoteView(userId);
                mUserIds.remove(index);
                switchVideoViews();
                // When a tracked remote user's video goes away, the call screen closes right after
                // the view list is updated.
                finish();
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {

            super.onRemoteUserLeaveRoom(userId, reason);
            // Subscribers receive the call duration in whole seconds as a string, e.g. "125" after
            // two minutes and five seconds.
            EventBus.getDefault().post(elapsedSeconds + "");
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognize this activity's permission
     * request.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 4096;

    public TRTCCloud trtcCloud;
    public TRTCCloudDef.TRTCParams trtcParams;
    /**
     * Every preview start passes this flag; switchCamera() flips the camera inside the SDK without
     * changing it.
     */
    public boolean frontCamera = true;
    /**
     * Scratch counter used only inside onRequestPermissionsResult and reset to 0 after each
     * result.
     */
    public int grantedCount = 0;
    public int userCount = 0;
    /**
     * Cycles through 0, 1 and 2 in toggleDebugView and is passed to showDebugView.
     */
    public int debugViewMode = 0;

    public ImageView handsFreeButton;
    public ImageView hangupButton;
    public ImageView muteButton;
    public ImageView backButton;
    public ImageView changeVideoButton;
    public ImageView changeSmallButton;
    public TXCloudVideoView defaultCloudView;
    public TXCloudVideoView mainSmallCloudView;
    public TXCloudVideoView mainCloudView;
    public TXCloudVideoView cloudOverlayView;
    public LinearLayout muteVideoDefaultLayout;
    public TextView acceptCallView;
    public TextView roomNumberView;
    public TextView timeView;

    public String userId;
    public String roomId;
    public Handler timerHandler;
    public Runnable timerRunnable;
    /**
     * Background looper for timerRunnable. It is created in initView and quit in onDestroy or
     * onExitRoom.
     */
    public HandlerThread timerThread;
    /**
     * Remote user ids whose video is available, in arrival order; only the first one is rendered.
     */
    public List<String> mUserIds;
    public List<TXCloudVideoView> videoViews;

    /**
     * True only while the bindService call in startFloatWindow has succeeded, so unbindService is
     * called only for an active binding.
     */
    public boolean serviceBound = false;
    /**
     * Passed to the float window service as the "isMyself" string extra.
     */
    public String isMyselfFlag = "false";

    /**
     * false puts the local preview in small_view and the remote video in trtc2; true exchanges the
     * two.
     */
    public boolean videosSwapped = false;
    public boolean hasStarted = false;
    /**
     * Room parameters from the "bean" extra; startRoom builds the TRTC parameters from it, so the
     * launching intent must carry it.
     */
    public BaseH5JsonBean callInfo;

    @BindView(R.id.trtc1)
    public TXCloudVideoView trtc1;
    @BindView(R.id.rl_remote)
    public RelativeLayout rlRemote;
    @BindView(R.id.trtc2)
    public TXCloudVideoView trtc2;
    @BindView(R.id.rl_local)
    public RelativeLayout rlLocal;
    @BindView(R.id.small_view)
    public TXCloudVideoView small_view;

    /**
     * The cast requires the bound service to hand back a FloatVideoWindowService.LocalBinder; the
     * service object it returns is not stored.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FloatVideoWindowService.LocalBinder binder = (FloatVideoWindowService.LocalBinder) iBinder;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rtc);

        ButterKnife.bind(this);

        StatusBarUtil.setStatusColor(this, false, false, R.color.black);

        // callInfo must be read before startRoom, which builds the TRTC parameters from it.
        callInfo = (BaseH5JsonBean) getIntent().getSerializableExtra("bean");
        parseIntent();

        // If any permission is missing, the room start is deferred to onRequestPermissionsResult.
        // initView must run before startRoom because startRoom uses acceptCallView.
        if (checkPermissions()) {
            initView();
            startRoom(small_view);
        }

    }

    //初始化控件
    private void initView() {
        acceptCallView = findViewById(R.id.jieting);
        changeVideoButton = findViewById(R.id.change_video);
        defaultCloudView = findViewById(R.id.trtc_tc_cloud_view);
        mainSmallCloudView = findViewById(R.id.trtc_tc_cloud_view_main_small);
        cloudOverlayView = findViewById(R.id.trtc_tc_cloud_view_cloud);
        timeView = findViewById(R.id.tv_time);
        handsFreeButton = findViewById(R.id.iv_handsfree);
        hangupButton = findViewById(R.id.iv_hangup);
        changeSmallButton = findViewById(R.id.change_small);
        roomNumberView = findViewById(R.id.trtc_tv_room_number);
        backButton = findViewById(R.id.trtc_ic_back);
        mainCloudView = findViewById(R.id.trtc_tc_cloud_view_main);
        muteButton = findViewById(R.id.iv_mute);
        muteVideoDefaultLayout = findViewById(R.id.ll_trtc_mute_video_default);

        // 房间号
        if (!TextUtils.isEmpty(roomId)) {
            roomNumberView.setText(roomId);
        }

        rlLocal.setOnClickListener(this);
        rlRemote.setOnClickListener(this);
        changeVideoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        defaultCloudView.setOnClickListener(this);
        small_view.setOnClickListener(this);
        mainSmallCloudView.setOnClickListener(this);
        changeSmallButton.setOnClickListener(this);

        // mUserIds and the timer thread are created here, so any callback or click that uses them
        // depends on initView having run.
        mUserIds = new ArrayList<>();

        timerThread = new HandlerThread("time-count-thread");
        timerThread.start();
        // Timer ticks run off the main thread on this handler; the label update is posted back
        // with runOnUiThread.
        timerHandler = new Handler(timerThread.getLooper());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.trtc_ic_back) {
            hangUp();
        } else if (viewId == R.id.iv_mute) {
            toggleMute();
        } else if (viewId == R.id.iv_hangup) {
            hangUp();
        } else if (viewId == R.id.iv_handsfree) {
            toggleSpeaker();
        } else if (viewId == R.id.change_video) {
            switchCamera();
        } else if (viewId == R.id.trtc_tc_cloud_view || viewId == R.id.trtc_tc_cloud_view_main_small) {
            toggleDebugView();
        } else if (viewId == R.id.rl_remote) {

            // Tapping the remote container enlarges it to full screen and shrinks the local one to
            // the corner box; rl_local does the reverse.
            arrangeViews(rlRemote, rlLocal);

        } else if (viewId == R.id.rl_local) {

            arrangeViews(rlLocal, rlRemote);

        } else if (viewId == R.id.small_view) {

            // Tapping small_view exchanges which stream it shows and re-binds both views.
            if (!videosSwapped) {
                videosSwapped = true;
            } else {
                videosSwapped = false;
            }
            switchVideoViews();
        } else if (viewId == R.id.trtc2) {
        } else if (viewId == R.id.change_small) {
            // On API 23 and later the float window needs the draw-over-other-apps permission.
            // Without it, the settings page for this package opens and the user must tap again
            // after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "请开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 10);
                } else {
                    startFloatWindow();
                }
            }

        }
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // exitRoom only asks the SDK to leave; the timer is also stopped here directly.
        exitRoom();
        // timer objects exist only after initView() ran
        if (timerThread != null) {
            stopTimer();

            timerThread.quit();
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call starts only if every requested permission was granted. E.g. three requested and
        // two granted gives grantedCount 2, which is not 3, so a toast is shown and the room is
        // not entered.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }
            }
            if (grantedCount == permissions.length) {
                initView();
                startRoom(small_view);
            } else {
                Toast.makeText(this, "用户没有允许需要的权限，加入通话失败", Toast.LENGTH_SHORT).show();
            }
            // Reset so that a later permission result is counted from zero.
            grantedCount = 0;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // On return from the float window, the service is unbound first. Each TextureView is then
        // moved out of whatever parent holds it and back into its own cloud view.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }

        // Both branches return the TextureViews of small_view and trtc2 to their own containers; a
        // TextureView with no parent is left as it is.
        if (!videosSwapped) {

            TextureView sv = trtc2.getVideoView();
            TextureView sf = small_view.getVideoView();

            if (sv != null) {

                if (sv.getParent() != null) {
                    ((ViewGroup) sv.getParent()).removeView(sv);
                    trtc2.addVideoView(sv);
                }
            }

            if (sf != null) {
                if (sf.getParent() != null) {
                    ((ViewGroup) sf.getParent()).removeView(sf);
                    small_view.addVideoView(sf);
                }

            }

        } else {
            TextureView svMain = small_view.getVideoView();
            TextureView svChild = trtc2.getVideoView();

            if (svMain != null) {
                if (svMain.getParent() != null) {
                    ((ViewGroup) svMain.getParent()).removeView(svMain);
                    small_view.addVideoView(svMain);
                }
            }

            if (svChild != null) {
                if (svChild.getParent() != null) {
                    ((ViewGroup) svChild.getParent()).removeView(svChild);
                    trtc2.addVideoView(svChild);
                }
            }
        }
        if (trtcCloud == null) {
            // The room never started (permissions refused): there is no preview to restart.
            return;
        }
        // Restart the local preview in whichever view videosSwapped assigns to it.
        if (!videosSwapped) {
            trtcCloud.startLocalPreview(frontCamera, small_view);

        } else {
            trtcCloud.startLocalPreview(frontCamera, trtc2);
        }
    }

    /**
     * Copies the "user_id" and "room_id" extras only when present, so missing extras leave the
     * fields null. userId goes to the float window service and roomId to the room number label,
     * while room entry uses callInfo.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (intent.getStringExtra("user_id") != null) {
            userId = intent.getStringExtra("user_id");
        }
        if (intent.getStringExtra("room_id") != null) {
            roomId = intent.getStringExtra("room_id");
        }
    }

    public boolean speakerOn = false;

    /**
     * Starts from the earpiece, matching the route startRoom sets. Each tap flips between speaker
     * and earpiece and mirrors the state on the button.
     */
    private void toggleSpeaker() {
        speakerOn = !speakerOn;
        if (speakerOn) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
        Toast.makeText(this, speakerOn ? "开启扬声器" : "关闭扬声器", Toast.LENGTH_SHORT).show();
        handsFreeButton.setActivated(speakerOn);

    }

    public boolean muted = false;

    private void hangUp() {

        // The elapsed seconds are posted before leaving, since onExitRoom later finishes the
        // activity.
        EventBus.getDefault().post(elapsedSeconds+"");
        exitRoom();
    }

    private void exitRoom() {
        // trtcCloud is null when the room never started. Completion of the exit is reported
        // through RoomListener.onExitRoom.
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
        }
    }

    /**
     * With muted false, local audio capture stops; with muted true it restarts. The flag and the
     * button state flip afterwards.
     */
    private void toggleMute() {
        if (!muted) {
            trtcCloud.stopLocalAudio();
        } else {
            trtcCloud.startLocalAudio();
        }
        muted = !muted;
        muteButton.setActivated(muted);
        Toast.makeText(this, muted ? "开启静音" : "关闭静音", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called on every remote video change; it hides the answer label and starts the timer, which
     * returns early if it is already running. With at least one remote user, it clears all
     * rendering and re-binds the local preview and mUserIds.get(0) to the pair of views chosen by
     * videosSwapped. With an empty list, the current views are left untouched.
     */
    private void switchVideoViews() {
        acceptCallView.setVisibility(View.GONE);
        startTimer();

        if (CollectionUtils.isNotEmpty(mUserIds)) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopAllRemoteView();
            trtcCloud.stopLocalPreview();

            if (!videosSwapped) {

                trtcCloud.startLocalPreview(frontCamera, small_view);
                trtcCloud.startRemoteView(mUserIds.get(0), trtc2);
            } else {
                trtcCloud.startLocalPreview(frontCamera, trtc2);
                trtcCloud.startRemoteView(mUserIds.get(0), small_view);
            }
        }

    }

    private void toggleDebugView() {
        // (mode + 1) % 3 cycles 0 -> 1 -> 2 -> 0; e.g. 2 gives 3 % 3 = 0.
        debugViewMode = (debugViewMode + 1) % 3;
        trtcCloud.showDebugView(debugViewMode);
    }

    public int elapsedSeconds;

    /**
     * A non-null timerRunnable means the timer is already running, so a repeated call neither
     * resets the count nor adds a second tick chain.
     */
    private void startTimer() {
        if (timerRunnable != null) {
            return;
        }
        // Each new timer starts at 0, and the first tick, after 1000 ms, sets elapsedSeconds to 1.
        elapsedSeconds = 0;
        timeView.setText(formatTime(elapsedSeconds));
        if (timerRunnable == null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    // At 900 seconds (15:00) an "SO" event is posted on EventBus; at 840 seconds,
                    // 60 seconds earlier, a one-minute warning toast is shown.
                    if (elapsedSeconds == 900) {
                        EventBus.getDefault().post("SO");
                    }
                    if (elapsedSeconds == 840) {
                        Toast.makeText(RTCActivity.this, "视频问诊只剩一分钟，请尽快处理", Toast.LENGTH_SHORT).show();
                    }
                    if (RTCActivity.this != null && timeView != null) {
                        RTCActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                timeView.setText(formatTime(elapsedSeconds));
                            }
                        });
                    }
                    // Each tick reposts itself, so the chain continues until stopTimer removes the
                    // pending callback.
                    timerHandler.postDelayed(timerRunnable, 1000);
                }
            };
        }
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void startFloatWindow() {
        // The activity moves to the background, and the view holding the remote stream (trtc2, or
        // small_view when swapped) is handed to FloatWindowHolder for the service.
        moveTaskToBack(true);
        if (!videosSwapped) {
            FloatWindowHolder.videoView = trtc2;
        } else {
            FloatWindowHolder.videoView = small_view;
        }

        Intent intent = new Intent(RTCActivity.this, FloatVideoWindowService.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isMyself", isMyselfFlag);
        // serviceBound keeps the bindService result so that later unbind calls match a real
        // binding.
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void stopTimer() {
        // Clearing timerRunnable lets the next startTimer build a fresh runnable and reset
        // elapsedSeconds to 0.
        timerHandler.removeCallbacks(timerRunnable);
        timerRunnable = null;
    }

    private void switchCamera() {
        trtcCloud.switchCamera();
    }

    public static final String HTTP_SCHEME = "http";

    //开始
    private void startRoom(TXCloudVideoView view) {
        // The answer label stays visible until the first remote video arrives and switchVideoViews
        // hides it.
        acceptCallView.setVisibility(View.VISIBLE);

        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        // The listener is set before enterRoom so that callbacks about this entry reach
        // RoomListener.
        trtcCloud.setListener(new RoomListener(this));

        trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = callInfo.getSdkappid();
        trtcParams.userId = callInfo.getUserId();
        trtcParams.roomId = callInfo.getRoomId();               // 数字房间号
        trtcParams.strRoomId = callInfo.getStrRoomId();
        trtcParams.userDefineRecordId = callInfo.getInquiryId();
        trtcParams.userSig = callInfo.getUserSig();
        // Anchor role in the video call scene, so this user publishes audio and video.
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        trtcCloud.startLocalAudio();
        // The passed view receives the local preview. onCreate and onRequestPermissionsResult pass
        // small_view, which matches videosSwapped being false.
        trtcCloud.startLocalPreview(frontCamera, view);

        TXBeautyManager txBeautyManager = trtcCloud.getBeautyManager();
        txBeautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleNature);
        txBeautyManager.setBeautyLevel(1);
        txBeautyManager.setWhitenessLevel(1);

        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // Encoder settings: 1280x720 in portrait mode at 15 fps and 550 kbps.
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
        encParam.videoFps = 15;
        encParam.videoBitrate = 550;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        trtcCloud.setVideoEncoderParam(encParam);
        // Start on the earpiece, consistent with speakerOn being false.
        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    private boolean checkPermissions() {
        // Below API 23 the method returns true at once. Otherwise every one of the four
        // permissions not yet held is requested in one call, and false is returned so the caller
        // waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        REQUEST_CODE_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    private String formatTime(int elapsed) {
        // Passes minutes and remaining seconds to the format string; e.g. 125 seconds gives 2 and
        // 5.
        return getString(R.string.trtccalling_called_time_format, elapsed / 60, elapsed % 60);
    }

    //交换view 大小
    private void arrangeViews(View large, View small) {
        // The large view fills the parent. The small one becomes a 400 x 400 pixel box at the top
        // right, with 10 pixel top and right margins.
        RelativeLayout.LayoutParams largeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        largeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        large.setLayoutParams(largeParams);

        RelativeLayout.LayoutParams smallParams = new RelativeLayout.LayoutParams(400, 400);
        smallParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        smallParams.setMargins(0, 10, 10, 0);
        small.setLayoutParams(smallParams);
    }

}
