package lib.app.core.common.util;

import com.renvovik.utils.FileUtils;

/** The folder for recordings, downloads and saved pictures (ends with a separator). */
public class DirUtil {
    public static String getDir() {
        return FileUtils.getAppPath();
    }

    public static void deleteFile(String path) {
        FileUtils.deleteFile(path);
    }
}
