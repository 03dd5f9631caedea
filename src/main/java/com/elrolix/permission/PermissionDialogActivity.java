package com.elrolix.permission;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

/**
 * Asks for the permissions the app lacks, shown over whatever is in front.
 */
public class PermissionDialogActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }
}
