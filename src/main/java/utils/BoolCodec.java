package utils;

/**
 * A flag in a text command: "1" or "0".
 */
public class BoolCodec {

    public static String format(boolean value) {
        return value ? "1" : "0";
    }

    public static boolean parse(String text) {
        return "1".equals(text);
    }
}
