package account;

/**
 * A device's name as shown to the user.
 */
public class DisplayNames {

	public static String format(String name) {
		return name == null ? "" : name.trim();
	}
}
