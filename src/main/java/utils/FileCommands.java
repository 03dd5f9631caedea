package utils;

import java.io.File;

import core.Commands;
import core.RecordingStore;

/**
 * Recording file commands from another device: "requestfilelist" is answered with
 * "sendfilelist <name>;<name>;...", the names of this device's call recordings.
 */
public class FileCommands {

    public static void handle(String from, String cmd, String arg) {
        if ("requestfilelist".equals(cmd)) {
            StringBuilder names = new StringBuilder();
            for (File file : RecordingStore.get().getFiles()) {
                if (names.length() > 0) {
                    names.append(';');
                }
                names.append(file.getName());
            }
            Commands.sendWithArgument(from, "sendfilelist", names.toString());
        }
    }
}
