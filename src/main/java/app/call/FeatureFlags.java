package app.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.WindowManager;

import java.util.Locale;

import com.elrolix.billing.PlanCatalog;
import com.elrolix.ui.AssistStepView;

import analytics.Analytics;
import core.DeviceConfig;

/**
 * Device and build features the elrolix code asks about.
 */
public class FeatureFlags {

    /**
     * MainReceiver passes connectivity broadcasts on to the connection monitor.
     */
    public static boolean handleConnectivity = true;

    public static String languageCode(Locale locale) {
        return locale.getLanguage();
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Whether some device types (2, 5) support HD is read from their cloud documents.
     */
    public static boolean isHdCheckEnabled() {
        return isCloudEnabled();
    }

    /**
     * The screens of this build keep the screen security that a PIN asks for.
     */
    public static boolean isSecurityDisabled() {
        return false;
    }

    /**
     * This build asks for the PIN only where the plan includes it.
     */
    public static boolean isPinRequired() {
        return false;
    }

    /**
     * With a PIN set, the app's windows are kept out of screenshots and the recent-apps preview.
     */
    public static void applyScreenSecurity(Activity activity) {
        if (AppPrefs.hasPasswordProtection()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void applyDialogSecurity(Dialog dialog) {
        if (AppPrefs.hasPasswordProtection()) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void markUnlocked(Activity activity) {
        Analytics.logEvent("PIN_UNLOCKED", activity.getClass().getSimpleName());
    }

    /** This build carries the ad code; the plan and eligibility decide per user. */
    public static boolean isAdsAllowed() {
        return true;
    }

    /** This build does not hold back the app-open ad. */
    public static boolean isOpenAdSuppressed() {
        return false;
    }

    /**
     * Payment goes through the Recurly web checkout on a device without the Google Play Store.
     */
    public static boolean isRecurlyEnabled() {
        try {
            ResourceUtils.getContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static boolean isRemoteSettingsEnabled() {
        return true;
    }

    public static boolean isNoAdsEnabled() {
        return true;
    }

    public static boolean isLocationHistoryEnabled() {
        return true;
    }

    public static boolean isGeofenceEnabled() {
        return true;
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static float getScreenWidth() {
        return ResourceUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return ResourceUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity() {
        return ResourceUtils.getContext().getResources().getDisplayMetrics().density;
    }

    public static boolean isPortraitMode() {
        return ResourceUtils.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isChangeIconEnabled() {
        return true;
    }

    public static boolean isSenderEnabled() {
        return true;
    }

    public static boolean isSilverEnabled() {
        return true;
    }

    public static boolean isPlatinumEnabled() {
        return true;
    }

    /**
     * The subscription table starts on platinum when platinum is offered, else on titanium.
     */
    public static boolean prefersPlatinum() {
        return isPlatinumEnabled();
    }

    /**
     * Preference key of the advanced settings' HD video switch.
     */
    public static final String KEY_HD_VIDEO = "hd_video";

    public static boolean isHdEnabled() {
        // The stored switch counts only while the plan includes HD.
        return PlanCatalog.getInstance().isFeatureEnabled("c_hd") && AppPrefs.getPrefs().getBoolean(KEY_HD_VIDEO, false);
    }

    /**
     * Location is asked for without the background step below Android 10, which has none.
     */
    public static boolean fineLocationOnly = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

    /**
     * Detection asks for storage with the camera and microphone only below Android 10.
     */
    public static boolean useAlternatePermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

    public static boolean isDetectionDisabled() {
        return false;
    }

    /**
     * Detection needs a camera or a microphone.
     */
    public static boolean supportsDetection() {
        PackageManager pm = ResourceUtils.getContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) || pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * The viewer build watches other devices and is no camera itself.
     */
    public static boolean isViewer() {
        return "app.cybrook.viewer".equals(ResourceUtils.getContext().getPackageName());
    }

    /**
     * A TV drives the call screen with remote keys.
     */
    public static boolean isTv() {
        return ResourceUtils.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * The connectivity help opens as a dialog where the remote settings say so.
     */
    public static boolean useConnectivityDialog() {
        return RemoteConfig.getInstance().getBoolean("connectivityDialog");
    }

    /**
     * Android keeps killing an app that is not on its battery-optimisation whitelist: such a
     * device gets the whitelist steps.
     */
    public static boolean shouldShowWhitelist() {
        return !AssistStepView.isStepDone();
    }

    public static boolean isRowClickEnabled() {
        return true;
    }

    /**
     * The buzzer tip shows until it has been read.
     */
    public static boolean isTipBuzzEnabled() {
        return !AppPrefs.getPrefs().getBoolean("tip_buzz_read", false);
    }

    /**
     * No promotion for a paid plan.
     */
    public static boolean isAdsDisabled() {
        return !com.elrolix.billing.BillingManager.getInstance().allowsAds();
    }

    public static boolean isPromotionSuppressed() {
        return false;
    }

    /**
     * The PIN is set: set-up is done, and the next start asks for a log-in.
     */
    public static void finishSetup(Activity activity) {
        AppPrefs.putBoolean("setup_done", true);
        Analytics.logEvent("SETUP_FINISHED", activity.getClass().getSimpleName());
    }

    public static boolean isPlanHidden() {
        return false;
    }

    /**
     * Flat style draws setting rows without their rounded background.
     */
    public static boolean isFlatStyle() {
        return false;
    }

    /**
     * Below Android 8 the keep-alive service is started as a plain service.
     */
    public static boolean useLegacyService = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

    /**
     * From Android 12 a foreground service can't be started while the app is in the background.
     */
    public static boolean restrictsBackgroundStart() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isServiceEnabled() {
        return true;
    }

    public static boolean isCloudEnabled() {
        return DeviceConfig.isFirestoreEnabled();
    }

    public static boolean isGeoFencingEnabled() {
        return DeviceConfig.isPlaceAlertEnabled();
    }
}
