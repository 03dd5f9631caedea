/*
 * Keeps an in-memory list of finished recordings that refresh fills from the recordings folder and
 * add extends one file at a time. Readers get copies, or the files grouped by the folder
 * Recordings.folderOf names for each. Every list method locks the one shared store, so a refresh
 * never interleaves with a read.
 */
package core;

import android.media.MediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.call.ResourceUtils;
import storage.Recordings;

/**
 * The call recordings on this device: the files in the recordings folder, newest last.
 */
public class RecordingStore {
    private static RecordingStore instance;
    private final List<File> files = new ArrayList<>();

    /**
     * Synchronized so that two threads calling get for the first time still share one store.
     */
    public static synchronized RecordingStore get() {
        if (instance == null) {
            instance = new RecordingStore();
        }
        return instance;
    }

    // Makes a finished recording known to the system's media store.
    public static void register(File file) {
        // With no MIME types and no callback, the scan runs in the background and nothing reports
        // when it ends.
        MediaScannerConnection.scanFile(ResourceUtils.getContext(), new String[]{file.getPath()}, null, null);
    }

    public synchronized void refresh() {
        // Clearing first drops files that have left the folder; only files Recordings.isFinished
        // accepts come back.
        files.clear();
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] found = Recordings.getDir().listFiles();
        if (found != null) {
            for (File file : found) {
                if (Recordings.isFinished(file)) {
                    files.add(file);
                }
            }
        }
    }

    public synchronized void add(File file) {
        // File.equals compares paths, so adding the same path twice keeps one entry.
        if (!files.contains(file)) {
            files.add(file);
        }
    }

    public synchronized List<File> getFiles() {
        // A copy, so callers can iterate while another thread refreshes.
        return new ArrayList<>(files);
    }

    // One folder a device, by name, with the number of its recordings.
    public synchronized Map<String, Integer> getFolders() {
        // The TreeMap sorts folders by name: files in a, a and b give {a=2, b=1}.
        Map<String, Integer> folders = new TreeMap<>();
        for (File file : files) {
            String folder = Recordings.folderOf(file);
            Integer count = folders.get(folder);
            folders.put(folder, count == null ? 1 : count + 1);
        }
        return folders;
    }

    public synchronized List<File> getFiles(String folder) {
        List<File> found = new ArrayList<>();
        for (File file : files) {
            if (Recordings.folderOf(file).equals(folder)) {
                found.add(file);
            }
        }
        return found;
    }
}
