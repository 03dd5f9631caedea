/*
 * Robolectric tests of the PIN dialogs MainActivity shows. One test opens tab index 3 with no PIN
 * stored and walks the setup dialog; the other launches the activity unpaid and then with a paid
 * plan while a PIN is stored. The static helpers type into a field's first child EditText and read
 * the dialog's error hint, which is how the mismatch and wrong-PIN messages are checked.
 */
package com.elrolix.main.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrolix.main.MainActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.call.AppPrefs;
import app.navigation.Navigator;

@RunWith(RobolectricTestRunner.class)
public class TutorialFragmentTest {

    /**
     * The dialog's field ids point to containers, so the EditText is reached as child 0.
     */
    static void type(Dialog dialog, int field, String pin) {
        ((EditText) ((ViewGroup) dialog.findViewById(field)).getChildAt(0)).setText(pin);
    }

    static String hint(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.err_hint)).getText().toString();
    }

    @Test
    public void withNoPinThePageAsksForItTwiceAndLockNowAsksForIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Navigator.createMainIntentWithTab(AppSession.app(), 3)).setup();
        // The setup dialog appears by itself during setup(), before any tap.
        AlertDialog setup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(setup.isShowing());

        type(setup, R.id.password, "1234");
        type(setup, R.id.password_confirm, "4321");
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.idle();
        // Different entries leave the dialog open with the mismatch hint and store nothing.
        assertEquals(AppSession.app().getString(R.string.pin_code_not_match), hint(setup));
        assertTrue(setup.isShowing());
        assertFalse(AppPrefs.hasPasswordProtection());

        type(setup, R.id.password_confirm, "1234");
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.idle();
        // Matching entries store the PIN, mark setup done and dismiss the dialog.
        assertEquals("1234", AppPrefs.getPasswordProtection());
        assertTrue(AppPrefs.isSetupDone());
        assertFalse(setup.isShowing());

        // Once a PIN exists, the lock button on the same page shows a dialog that asks for it.
        controller.get().getPage(3).getView().findViewById(R.id.lockAppBt).performClick();
        AppSession.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.password) != null);
        controller.pause().stop();
    }

    @Test
    public void backInTheForegroundThePlanWithPinProtectionAsksForThePin() throws Exception {
        AppSession.register("bob", "hunter2");
        AppPrefs.setPasswordProtection("1234");
        ActivityController<MainActivity> unpaid = Robolectric.buildActivity(MainActivity.class).setup();
        // Without a paid plan, no PIN dialog appears even though a PIN is stored.
        assertNull(ShadowDialog.getLatestDialog());
        unpaid.pause().stop();

        AppSession.setPaid("gold_monthly");
        // The new activity, built with the gold plan and the same stored PIN, prompts for the PIN
        // on setup.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        // No button is pressed here: typing alone is checked. The wrong value shows the invalid
        // hint and keeps the dialog open, and the right value dismisses it.
        type(pin, R.id.password, "0000");
        assertEquals(AppSession.app().getString(R.string.invalid_pin_code), hint(pin));
        assertTrue(pin.isShowing());
        type(pin, R.id.password, "1234");
        assertFalse(pin.isShowing());
    }
}
