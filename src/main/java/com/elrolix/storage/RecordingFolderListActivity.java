package com.elrolix.storage;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.navigation.Navigator;
import core.RecordingStore;

/**
 * The folders of recordings, one per device, with the number of recordings in each. A folder
 * opens its list of recordings.
 */
public class RecordingFolderListActivity extends RecordingListActivity {
    private final List<String> folders = new ArrayList<>();

    @Override
    ListAdapter createAdapter() {
        folders.clear();
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> folder : RecordingStore.get().getFolders().entrySet()) {
            folders.add(folder.getKey());
            rows.add(folder.getKey() + " (" + folder.getValue() + ")");
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
    }

    @Override
    void onItemClick(int position) {
        Navigator.openRecordingFolder(this, folders.get(position), deviceType);
    }
}
