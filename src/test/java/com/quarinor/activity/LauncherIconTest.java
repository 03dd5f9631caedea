package com.quarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;

import com.elrolix.main.me.AdvancedSettingsActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherIconTest {

    private static int state(String name) {
        return AppSession.app().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(AppSession.app(), name));
    }

    @Test
    public void theAliasShowsItsOwnIcon() {
        AdvancedSettingsActivity settings = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
        settings.findViewById(R.id.change_icon_cb).findViewById(R.id.checkbox).performClick();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(AppSession.app().getPackageName());
        List<ResolveInfo> entries = AppSession.app().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, entries.size());
        assertNotEquals(AppSession.app().getApplicationInfo().icon, entries.get(0).getIconResource());
    }

    @Test
    public void appIconRowSwitchesTheLauncherBetweenActivityAndAlias() {
        AdvancedSettingsActivity settings = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();

        settings.findViewById(R.id.change_icon_cb).findViewById(R.id.checkbox).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.quarinor.activity.EntryActivity"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.quarinor.activity.EntryActivityAlias"));

        settings.findViewById(R.id.change_icon_cb).findViewById(R.id.checkbox).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.quarinor.activity.EntryActivity"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.quarinor.activity.EntryActivityAlias"));
    }
}
