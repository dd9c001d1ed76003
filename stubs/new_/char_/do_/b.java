// Obfuscated name for com.czt.mp3recorder.MP3Recorder: a(Handler) = setErrorHandler, g = start,
// f = isRecording, a(boolean) = setPause, h = stop.
package new_.char_.do_;

import android.os.Handler;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class b extends MP3Recorder {
    public b(File file) {
        super(file);
    }

    public void a(Handler handler) {
        setErrorHandler(handler);
    }

    public void g() throws IOException {
        start();
    }

    public boolean f() {
        return isRecording();
    }

    public void a(boolean pause) {
        setPause(pause);
    }

    public void h() {
        stop();
    }
}
