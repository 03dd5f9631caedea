package com.elrolix.storage;

import android.os.Bundle;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

/**
 * The recordings in the folder given under com.HomeSafe.EXTRA_RECORDING_FOLDER.
 */
public class RecordingFileListActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (_toolbarUser != null) {
            _toolbarUser.setText(getIntent().getStringExtra("com.HomeSafe.EXTRA_RECORDING_FOLDER"));
        }
    }
}
