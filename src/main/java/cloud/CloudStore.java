package cloud;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.call.ResourceUtils;
import core.Commands;
import core.Prefs;
import utils.Logger;

/**
 * The directory of the account's device documents, keyed by jid: each holds the device's name
 * ("dname"), system ("os": "a" Android, "i" iOS), app ("client"), capabilities ("caps") and last
 * location (locLat, locLng, locTimeStamp). Firestore is not served here, so the directory is kept
 * in process: sync() writes this device's own document into it, and deliverDocument() takes
 * another device's document as the server would hand it over.
 */
public class CloudStore {
	private static CloudStore instance;

	private final Map<String, DocumentSnapshot> devices = new HashMap<>();
	private Double lat;
	private Double lng;
	private long locationTime;

	public static synchronized CloudStore get() {
		if (instance == null) {
			instance = new CloudStore();
		}
		return instance;
	}

	public synchronized DocumentSnapshot getDevice(String jid) {
		return devices.get(jid);
	}

	public synchronized List<DocumentSnapshot> getDevices() {
		return new ArrayList<>(devices.values());
	}

	public synchronized void sync() {
		String jid = Commands.getJid();
		if (jid == null || jid.isEmpty()) {
			return;
		}
		Map<String, Object> data = new HashMap<>();
		data.put("dname", Prefs.getNickname());
		data.put("os", "a");
		data.put("client", ResourceUtils.getContext().getPackageName());
		List<String> caps = new ArrayList<>();
		caps.add("map");
		data.put("caps", caps);
		if (lat != null && lng != null) {
			data.put("locLat", lat);
			data.put("locLng", lng);
			data.put("locTimeStamp", locationTime);
		}
		devices.put(jid, new DocumentSnapshot(jid, data));
		Logger.info("CloudStore synced %s", jid);
	}

	/**
	 * Another device of the account, as the server hands over its document: its jid and fields.
	 */
	public synchronized void deliverDocument(String jid, Map<String, Object> fields) {
		devices.put(jid, new DocumentSnapshot(jid, fields));
	}

	/**
	 * Keeps this device's last location and writes it into its document.
	 */
	public synchronized void updateLocation(double lat, double lng, long time) {
		this.lat = lat;
		this.lng = lng;
		this.locationTime = time;
		sync();
	}
}
