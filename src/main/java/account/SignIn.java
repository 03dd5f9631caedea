package account;

import utils.Logger;

/**
 * Stand-in for the Google sign-in service (not rebuilt here). Signing in and looking up the
 * account's email need that service, so neither completes and the device stays logged out.
 */
public class SignIn {

	public static void start() {
		Logger.info("SignIn: Google sign-in is not available, no account signed in");
	}

	public static void requestEmail(String token) {
		Logger.info("SignIn: Google sign-in is not available, no email for the access token");
	}
}
