/*
 * One test walks the login screen: an empty submit is refused, valid credentials start a login and
 * save the credential, and the main screen opens only after the looper runs.
 */
package com.elrolix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrolix.main.MainActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.call.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void credentialsLogInAndOpenTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With both fields empty the click shows login_missing and starts no login, so no login
        // JID exists.
        login.findViewById(R.id.login_bt).performClick();
        assertEquals(login.getString(R.string.login_missing), ((TextView) login.findViewById(R.id.login_error)).getText().toString());
        assertNull(AppSession.engine().getLoginJid());
        AppSession.idle();

        ((EditText) login.findViewById(R.id.login_user)).setText("bob");
        ((EditText) login.findViewById(R.id.login_password)).setText("hunter2");
        // A filled-in click saves the credential and starts the login at once, with a JID that has
        // a resource after the slash. The screen does not finish yet.
        login.findViewById(R.id.login_bt).performClick();
        assertTrue(AppPrefs.hasSavedCredential());
        assertTrue(AppSession.engine().getLoginJid().startsWith("bob@xmpp.service.example/"));
        assertFalse(login.isFinishing());

        // The move to MainActivity is posted. It appears only after idle, and only then is the
        // login screen finishing.
        AppSession.idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
