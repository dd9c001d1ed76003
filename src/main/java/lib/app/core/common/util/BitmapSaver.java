package lib.app.core.common.util;

import android.graphics.Bitmap;

/** FileUtil.saveBitmap under the name BaseOpenNewWebViewActivity uses. */
public class BitmapSaver extends FileUtil {
    public static String save(Bitmap bitmap, String dir, String name) {
        return saveBitmap(bitmap, dir, name);
    }
}
