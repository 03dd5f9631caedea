// Stand-in for the native video engine's renderer factory (the engine is a JNI device and renderer
// library with no published artifact). The remote video is drawn by the engine into the surface it
// is given; here the surface stays empty. It counts the rotations the app asks for, so that they
// can be read back.
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {

    private static int rotations;

    public static SurfaceView CreateRenderer(Context context) {
        return new SurfaceView(context);
    }

    // Turns the remote picture by a quarter.
    public static void Rotate() {
        rotations = (rotations + 1) % 4;
    }

    public static int getRotation() {
        return rotations * 90;
    }
}
