package h9;

/**
 * The app's usage events under the name some of its files use.
 */
public class Analytics extends analytics.Analytics {
}
