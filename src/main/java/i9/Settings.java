package i9;

/**
 * The app's settings under the name some of its files use.
 */
public class Settings extends app.call.AppPrefs {
}
