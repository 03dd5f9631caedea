package text;

/**
 * Checks on strings that may be null. mc.StringChecks and strings.StringChecks are this class
 * under other names.
 */
public class StringChecks {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True when the string has a character other than white space.
     */
    public static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
