/*
 * Stand-in for the vendor's update service, whose server can't be had. It reads the update feed
 * from the address in the preference "update_feed_url" (a file: or http: URL on this machine);
 * with none set there is no feed, so no check finds a newer version.
 */
package ma;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.call.AppPrefs;
import utils.Logger;

public class UpdateService {

    public static final String KEY_FEED_URL = "update_feed_url";

    /**
     * The update feed as JSON (see com.elrolix.update.UpdateInfo), or null when there is none.
     */
    public static String fetchUpdateInfo() {
        String address = AppPrefs.getPrefs().getString(KEY_FEED_URL, "");
        if (address.isEmpty()) {
            return null;
        }
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream feed = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                feed.write(buffer, 0, n);
            }
            return new String(feed.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.warn("Update feed %s not read: %s", address, e);
            return null;
        }
    }
}
