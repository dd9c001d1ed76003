package lib.app.core.common.util;

/** DirUtil under the names BaseOpenNewWebViewActivity uses. */
public class CacheDirUtil extends DirUtil {
    public static String getCacheDir() {
        return getDir();
    }

    public static void delete(String path) {
        deleteFile(path);
    }
}
