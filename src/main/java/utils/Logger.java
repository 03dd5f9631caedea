package utils;

/**
 * The app's log under the name some of its files use.
 */
public class Logger extends app.navigation.Logger {
}
