package com.quarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elrolix.main.MainActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.call.AppPrefs;
import app.navigation.Navigator;

@RunWith(RobolectricTestRunner.class)
public class AssistantActivityTest {
    private AssistantActivity assistant;

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppPrefs.putString("assistant_keyword", "open sesame");
        AppPrefs.setAssistantEnabled(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAssistant(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assistant = Robolectric.buildActivity(AssistantActivity.class, intent).setup().get();
    }

    private Intent search(String text) {
        ((EditText) assistant.findViewById(R.id.textEt)).setText(text);
        assistant.findViewById(R.id.searchBt).performClick();
        AppSession.idle();
        return shadowOf(assistant).getNextStartedActivity();
    }

    @Test
    public void queryIsSearchedOnTheWeb() {
        Intent page = search(" cats & dogs ");
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.google.com/search?q=cats%20%26%20dogs", page.getDataString());
        assertFalse(assistant.isFinishing());
    }

    @Test
    public void keywordLeavesAssistantModeForTheMainScreen() {
        Intent main = search("open sesame ");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(AppPrefs.getMainPrefs().getBoolean("assistant_enabled", true));
        assertTrue(assistant.isFinishing());
    }

    @Test
    public void emptyQueryDoesNothing() {
        assertNull(search("  "));
        assertTrue(AppPrefs.getMainPrefs().getBoolean("assistant_enabled", false));
        assertFalse(assistant.isFinishing());
    }
}
