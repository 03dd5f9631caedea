package com.elrolix.main;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

/**
 * The TV capture screen.
 */
public class TVCaptureActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }
}
