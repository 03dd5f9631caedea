package com.elrolix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.quarinor.base.AppSession;
import com.quarinor.base.VieApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class VProviderTest {

    private static int setUpRuns() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeSafe")) {
            if (item.msg.contains("APP_ONCREATE")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void setUpRunsOnceWhicheverStartsFirst() {
        // The application came first here: the provider captures it and finds the set-up done.
        assertEquals(1, setUpRuns());
        Robolectric.setupContentProvider(VProvider.class);
        assertSame(AppSession.app(), VProvider.appContext.getApplicationContext());
        assertEquals(1, setUpRuns());

        // As Android starts a process: the application is attached, the provider is created, and
        // only then does the application's onCreate run.
        VieApplication app = new VieApplication();
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ClassParameter.from(Context.class, AppSession.app().getBaseContext()));
        Robolectric.setupContentProvider(VProvider.class);
        assertEquals(2, setUpRuns());
        app.onCreate();
        assertEquals(2, setUpRuns());
    }
}
