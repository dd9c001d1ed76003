/*
 * Passes a file, result handler and target url straight to ImageUploader: upload sends it as an
 * image, uploadRecord as audio.
 */
package lib.app.core.common.util;

import android.os.Handler;

import java.io.File;

/** ImageUploader under the names BaseOpenNewWebViewActivity uses. */
public class UploadHelper extends ImageUploader {
    public static void upload(File file, Handler handler, String url) {
        uploadImage(file, handler, url);
    }

    public static void uploadRecord(File file, Handler handler, String url) {
        uploadAudio(file, handler, url);
    }
}
