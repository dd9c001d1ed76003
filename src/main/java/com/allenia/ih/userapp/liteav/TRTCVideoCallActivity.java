/*
 * Declares an empty Activity subclass with no behavior of its own.
 */
package com.allenia.ih.userapp.liteav;

import android.app.Activity;

public class TRTCVideoCallActivity extends Activity {
}
