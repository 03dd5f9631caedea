// Stand-in for the native video engine's camera enumeration (the engine is a JNI device and
// renderer library with no published artifact). It only keeps the context it is given.
package org.webrtc.videoengine;

import android.content.Context;

public class VideoCaptureDeviceInfoAndroid {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
