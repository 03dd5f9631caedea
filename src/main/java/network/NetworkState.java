package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.call.ResourceUtils;

/**
 * The device's network connection. Once started, each connectivity change goes to
 * ConnectionMonitor.
 */
public class NetworkState {

    public static void init(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectionMonitor.onConnectivityChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) ResourceUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    // The active network's ConnectivityManager type, or -1 with no connection.
    public static int getType() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isOnline() {
        return getType() != -1;
    }

    public static String describe() {
        NetworkInfo info = activeNetwork();
        return info == null ? "no active network" : info.toString();
    }
}
