// Stand-in for MP3Recorder (com.czt.mp3recorder, not served): the microphone is a device, so this
// writes silent MP3 frames (128 kbit/s, 44.1 kHz) into the given file for as long as it records.
package com.czt.mp3recorder;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final byte[] FRAME = new byte[417];

    static {
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x90;
        FRAME[3] = (byte) 0x64;
    }

    private final File file;
    private volatile boolean recording;
    private volatile boolean paused;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /**
     * The handler is ignored here, so nothing is ever posted to it, unlike the library, which
     * sends its recording errors to this handler.
     */
    public void setErrorHandler(Handler handler) {
    }

    public void start() throws IOException {
        if (recording) return;
        FileOutputStream out = new FileOutputStream(file);
        out.write(FRAME);
        recording = true;
        thread = new Thread(() -> {
            try (FileOutputStream o = out) {
                while (recording) {
                    if (!paused) o.write(FRAME);
                    Thread.sleep(26);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        });
        thread.start();
    }

    public boolean isRecording() {
        return recording;
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    public void stop() {
        recording = false;
        try {
            if (thread != null) thread.join(1000);
        } catch (InterruptedException ignored) {
        }
    }
}
