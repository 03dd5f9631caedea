/*
 * Routes a notification tap or link, then finishes without showing anything itself. A data URI is
 * opened first with a view intent; otherwise the notification type picks the target, and type 2
 * also posts a SwitchEvent after opening the main screen.
 */
package com.quarinor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elrolix.base.VFragmentActivity;

import h9.Analytics;

import app.navigation.Navigator;

import p9.EventBus;
import p9.SwitchEvent;

public class SwitcherActivity extends VFragmentActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // A missing extra gives -1, which is logged and falls through to the main screen.
        int notifType = intent.getIntExtra("com.HomeSafe.EXTRA_NOTIF", -1);
        Analytics.logEvent("NOTIF_CLICKED", notifType);
        if(intent.getData() != null) {
            Navigator.startActivitySafe(this, new Intent(Intent.ACTION_VIEW, intent.getData()));
        } else if(notifType == 3) {
            Navigator.openCallForDevice(this, intent.getParcelableExtra("com.HomeSafe.EXTRA_CONTACT"));
        } else if(notifType == 1) {
            Navigator.openSubscription(this, 10);
        } else {
            Navigator.openMain(this);
            if(notifType == 2) {
                EventBus.post(new SwitchEvent(0));
            }
        }

        this.finish();
    }
}
