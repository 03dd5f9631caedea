package cloud;

import utils.Logger;

/**
 * Commands and statuses to devices reached through the cloud instead of the relay (devices whose
 * app lacks the relay's map commands, e.g. older iOS versions). Firebase messaging is not served
 * here: this stand-in only logs each message; nothing is delivered.
 */
public class CloudMessenger {
	private static CloudMessenger instance;

	public static synchronized CloudMessenger get() {
		if (instance == null) {
			instance = new CloudMessenger();
		}
		return instance;
	}

	public void sendCommand(String deviceId, String module, String cmd, String arg) {
		Logger.info("CloudMessenger (not delivered): to %s, %s %s %s", deviceId, module, cmd, arg);
	}

	public void sendStatus(String dest, String status, Object extra) {
		Logger.info("CloudMessenger (not delivered): to %s, status %s", dest, status);
	}
}
