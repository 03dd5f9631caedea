package core;

/**
 * The app's settings under the name some of its files use.
 */
public class Prefs extends app.call.AppPrefs {
}
