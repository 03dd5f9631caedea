package strings;

/**
 * text.StringChecks under the name its callers here use.
 */
public class StringChecks extends text.StringChecks {
}
