/*
 * Opens the local camera preview with a logged-in user, a nickname and two cameras registered with
 * the camera shadow. It checks the title, the surface in the local container, and that the
 * floating controls hide after 3000 ms. The switch, flash and night vision toggles reach the
 * engine and the capture class, and motion and sound detection start the local monitor. Stopping
 * the screen with detection on shows a toast. A new preview then starts with the floating controls
 * hidden and motion detection still checked.
 */
package com.elrolix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.videoengine.VideoCaptureAndroid;

import app.call.AppPrefs;
import monitor.LocalMonitor;

/**
 * The local preview of this phone's camera, started directly: nothing in the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void thePreviewShowsTheCameraAndEachToggleReachesTheEngine() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppPrefs.setNickname("Garage");
        AppSession.logIn();
        // Registering two camera infos makes the device report more than one camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());

        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        PreviewActivity activity = controller.get();
        assertEquals(activity.getString(R.string.device_type_android), activity.getSupportActionBar().getTitle().toString());
        assertEquals("Garage", ((TextView) activity.findViewById(R.id.toolbar_user)).getText().toString());
        assertTrue(activity._localContainer.getChildAt(0) instanceof SurfaceView);
        assertEquals(View.VISIBLE, activity._floatContainer.getVisibility());
        AppSession.advance(3000);
        assertEquals(View.GONE, activity._floatContainer.getVisibility());

        click(activity, R.id.switch_camera);
        click(activity, R.id.toggle_flash);
        click(activity, R.id.toggle_nightvision);
        // Night vision is clicked last, so enablellp is the last local command. The camera switch
        // shows up as a local command too, and the flash state is read from the capture class.
        assertEquals("enablellp", last(AppSession.engine().getLocalCommands()));
        assertTrue(AppSession.engine().getLocalCommands().contains("switchcameralocal"));
        assertTrue(((Checkable) activity.findViewById(R.id.switch_camera)).isChecked());
        assertTrue(VideoCaptureAndroid.isFlashlightOn());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nightvision_sb).getVisibility());

        click(activity, R.id.motion_detection);
        click(activity, R.id.sound_detection);
        assertTrue(LocalMonitor.isMotionEnabled() && LocalMonitor.isSoundEnabled());
        assertTrue(LocalMonitor.get().isStarted());

        // Detection settings outlive the screen: stopping shows a toast, and the fresh preview
        // below still has motion checked.
        controller.pause().stop();
        assertEquals(activity.getString(R.string.detection_still_on), ShadowToast.getTextOfLatestToast());
        activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertEquals(View.GONE, activity._floatContainer.getVisibility());
        assertTrue(((Checkable) activity.findViewById(R.id.motion_detection)).isChecked());
    }

    /**
     * idle after each click lets its queued work run before the next click.
     */
    private static void click(PreviewActivity activity, int id) {
        activity.findViewById(id).performClick();
        AppSession.idle();
    }

    private static String last(java.util.List<String> list) {
        return list.get(list.size() - 1);
    }
}
