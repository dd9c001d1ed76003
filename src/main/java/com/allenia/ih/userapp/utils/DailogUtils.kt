package com.allenia.ih.userapp.utils

import android.app.Dialog
import android.content.Context
import android.view.WindowManager

/** Sizes a dialog's window as a share of the screen (0 keeps its own size) and places it. */
object DailogUtils {
    @JvmStatic
    fun setDialogWeight(dialog: Dialog?, ctx: Context, widthRatio: Double, heightRatio: Double, gravity: Int) {
        val window = dialog?.window ?: return
        val metrics = ctx.resources.displayMetrics
        val params = window.attributes
        params.width = if (widthRatio > 0) (metrics.widthPixels * widthRatio).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        params.height = if (heightRatio > 0) (metrics.heightPixels * heightRatio).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = gravity
        window.attributes = params
    }
}
