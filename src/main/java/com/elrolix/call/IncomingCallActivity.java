package com.elrolix.call;

import android.os.Bundle;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

/**
 * The screen of a call this phone receives. It shows over the lock screen and turns the screen on.
 */
public class IncomingCallActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSecureFlag();
    }
}
