package com.quarinor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import com.elrolix.model.DaoHelper;
import com.google.firebase.FirebaseApp;
import com.quarinor.receiver.LocationProvidersChangedBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import app.call.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void processStartCreatesManagersAndTellsTheEngine() {
        VieApplication app = AppSession.app();
        assertSame(app, ResourceUtils.getApp());
        assertSame(AppSession.engine(), app.playFile);
        assertNotNull(app.localMonitor);
        assertNotNull(app.alertManager);
        assertSame(DaoHelper.get(), VieApplication.daoHelper);

        // The minimum bitrate goes to the engine; vp9 only with four cores or more.
        assertTrue(AppSession.engine().getLocalCommands().contains("setminbitrate"));
        assertEquals(Runtime.getRuntime().availableProcessors() >= 4,
                AppSession.engine().getLocalCommands().contains("setvp9enc 1"));

        int locationReceivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof LocationProvidersChangedBroadcastReceiver
                    && wrapper.intentFilter.hasAction(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                locationReceivers++;
            }
        }
        assertEquals(1, locationReceivers);

        // Firestore is off in this build, so Firebase is not started.
        assertTrue(FirebaseApp.getApps(app).isEmpty());
    }
}
