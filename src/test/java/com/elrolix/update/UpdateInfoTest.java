package com.elrolix.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoTest {

    private static String vbToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).getString("vb_token", null);
    }

    @Test
    @Config(qualifiers = "fr")
    public void parsesAnUpdateAndStoresItsRelay() {
        UpdateInfo info = UpdateInfo.parse("{\"url\":\"https://updates.example/app.apk\",\"versionCode\":42,"
                + "\"updateContent\":{\"en\":\"Fixes\",\"fr\":\"Corrections\"},\"config\":{\"relay\":\"r-7\"}}");
        assertEquals(42, info.versionCode);
        assertEquals("https://updates.example/app.apk", info.url);
        assertTrue(info.isIgnorable);
        assertEquals("Corrections", info.getUpdateContent());
        assertEquals("r-7", vbToken());
    }

    @Test
    @Config(qualifiers = "de")
    public void fallsBackToEnglishThenNothing() {
        assertEquals("Fixes", UpdateInfo.parse("{\"updateContent\":{\"en\":\"Fixes\"},\"isIgnorable\":false}").getUpdateContent());
        UpdateInfo bare = UpdateInfo.parse("{\"config\":{}}");
        assertEquals("", bare.getUpdateContent());
        assertFalse(UpdateInfo.parse("{\"isIgnorable\":false}").isIgnorable);
        assertNull(vbToken());
        assertNull(UpdateInfo.parse(""));
    }
}
