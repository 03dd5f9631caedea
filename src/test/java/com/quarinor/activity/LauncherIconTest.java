package com.quarinor.activity;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.quarinor.base.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.navigation.Navigator;

@RunWith(RobolectricTestRunner.class)
public class LauncherIconTest {

    private static int state(String name) {
        return AppSession.app().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(AppSession.app(), name));
    }

    @Test
    public void launcherEntrySwitchesBetweenActivityAndAlias() {
        Navigator.setLauncherAlias(true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.quarinor.activity.EntryActivity"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.quarinor.activity.EntryActivityAlias"));

        Navigator.setLauncherAlias(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.quarinor.activity.EntryActivity"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.quarinor.activity.EntryActivityAlias"));
    }
}
