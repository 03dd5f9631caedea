// Stand-in for the native video engine's Java API under the name the call screen uses; see
// ViEAndroidJavaAPIPlayFile.
package org.webrtc.videoengineapp;

public class WebRtcApi extends ViEAndroidJavaAPIPlayFile {
}
