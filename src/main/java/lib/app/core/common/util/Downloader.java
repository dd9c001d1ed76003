/*
 * Streams an HTTP response body into a file named after the URL's last path segment. The listener
 * hears percent progress on the worker thread, and the handler receives the outcome.
 */
package lib.app.core.common.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import lib.app.core.common.http.HttpRequest;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into DirUtil's folder on its own thread, reporting progress (0-100); when done it
 * posts 1001 with the file's path, or -1 with the error.
 */
public class Downloader {
    public static final int DONE = 1001;

    public interface ProgressListener {
        void onProgress(double progress);
    }

    public interface ProgressCallback extends ProgressListener {
    }

    public Downloader(int threads, String url, Handler handler, ProgressListener listener) {
        new Thread(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = HttpRequest.client().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new java.io.IOException("HTTP " + response.code());
                // Drops everything up to the last slash, then any query or fragment, so a URL
                // ending /rec.mp3?t=1 gives rec.mp3; an empty result falls back to the name
                // download.
                String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[?#].*", "");
                File file = new File(DirUtil.getDir(), name.isEmpty() ? "download" : name);
                long total = response.body().contentLength(), done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the length is unknown, so mid-stream progress
                        // only fires when the length is known; with a total of 16384, it reports
                        // 50.0 after 8192 bytes.
                        if (total > 0) listener.onProgress(done * 100.0 / total);
                    }
                }
                listener.onProgress(100);
                handler.obtainMessage(DONE, file.getPath()).sendToTarget();
            } catch (Exception e) {
                // A bad status, a missing body or a write error all land here and post a fixed
                // JSON string, not the exception text.
                handler.obtainMessage(-1, "{\"code\":-1,\"msg\":\"下载失败\"}").sendToTarget();
            }
        }).start();
    }
}
