/*
 * Holds small, independent screen helpers: drawing the window under a tinted status bar, turning a
 * gallery result into a file path, reading a QR or bar code from a picture file, and showing a
 * short toast. getImagePath and decodeImage return null instead of failing, so the path from one
 * can go straight into the other.
 */
package com.renvovik.android.zxing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/** Lays the screen under a translucent status bar and pads the toolbar below it. */
object StatusBarUtils {
    @JvmStatic
    fun immersiveStatusBar(activity: Activity, toolbar: View?, alpha: Float) {
        val window = activity.window
        // Android ignores statusBarColor while FLAG_TRANSLUCENT_STATUS is set, so that flag is
        // cleared before the colour is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.argb((alpha * 255).toInt(), 0, 0, 0)
        // The whole visibility value is replaced; layout-fullscreen lets the content run under the
        // bar, which is why the toolbar is padded below.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        toolbar ?: return
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val top = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // The height is added to the existing top padding, so calling this twice for the same
        // toolbar pads it twice.
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + top, toolbar.paddingRight, toolbar.paddingBottom)
    }
}

/** The file path of a picture picked from the gallery. */
object UriUtils {
    @JvmStatic
    fun getImagePath(ctx: Context, data: Intent): String? {
        val uri = data.data ?: return null
        if ("file" == uri.scheme) return uri.path
        // Content URIs are looked up in the media store's DATA column; use closes the cursor, and
        // a null or empty result falls through to null.
        ctx.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }
}

/** Decodes a QR or bar code from a picture file. */
object ZXingUtils {
    @JvmStatic
    fun decodeImage(path: String?): String? {
        val bitmap = BitmapFactory.decodeFile(path ?: return null) ?: return null
        // One int per pixel: a 4000×3000 photo needs 12 million ints, about 48 MB.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val hints = mapOf(DecodeHintType.TRY_HARDER to true)
        return try {
            // ZXing throws when it finds no code, and that becomes null like the other failures.
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (e: Exception) {
            null
        }
    }
}

object BaseToast {
    @JvmStatic
    fun show(ctx: Context, msg: String) = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
}
