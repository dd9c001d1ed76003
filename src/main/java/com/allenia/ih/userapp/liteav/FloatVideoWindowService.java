/*
 * Moves one existing video view between its place on screen and a floating window. onBind detaches
 * the view, remembering its parent, index and layout params, and adds it to the window manager;
 * onUnbind removes it there and reattaches it with the saved values. The saved values only
 * describe the most recent bind.
 */
package com.allenia.ih.userapp.liteav;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.rtmp.ui.TXCloudVideoView;

import lib.app.core.common.util.FloatWindowHolder;

/**
 * While bound, shows the call's large video view (FloatWindowHolder.videoView) in a small
 * floating window over other apps; unbinding puts it back where it was.
 */
public class FloatVideoWindowService extends Service {
    public class LocalBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();
    public TXCloudVideoView videoView;
    private ViewGroup parent;
    private int index;
    private ViewGroup.LayoutParams params;

    @Override
    public IBinder onBind(Intent intent) {
        // Read at each bind; when nothing is held, binding still returns the binder but shows no
        // window.
        videoView = FloatWindowHolder.videoView;
        if (videoView != null) {
            parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                index = parent.indexOfChild(videoView);
                params = videoView.getLayoutParams();
                // A view can have only one parent, so it has to leave its layout before the window
                // manager can add it.
                parent.removeView(videoView);
            }
            // 360 by 640 pixels, not dp. The window is not focusable, so key input keeps going to
            // whatever lies behind it, and from Android O on the overlay type is the one allowed
            // for such windows.
            WindowManager.LayoutParams window = new WindowManager.LayoutParams(360, 640,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            window.gravity = Gravity.TOP | Gravity.END;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(videoView, window);
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (videoView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeViewImmediate(videoView);
            // index and params put the view back in its old slot with its old size; a view that
            // had no parent stays detached.
            if (parent != null) parent.addView(videoView, index, params);
            videoView = null;
        }
        return super.onUnbind(intent);
    }
}
