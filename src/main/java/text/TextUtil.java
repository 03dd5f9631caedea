/*
 * Null-tolerant checks in which null and zero-length strings both count as empty.
 */
package text;

/**
 * Text checks.
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
