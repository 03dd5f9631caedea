// Stand-in for the native video engine's camera callback interface (the engine is a JNI device and
// renderer library with no published artifact).
package org.webrtc.videoengine;

public interface CameraListener {

    void onCameraOpened();
}
