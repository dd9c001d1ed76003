/*
 * Applies status-bar settings to an activity's window. Flags are only ever added, so passing false
 * for translucent or darkIcons leaves whatever an earlier call or the theme set.
 */
package com.renvovik.android.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours the status bar; translucent lays the content under it, darkIcons asks for dark icons. */
object StatusBarUtil {
    @JvmStatic
    fun setStatusColor(activity: Activity, translucent: Boolean, darkIcons: Boolean, @ColorRes color: Int) {
        val window = activity.window
        if (translucent) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The id is resolved as a colour resource, so a raw ARGB value throws
        // Resources.NotFoundException.
        window.statusBarColor = ContextCompat.getColor(activity, color)
        if (darkIcons) window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
