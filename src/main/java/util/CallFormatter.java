package util;

/**
 * Labels of a call for the usage log.
 */
public class CallFormatter {

    public static String callType(boolean video) {
        return video ? "video" : "audio";
    }
}
