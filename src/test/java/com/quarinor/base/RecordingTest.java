/*
 * Places a call to a camera, then checks that recording only starts once the camera has accepted.
 * Starting and stopping must send the matching engine commands and post recording-state events.
 * The finished file must be registered with the recording store under a name built from the
 * camera's resource.
 */
package com.quarinor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import core.RecordingStore;

import events.RecordingStateEvent;

/**
 * The viewer records a call it placed to one of its cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * The resource after the slash, Garage, becomes the prefix of the recording file name.
     */
    static final String CAMERA = "alice@xmpp.service.example/Garage";

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppSession.logIn();
    }

    @Test
    public void recordingIsNamedFinishedAndRegistered() {
        // Recorded from the start, so index 0 is the start event and index 1 the stop event.
        List<RecordingStateEvent> states = AppSession.record(RecordingStateEvent.class);
        VieApplication app = AppSession.app();
        app.startCall(CAMERA, false);
        assertTrue(AppSession.engine().getLocalCommands().contains("vcall " + CAMERA));

        // Nothing is recorded before the camera accepts.
        app.startRecording();
        // A start before acceptance is ignored rather than queued, so recording is still off after
        // the accept below.
        assertFalse(app.isRecording());
        AppSession.engine().deliverCallAccepted();
        // Idling lets the app handle the accept before the second startRecording.
        AppSession.idle();

        app.startRecording();
        assertTrue(app.isRecording());
        assertTrue(states.get(0).recording);
        // The newest engine command carries the output path after the "startrecording " prefix.
        String command = AppSession.engine().getLocalCommands().get(AppSession.engine().getLocalCommands().size() - 1);
        assertTrue(command.startsWith("startrecording "));
        assertTrue(new File(command.substring("startrecording ".length())).getName().startsWith("Garage"));

        app.stopRecording();
        assertFalse(app.isRecording());
        assertTrue(AppSession.engine().getLocalCommands().contains("stoprecording"));
        assertFalse(states.get(1).recording);
        List<File> files = RecordingStore.get().getFiles();
        assertEquals(1, files.size());
        assertTrue(files.get(0).exists());
        // Name, eight-digit date, dash, six-digit time, then the length in seconds, e.g.
        // Garage_12345678-123456_42s.mp4.
        assertTrue(files.get(0).getName().matches("Garage_\\d{8}-\\d{6}_\\d+s\\.mp4"));
    }
}
