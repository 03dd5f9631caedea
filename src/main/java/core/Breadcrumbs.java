package core;

import java.util.ArrayDeque;
import java.util.Deque;

import utils.Logger;

/**
 * The trail of the app's last notable moments (log-in, ping timeouts, network loss, ...), kept for
 * the user log.
 */
public class Breadcrumbs {
    private static final int MAX = 50;
    private static final Deque<String> trail = new ArrayDeque<>();

    public static synchronized void add(String crumb) {
        Logger.debugTag("Breadcrumb", crumb);
        if (trail.size() == MAX) {
            trail.removeFirst();
        }
        trail.addLast(System.currentTimeMillis() + " " + crumb);
    }

    public static synchronized String describe() {
        StringBuilder sb = new StringBuilder();
        for (String crumb : trail) {
            sb.append(crumb).append('\n');
        }
        return sb.toString();
    }
}
