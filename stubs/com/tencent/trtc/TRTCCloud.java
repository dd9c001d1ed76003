// Stand-in for TRTC's video-call cloud (com.tencent.trtc): the served SDK loads native code, and the
// cloud is a server. This one keeps the call's state (room, microphone, camera, audio route, debug
// view, the views that show each stream) and reports to the listener as the cloud does: entering
// answers onEnterRoom (elapsed time, or a negative error code and onError), exiting onExitRoom;
// remote users are reported by remoteUserVideo.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    public TRTCCloudListener listener;
    public TRTCCloudDef.TRTCParams params;
    public TRTCCloudDef.TRTCVideoEncParam encParam;
    public TXCloudVideoView localView;
    public boolean frontCamera = true, audioStarted, inRoom;
    public int audioRoute, debugViewMode;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) { this.listener = listener; }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.params = params;
        boolean valid = params.sdkAppId != 0 && params.userId != null && params.userSig != null
                && (params.roomId != 0 || (params.strRoomId != null && !params.strRoomId.isEmpty()));
        inRoom = valid;
        main.post(() -> {
            if (listener == null) return;
            if (valid) {
                listener.onEnterRoom(1);
            } else {
                listener.onEnterRoom(TXLiteAVCode.ERR_ROOM_ENTER_FAIL);
                listener.onError(TXLiteAVCode.ERR_ROOM_ENTER_FAIL, "进房参数错误", null);
            }
        });
    }

    public void exitRoom() {
        inRoom = false;
        remoteViews.clear();
        main.post(() -> { if (listener != null) listener.onExitRoom(0); });
    }

    /** A remote user's video came or went, as the cloud reports it. */
    public void remoteUserVideo(String userId, boolean available) {
        if (listener != null) listener.onUserVideoAvailable(userId, available);
    }

    public void remoteUserLeave(String userId, int reason) {
        if (listener != null) listener.onRemoteUserLeaveRoom(userId, reason);
    }

    public void startLocalAudio() { audioStarted = true; }
    public void stopLocalAudio() { audioStarted = false; }

    public void startLocalPreview(boolean front, TXCloudVideoView view) {
        frontCamera = front;
        localView = view;
        if (view != null) view.showVideo();
    }

    public void stopLocalPreview() {
        if (localView != null) localView.clearVideo();
        localView = null;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
        view.showVideo();
    }

    public void stopRemoteView(String userId) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) view.clearVideo();
    }

    public void stopAllRemoteView() {
        for (TXCloudVideoView view : remoteViews.values()) view.clearVideo();
        remoteViews.clear();
    }

    public void setAudioRoute(int route) { audioRoute = route; }
    public void showDebugView(int mode) { debugViewMode = mode; }
    public void switchCamera() { frontCamera = !frontCamera; }
    public TXBeautyManager getBeautyManager() { return beautyManager; }
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) { encParam = param; }
}
