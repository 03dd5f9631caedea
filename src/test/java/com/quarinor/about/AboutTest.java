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

import java.io.File;
import java.nio.file.Files;

import app.call.AppPrefs;
import app.navigation.Navigator;
import ma.UpdateDialog;
import ma.UpdateService;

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

    /** Points the update service at a feed file on this machine. */
    private static void feed(int versionCode) throws Exception {
        File file = File.createTempFile("feed", ".json");
        Files.write(file.toPath(), ("{\"versionCode\": " + versionCode + ", \"versionName\": \"" + versionCode + ".0\", "
                + "\"updateContent\": {\"en\": \"Faster alerts\"}, \"url\": \"http://localhost/app.apk\"}").getBytes());
        AppPrefs.putString(UpdateService.KEY_FEED_URL, file.toURI().toString());
    }

    /** Checks for updates and waits for the background check to answer. */
    private static Dialog checkForUpdates(AboutActivity about) throws Exception {
        // Online, the check runs in the background behind the "checking" dialog; its answer waits
        // for the looper.
        about.findViewById(R.id.check_updates).performClick();
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking instanceof UpdateDialog);
        for (int i = 0; i < 200 && checking.isShowing(); i++) {
            Thread.sleep(10);
            AppSession.idle();
        }
        assertFalse(checking.isShowing());
        return ShadowDialog.getLatestDialog();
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

        feed(1);
        checkForUpdates(about);
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFeedWithANewerVersionOffersTheUpdate() throws Exception {
        feed(2);
        Dialog update = checkForUpdates(openAbout());
        assertTrue(update.isShowing());
        assertEquals("Faster alerts", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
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
