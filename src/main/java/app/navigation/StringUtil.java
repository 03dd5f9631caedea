package app.navigation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text helpers for what the app sends.
 */
public class StringUtil {

    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }

    /**
     * Escapes text for a command argument, in the given character set.
     */
    public static String encode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
