package lib.app.core.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /** Writes the bitmap as a JPEG into dir and returns its path, or null when it can't. */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
