package storage;

import android.content.Context;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.call.ResourceUtils;

/**
 * Call recording files, in the "recordings" folder of the app's external files (internal files
 * when there is no external storage). A recording is written to "<device name>.rec" and, when it
 * ends, renamed to "<device name>_<start>_<seconds>s.mp4".
 */
public class Recordings {
    private static final String PART = ".rec";
    private static final String DONE = ".mp4";
    private static final String STAMP = "yyyyMMdd-HHmmss";
    private static final Pattern DONE_NAME = Pattern.compile("(.*)_(\\d{8}-\\d{6})_(\\d+)s\\.mp4");
    private static File dir;
    private static String current;

    public static void init() {
        Context context = ResourceUtils.getContext();
        File base = context.getExternalFilesDir(null);
        dir = new File(base != null ? base : context.getFilesDir(), "recordings");
        dir.mkdirs();
    }

    public static File getDir() {
        return dir;
    }

    public static boolean isFinished(File file) {
        return file.getName().endsWith(DONE);
    }

    // The path a new recording of the named device is written to; null when the folder can't be made.
    public static synchronized String newFilePath(String name) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        current = new File(dir, name + PART).getPath();
        return current;
    }

    // Names the finished recording by its start and length and returns its path.
    public static synchronized String finishFile(String path, Date start, long durationSec) {
        File file = new File(path);
        String name = file.getName();
        if (name.endsWith(PART)) {
            name = name.substring(0, name.length() - PART.length());
        }
        String stamp = new SimpleDateFormat(STAMP, Locale.US).format(start);
        File done = new File(file.getParentFile(), name + "_" + stamp + "_" + durationSec + "s" + DONE);
        if (path.equals(current)) {
            current = null;
        }
        return file.renameTo(done) ? done.getPath() : path;
    }

    // The device a finished recording is of, which names its folder in the lists.
    public static String folderOf(File file) {
        Matcher m = DONE_NAME.matcher(file.getName());
        return m.matches() ? m.group(1) : file.getName();
    }

    public static long durationOf(File file) {
        Matcher m = DONE_NAME.matcher(file.getName());
        return m.matches() ? Long.parseLong(m.group(3)) : 0;
    }

    // The start of a finished recording; null for a name that holds none.
    public static Date startOf(File file) {
        Matcher m = DONE_NAME.matcher(file.getName());
        try {
            return m.matches() ? new SimpleDateFormat(STAMP, Locale.US).parse(m.group(2)) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    // Deletes what recordings that never finished left behind.
    public static synchronized void cleanup() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(PART) && !file.getPath().equals(current)) {
                file.delete();
            }
        }
    }

    public static boolean isFileCommand(String cmd) {
        return "requestfilelist".equals(cmd);
    }
}
