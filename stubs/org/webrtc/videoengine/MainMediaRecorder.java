// Stand-in for the native video engine's media recorder (the engine is a JNI device and renderer
// library with no published artifact). There is no video stream here: a recording creates its
// output file, and stopping it reports RecordingStopped on the bus from the main looper, as the
// engine does when the file is closed.
package org.webrtc.videoengine;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import events.EventBus;

public class MainMediaRecorder {

    public static class RecordingStopped {
        public final boolean fromLocal;

        public RecordingStopped(boolean fromLocal) {
            this.fromLocal = fromLocal;
        }
    }

    private static boolean stopping;

    public static void startRecording(String outputPath, int width, int height, boolean fromLocal) {
        try {
            new File(outputPath).createNewFile();
        } catch (IOException e) {
            // the recording has no file
        }
    }

    public static void stopRecordingAsync(final boolean fromLocal) {
        stopping = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.post(new RecordingStopped(fromLocal));
            }
        });
    }

    public static boolean isStopping() {
        return stopping;
    }

    public static void clearStoppingFlag() {
        stopping = false;
    }
}
