/*
 * DetectionActivity switches store motion and sound detection in LocalMonitor. Taps on the preview
 * and a camera choice go to the engine as stopcamera and setcamera commands, which the test reads
 * in order. The camera choice is limited to the front camera when the phone reports only one
 * camera.
 */
package com.elrolix.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import app.call.AppPrefs;
import monitor.LocalMonitor;

@RunWith(RobolectricTestRunner.class)
public class DetectionActivityTest {

    @Test
    public void switchesStoreDetectionAndTheCameraChoiceAndPreviewGoThroughTheEngine() {
        DetectionActivity activity = Robolectric.buildActivity(DetectionActivity.class).setup().get();
        // The engine is reset after setup, so only commands caused by the test's clicks are
        // recorded.
        AppSession.engine().reset();

        // The motion switch takes effect only after the anim_speed_fast delay. It is still off
        // right after the click and on once the clock advances by that many milliseconds. Sound
        // stays off.
        activity.findViewById(R.id.control_motion_detection).findViewById(R.id.toggle).performClick();
        assertFalse(LocalMonitor.isMotionEnabled());
        AppSession.advance(activity.getResources().getInteger(R.integer.anim_speed_fast));
        assertTrue(LocalMonitor.isMotionEnabled());
        assertFalse(LocalMonitor.isSoundEnabled());

        View preview = activity.findViewById(R.id.camera_container);
        // Tapping the preview stops and then sets the camera, adds a SurfaceView as the
        // container's third child and changes the hint to tap-to-stop.
        preview.performClick();
        AppSession.idle();
        assertEquals(Arrays.asList("stopcamera", "setcamera"), AppSession.engine().getLocalCommands());
        assertTrue(((android.view.ViewGroup) preview).getChildAt(2) instanceof SurfaceView);
        assertEquals(activity.getString(R.string.tap_stop_live_view), ((TextView) activity.findViewById(R.id.tap_tv)).getText().toString());

        // A new camera choice restarts the live view.
        activity.findViewById(R.id.back_rb).performClick();
        AppSession.idle();
        // The back choice is stored and the live view is restarted with a second stop and set
        // pair.
        assertTrue(AppPrefs.useBackCamera());
        assertEquals(Arrays.asList("stopcamera", "setcamera", "stopcamera", "setcamera"), AppSession.engine().getLocalCommands());

        // The clock moves on before the next tap. That tap stops the live view with a fifth
        // command, stopcamera, and the hint returns to tap-to-start.
        AppSession.advance(1000);
        preview.performClick();
        AppSession.idle();
        assertEquals("stopcamera", AppSession.engine().getLocalCommands().get(4));
        assertEquals(activity.getString(R.string.tap_start_live_view), ((TextView) activity.findViewById(R.id.tap_tv)).getText().toString());
    }

    @Test
    public void aPhoneWithOneCameraOffersOnlyTheFrontOne() {
        // The stored choice is the back camera, but only camera 0 is described, so the back option
        // is hidden and the front one is checked, overriding the stored choice.
        AppPrefs.setUseBackCamera(true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        DetectionActivity activity = Robolectric.buildActivity(DetectionActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.back_rb).getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.front_rb)).isChecked());
    }
}
