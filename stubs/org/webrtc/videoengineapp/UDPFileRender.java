/*
 * Stand-in for the native video engine's recording player (org.webrtc.videoengineapp.UDPFileRender),
 * a JNI renderer that can't be had. It keeps the playback state the app drives (file, surface,
 * playing, paused) and decodes nothing, so no frame is drawn and the position stays at 0.
 */
package org.webrtc.videoengineapp;

import android.view.SurfaceView;

public class UDPFileRender {
    private String fileName;
    private SurfaceView surface;
    private boolean playing;
    private boolean paused;

    public void Play(String fileName, SurfaceView surface) {
        this.fileName = fileName;
        this.surface = surface;
        playing = true;
        paused = false;
    }

    public void Pause() {
        if (playing) {
            paused = true;
        }
    }

    public void Resume() {
        paused = false;
    }

    public void Stop() {
        playing = false;
        paused = false;
        fileName = null;
        surface = null;
    }

    /**
     * Progress of the playing file, 0 to 100.
     */
    public int GetPosition() {
        return 0;
    }
}
