package lib.app.core.common.util;

import android.content.Context;

import java.io.File;

/** Clears recordings, downloads and saved pictures older than a week from the app's folder. */
public class BackgroundTask {
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public static boolean shouldRun(Context context) {
        File[] files = new File(DirUtil.getDir()).listFiles();
        return files != null && files.length > 0;
    }

    public static void run(Context context) {
        File[] files = new File(DirUtil.getDir()).listFiles();
        if (files == null) return;
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        for (File f : files) if (f.lastModified() < oldest) DirUtil.deleteFile(f.getPath());
    }
}
