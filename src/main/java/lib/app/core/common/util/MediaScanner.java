package lib.app.core.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Adds a saved file to the device's media library. */
public class MediaScanner {
    public MediaScanner(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
