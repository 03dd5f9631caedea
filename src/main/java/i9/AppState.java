package i9;

import android.content.pm.ApplicationInfo;

import com.quarinor.activity.PermissionHandler;

import app.call.ResourceUtils;

import network.NetworkState;

import permissions.dispatcher.PermissionUtils;

/**
 * Build and runtime state the quarinor screens ask about.
 */
public class AppState {
    public static boolean isDebugBuild = (ResourceUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    /**
     * This build is the full app, not the lite one.
     */
    public static boolean isLite() {
        return false;
    }

    public static boolean isConnected() {
        return NetworkState.isOnline();
    }

    public static boolean hasAllPermissions() {
        return PermissionUtils.hasSelfPermissions(ResourceUtils.getContext(), PermissionHandler.PERMISSIONS);
    }
}
