package com.elrolix.storage;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

/**
 * The folders of recordings, one per device.
 */
public class RecordingFolderListActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }
}
