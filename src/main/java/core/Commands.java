package core;

import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

/**
 * The text command channel: commands to other devices go as engine messages to their jids, local
 * commands to the engine itself. A received message body parses into a command and its argument.
 */
public class Commands {
    public final String command;
    public final String argument;

    protected Commands(String command, String argument) {
        this.command = command;
        this.argument = argument;
    }

    // "cmd arg": split at the first space, each part without surrounding white space.
    public static Commands parse(String body) {
        int space = body.indexOf(' ');
        if (space < 0) {
            return new Commands(body.trim(), "");
        }
        return new Commands(body.substring(0, space).trim(), body.substring(space + 1).trim());
    }

    public static void send(String to, String cmd) {
        ViEAndroidJavaAPIPlayFile.get().SendMessage(to, cmd);
    }

    public static void sendWithArgument(String to, String cmd, String arg) {
        send(to, cmd + " " + arg);
    }

    public static void sendLocal(String cmd) {
        ViEAndroidJavaAPIPlayFile.get().SendCommand(cmd);
    }

    public static String query(String query) {
        return ViEAndroidJavaAPIPlayFile.get().Query(query);
    }

    public static String getJid() {
        return ViEAndroidJavaAPIPlayFile.get().getLoginJid();
    }
}
