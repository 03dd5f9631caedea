package core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.call.ResourceUtils;
import utils.Logger;

/**
 * The user log exchanged between devices: this device's own (its breadcrumbs) is sent on request;
 * one received from another device is kept and written to the app's files.
 */
public class UserLog {
    private static final StringBuilder received = new StringBuilder();

    public static String collect() {
        return Breadcrumbs.describe();
    }

    public static synchronized void save(String log) {
        received.append(log).append('\n');
    }

    public static synchronized void flush() {
        File file = new File(ResourceUtils.getContext().getFilesDir(), "userlog.txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(received.toString());
            received.setLength(0);
        } catch (IOException e) {
            Logger.warn("UserLog.flush failed: %s", e.toString());
        }
    }
}
