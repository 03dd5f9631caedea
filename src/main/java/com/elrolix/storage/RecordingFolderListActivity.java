/*
 * Lists recording folders with their counts; folders keeps the bare names in the same order as the
 * displayed rows, so a tapped position maps straight back to a folder name.
 */
package com.elrolix.storage;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.navigation.Navigator;
import core.RecordingStore;
import data.PlaceRepository;

/**
 * The folders of recordings, one per device, with the number of recordings in each (with type 1,
 * the location history folders and their tracks). A folder opens its list.
 */
public class RecordingFolderListActivity extends RecordingListActivity {
    private final List<String> folders = new ArrayList<>();

    @Override
    ListAdapter createAdapter() {
        // Cleared because onStart rebuilds the adapter each time; otherwise stale names would
        // shift positions against the rows.
        folders.clear();
        List<String> rows = new ArrayList<>();
        // For type 1 a TreeMap sorts histories by name and is filled below with each history's
        // file count; other types keep the order of the store's map.
        Map<String, Integer> found = deviceType == 1 ? new TreeMap<String, Integer>() : RecordingStore.get().getFolders();
        List<String> histories = PlaceRepository.getInstance().getFolderNames();
        if (deviceType == 1 && histories != null) {
            for (String history : histories) {
                found.put(history, PlaceRepository.getInstance().getFileNames(history).size());
            }
        }
        for (Map.Entry<String, Integer> folder : found.entrySet()) {
            folders.add(folder.getKey());
            // Shown as name and count, for example "Kitchen (3)".
            rows.add(folder.getKey() + " (" + folder.getValue() + ")");
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
    }

    @Override
    void onItemClick(int position) {
        Navigator.openRecordingFolder(this, folders.get(position), deviceType);
    }
}
