/*
 * Gives the "record" folder in external app storage, or in internal files when that is
 * unavailable, and creates it if needed; the path ends with a separator so a file name can be
 * appended.
 */
package com.renvovik.utils

import com.renvovik.products.base.App
import java.io.File

/** The app's folder for recordings and saved pictures. */
object FileUtils {
    @JvmStatic
    fun getAppPath(): String {
        val dir = File(App.CONTEXT!!.getExternalFilesDir(null) ?: App.CONTEXT!!.filesDir, "record")
        dir.mkdirs()
        return dir.path + File.separator
    }

    @JvmStatic
    fun deleteFile(path: String?) {
        if (!path.isNullOrEmpty()) File(path).deleteRecursively()
    }
}
