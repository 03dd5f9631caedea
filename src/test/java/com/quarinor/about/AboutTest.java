package com.quarinor.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrolix.main.WebViewActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.navigation.Navigator;
import ma.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
    }

    private static AboutActivity openAbout() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAbout(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static void click(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        AppSession.idle();
    }

    @Test
    public void showsVersionOpensPagesAndChecksForUpdates() throws Exception {
        AboutActivity about = openAbout();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        click(about, R.id.terms_of_service);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.vendor-site.example/terms.html", page.getDataString());
        click(about, R.id.privacy_poilcy);
        assertEquals("http://www.vendor-site.example/privacy.html", shadowOf(about).getNextStartedActivity().getDataString());

        click(about, R.id.check_updates);
        // Online, the check runs in the background behind the "checking" dialog.
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking instanceof UpdateDialog);
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            AppSession.idle();
        }
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        assertFalse(checking.isShowing());
    }

    @Test
    public void pageOpensInTheAppWhenNoBrowserTakesIt() {
        AboutActivity about = openAbout();
        shadowOf(AppSession.app()).checkActivities(true);
        click(about, R.id.terms_of_service);
        Intent fallback = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), fallback.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, fallback).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("http://www.vendor-site.example/terms.html", shadowOf(view).getLastLoadedUrl());
    }
}
