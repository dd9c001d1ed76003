// Stand-in for ZXingLite 1.x: the scan settings. The camera is a device, so a result reaches
// onResult only from whoever decodes one; unhandled and not continuous, it is returned as
// SCAN_RESULT and the screen closes, as the library does.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;

import com.king.zxing.camera.FrontLightMode;

public class CaptureHelper {
    private final CaptureActivity activity;
    private boolean continuousScan;

    public CaptureHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    public CaptureHelper playBeep(boolean playBeep) { return this; }
    public CaptureHelper vibrate(boolean vibrate) { return this; }
    public CaptureHelper frontLightMode(FrontLightMode mode) { return this; }
    public CaptureHelper tooDarkLux(float lux) { return this; }
    public CaptureHelper brightEnoughLux(float lux) { return this; }
    public CaptureHelper continuousScan(boolean continuous) { continuousScan = continuous; return this; }
    public CaptureHelper supportLuminanceInvert(boolean invert) { return this; }

    public void onResult(String result) {
        if (activity.onResultCallback(result) || continuousScan) return;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", result));
        activity.finish();
    }
}
