package data;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.call.ResourceUtils;
import app.navigation.ErrorReporter;

/**
 * The stored location histories: under the app's files, "locations/<folder>/<file>", one folder
 * per device and one file per recorded track, named "<account>_<deviceId>_<start>". Each line of a
 * track is one point as devices send it, "<lat>,<lng>,<time>".
 */
public class PlaceRepository {
    private static final PlaceRepository instance = new PlaceRepository();

    public static PlaceRepository getInstance() {
        return instance;
    }

    private File getRoot() {
        return new File(ResourceUtils.getContext().getFilesDir(), "locations");
    }

    /**
     * The device folders that hold a history; null when there is none.
     */
    public List<String> getFolderNames() {
        String[] names = getRoot().list();
        return names == null ? null : new ArrayList<>(Arrays.asList(names));
    }

    /**
     * The tracks stored in the named folder, by name; empty when there is none.
     */
    public List<String> getFileNames(String folder) {
        String[] names = new File(getRoot(), folder).list();
        List<String> files = names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
        Collections.sort(files);
        return files;
    }

    /**
     * The points of the named track, in the order they were recorded; empty when it is not stored.
     */
    public List<String> readTrack(String fileName) {
        List<String> folders = getFolderNames();
        if (folders != null) {
            for (String folder : folders) {
                File file = new File(new File(getRoot(), folder), fileName);
                if (file.isFile()) {
                    try {
                        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                    } catch (IOException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    public void saveTrack(String folder, String fileName, List<String> points) {
        File dir = new File(getRoot(), folder);
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, fileName))) {
            for (String point : points) {
                writer.write(point + "\n");
            }
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
    }
}
