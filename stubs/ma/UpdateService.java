/*
 * Stand-in for the vendor's update service. Its address is not in the code and the server can't be
 * had, so this stand-in has no update feed: every check finds no newer version.
 */
package ma;

public class UpdateService {

    /**
     * The update feed as JSON (see com.elrolix.update.UpdateInfo), or null when there is none.
     */
    public static String fetchUpdateInfo() {
        return null;
    }
}
