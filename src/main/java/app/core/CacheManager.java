package app.core;

import java.io.File;

import app.call.ResourceUtils;

/**
 * The app's cache folder. Files older than a week are trimmed at start; logging out clears it.
 */
public class CacheManager {
    private static final long MAX_AGE_MS = 7L * 24L * 60L * 60L * 1000L;
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public static CacheManager get() {
        return instance;
    }

    public void trim() {
        delete(ResourceUtils.getContext().getCacheDir(), System.currentTimeMillis() - MAX_AGE_MS);
    }

    public void clear() {
        delete(ResourceUtils.getContext().getCacheDir(), Long.MAX_VALUE);
    }

    /**
     * Deletes the files below dir last changed before the given time, and the folders left empty.
     */
    private static void delete(File dir, long before) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file, before);
                String[] left = file.list();
                if (left != null && left.length == 0) {
                    file.delete();
                }
            } else if (file.lastModified() < before) {
                file.delete();
            }
        }
    }
}
