package app.feature;

import android.content.pm.PackageManager;

import app.call.ResourceUtils;

/**
 * Checks whether a feature can be offered on this device.
 */
public class FeatureCheck {

    /**
     * The map screens need the device to report locations.
     */
    public static boolean isMapEnabled() {
        return ResourceUtils.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }
}
