/*
 * Lists one folder's recordings: the base activity builds the adapter on each start and routes
 * taps here, and both methods branch on deviceType, so type 1 rows are name strings while other
 * rows are File objects drawn by RecordingRow.
 */
package com.elrolix.storage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.quarinor.recording.RecordingRow;

import net.homesafe.R;

import java.io.File;

import app.call.ResourceUtils;
import app.navigation.Navigator;
import core.RecordingStore;
import data.PlaceRepository;

/**
 * The recordings in the folder given under com.HomeSafe.EXTRA_RECORDING_FOLDER. A recording plays
 * when tapped; one that is gone from the phone shows an error instead. With type 1, the folder's
 * location tracks, and a track plays back on the map.
 */
public class RecordingFileListActivity extends RecordingListActivity {
    private String folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so it is already set for anything the base set-up runs; the
        // toolbar label only appears when the base provides _toolbarUser.
        folder = getIntent().getStringExtra("com.HomeSafe.EXTRA_RECORDING_FOLDER");
        super.onCreate(savedInstanceState);
        if (_toolbarUser != null) {
            _toolbarUser.setText(folder);
        }
    }

    @Override
    ListAdapter createAdapter() {
        if (deviceType == 1) {
            return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, PlaceRepository.getInstance().getFileNames(folder));
        }
        // Layout 0 is never inflated because getView builds each row itself, reusing a recycled
        // view only when it is already a RecordingRow.
        return new ArrayAdapter<File>(this, 0, RecordingStore.get().getFiles(folder)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RecordingRow row = convertView instanceof RecordingRow ? (RecordingRow) convertView : new RecordingRow(getContext());
                row.setFile(getItem(position));
                return row;
            }
        };
    }

    @Override
    void onItemClick(int position) {
        if (deviceType == 1) {
            Navigator.openPlaybackLocation(this, (String) listView.getItemAtPosition(position));
            return;
        }
        File file = (File) listView.getItemAtPosition(position);
        // Checked at tap time because the list is rebuilt only on start, so the file may have been
        // deleted since.
        if (file.exists()) {
            Navigator.openPlayback(this, file.getPath());
        } else {
            ResourceUtils.showToast(R.string.recording_not_found);
        }
    }
}
