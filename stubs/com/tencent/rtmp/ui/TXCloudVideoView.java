// Stand-in for TRTC's TXCloudVideoView (com.tencent.rtmp.ui): a frame that holds a video surface.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureView getVideoView() {
        return videoView;
    }

    public void addVideoView(TextureView view) {
        removeAllViews();
        videoView = view;
        if (view != null) addView(view);
    }

    /** Shows a stream: the view gets a surface (the picture itself is a device's). */
    public void showVideo() {
        if (videoView == null) addVideoView(new TextureView(getContext()));
    }

    public void clearVideo() {
        removeAllViews();
        videoView = null;
    }
}
