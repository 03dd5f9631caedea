package mc;

/**
 * text.StringChecks under the name its callers here use.
 */
public class StringChecks extends text.StringChecks {

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }
}
