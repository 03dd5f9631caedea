package com.quarinor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.DialogFragment;

import com.elrolix.login.LoginActivity;
import com.elrolix.main.MainActivity;
import com.quarinor.base.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.call.AppPrefs;

/**
 * Starts the launcher as Android does and shows where it lands; the README's start command runs
 * this class and its output names each landing.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
    }

    private static EntryActivity launch() {
        return Robolectric.buildActivity(EntryActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static String landing(String who, EntryActivity entry) {
        Intent next = shadowOf(entry).getNextStartedActivity();
        String target = next == null ? "nothing" : next.getComponent().getClassName();
        System.out.println("Launcher, " + who + ": lands on " + target + (entry.isFinishing() ? "; the entry screen finishes" : ""));
        return target;
    }

    @Test
    public void newUserIsAskedForPermissionsThenOnboarded() {
        EntryActivity entry = launch();
        DialogFragment dialog = (DialogFragment) entry.getSupportFragmentManager().findFragmentByTag("permission dialog");
        assertNotNull(dialog);
        assertNull(shadowOf(entry).getNextStartedActivity());

        dialog.dismiss();
        AppSession.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        assertArrayEquals(PermissionHandler.PERMISSIONS, request.requestedPermissions);

        shadowOf(AppSession.app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        entry.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(MainActivity.class.getName(), landing("new user (onboarding)", entry));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void deniedPermissionsStillRoute() {
        EntryActivity entry = launch();
        ((DialogFragment) entry.getSupportFragmentManager().findFragmentByTag("permission dialog")).dismiss();
        AppSession.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        entry.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(MainActivity.class.getName(), landing("new user who denies permissions", entry));
    }

    @Test
    public void onboardedUsersGoToLoginOrMain() {
        shadowOf(AppSession.app()).grantPermissions(PermissionHandler.PERMISSIONS);
        AppPrefs.putBoolean("onboarded", true);
        AppPrefs.putBoolean("setup_done", true);
        EntryActivity entry = launch();
        assertNull(entry.getSupportFragmentManager().findFragmentByTag("permission dialog"));
        assertEquals(LoginActivity.class.getName(), landing("onboarded user after setup", entry));

        AppPrefs.putBoolean("setup_done", false);
        assertEquals(MainActivity.class.getName(), landing("onboarded user before setup", launch()));
    }

    @Test
    public void registeredUserStartsLoggedIn() {
        shadowOf(AppSession.app()).grantPermissions(PermissionHandler.PERMISSIONS);
        AppSession.register("alice", "secret");
        EntryActivity entry = launch();
        Intent next = shadowOf(entry).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), landing("registered user", entry));
        assertTrue(entry.isFinishing());
        AppSession.idle();
        assertTrue(AppSession.engine().getLoginJid().startsWith("alice@xmpp.service.example/"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder pages = new StringBuilder();
        for (int position = 0; position < 4; position++) {
            pages.append(position == 0 ? "" : ", ").append(main.getPage(position).getClass().getSimpleName());
        }
        System.out.println("Main screen pages: " + pages + "; showing " + main.getCurrentPage().getClass().getSimpleName());
        assertEquals("DevicesFragment, MeFragment, MessageFragment, TutorialFragment", pages.toString());
    }
}
