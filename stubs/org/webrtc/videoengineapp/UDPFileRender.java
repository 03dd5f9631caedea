/*
 * Stand-in for the native video engine's recording player (org.webrtc.videoengineapp.UDPFileRender),
 * a JNI renderer that can't be had. It keeps the playback state the app drives (file, surface,
 * playing, paused) and draws nothing. A file of the engine stand-in holds only its recorded length
 * (ms); the position runs with the clock while playing and is reported against that length. A
 * file that is missing or holds no length does not play.
 */
package org.webrtc.videoengineapp;

import android.os.SystemClock;
import android.view.SurfaceView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class UDPFileRender {
    private String fileName;
    private SurfaceView surface;
    private boolean playing;
    private boolean paused;
    private long length;
    private long played;
    private long runningSince;

    public void Play(String fileName, SurfaceView surface) {
        Stop();
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            length = Long.parseLong(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return;
        }
        this.fileName = fileName;
        this.surface = surface;
        playing = length > 0;
        runningSince = SystemClock.uptimeMillis();
    }

    public void Pause() {
        if (playing && !paused) {
            played += SystemClock.uptimeMillis() - runningSince;
            paused = true;
        }
    }

    public void Resume() {
        if (playing && paused) {
            runningSince = SystemClock.uptimeMillis();
            paused = false;
        }
    }

    public void Stop() {
        playing = false;
        paused = false;
        fileName = null;
        surface = null;
        length = 0;
        played = 0;
    }

    /**
     * Progress of the playing file, 0 to 100.
     */
    public int GetPosition() {
        if (!playing) {
            return 0;
        }
        long position = played + (paused ? 0 : SystemClock.uptimeMillis() - runningSince);
        return (int) Math.min(100, position * 100 / length);
    }
}
