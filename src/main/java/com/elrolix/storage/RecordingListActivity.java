package com.elrolix.storage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.ui.EmptyView;

import net.homesafe.R;

import core.RecordingStore;

/**
 * A list of the call recordings on this phone (the folders, or one folder's files), or with type 1
 * of the location histories, read afresh each time the screen shows, with the empty view when
 * there is nothing to list.
 */
public abstract class RecordingListActivity extends VFragmentActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    int deviceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recording_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceType = getIntent().getIntExtra("com.HomeSafe.EXTRA_RECORDING_TYPE", 0);
        getSupportActionBar().setTitle(deviceType == 1 ? R.string.location_history_title : R.string.recordings);
        listView = findViewById(R.id.recording_list);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RecordingStore.get().refresh();
        ListAdapter adapter = createAdapter();
        listView.setAdapter(adapter);
        EmptyView emptyView = findViewById(R.id.empty_view);
        if (adapter.isEmpty()) {
            emptyView.show(false, 0, deviceType == 1 ? R.string.location_history_title : R.string.recordings,
                    deviceType == 1 ? R.string.location_history_empty : R.string.no_recordings, 0, null);
        } else {
            emptyView.hide();
        }
    }

    abstract ListAdapter createAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(position);
    }

    abstract void onItemClick(int position);
}
