package dates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display.
 */
public class DateFormatter {

    /**
     * Formats a time in milliseconds with a SimpleDateFormat pattern such as "yyyy.MM.dd".
     */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
