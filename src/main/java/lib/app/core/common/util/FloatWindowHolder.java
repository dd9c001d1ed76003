package lib.app.core.common.util;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** Hands the call's large video view to the floating window service. */
public class FloatWindowHolder {
    public static TXCloudVideoView videoView;
}
