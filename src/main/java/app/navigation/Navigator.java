package app.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elrolix.base.VFragmentActivity;
import com.elrolix.billing.BillingManager;
import com.elrolix.billing.SubscriptionActivity;
import com.elrolix.call.CallActivity;
import com.elrolix.call.IncomingCallActivity;
import com.elrolix.geofencing.GeoFenceManager;
import com.elrolix.geofencing.GeoFencingActivity;
import com.elrolix.login.LoginActivity;
import com.elrolix.main.MainActivity;
import com.elrolix.main.TVCaptureActivity;
import com.elrolix.main.WebViewActivity;
import com.elrolix.main.devices.Device;
import com.elrolix.map.LocationPlaybackActivity;
import com.elrolix.map.ShowMapActivity;
import com.elrolix.permission.PermissionDialogActivity;
import com.elrolix.playback.PlaybackActivity;
import com.elrolix.remote.ConfigActivity;
import com.elrolix.service.LongService;
import com.elrolix.storage.RecordingFileListActivity;
import com.elrolix.storage.RecordingFolderListActivity;
import com.quarinor.about.AboutActivity;
import com.quarinor.activity.AssistantActivity;
import com.quarinor.activity.SwitcherActivity;
import com.quarinor.base.VieApplication;

import java.util.List;

import alarm.FireAlarm;
import analytics.Analytics;
import app.call.AppPrefs;
import app.call.CallController;
import app.call.DeviceManager;
import app.call.FeatureFlags;
import app.call.ResourceUtils;
import app.calling.CallManager;
import app.cloud.CloudDeviceSource;
import app.core.AppComponents;
import app.core.CacheManager;
import app.feature.FeatureCheck;
import app.network.RequestQueue;
import app.notification.NotificationHelper;
import app.service.ServiceManager;
import utils.ConnectionState;

public class Navigator {
    private static boolean permissionDialogEnabled = false;

    public static void openHomePage(Context ctx) {
        startActivitySafe(ctx, new Intent(Intent.ACTION_VIEW, ViewUtils.parseUri(ResourceUtils.OFFICIAL_SITE_URL)));
    }

    public static void openConfiguredUrl(Context context) {
        startActivitySafe(context, new Intent(Intent.ACTION_VIEW, Uri.parse(ResourceUtils.CONFIGURED_URL)));
    }

    public static void openPlaybackLocation(Context context, String fileName) {
        Intent intent = new Intent(context, LocationPlaybackActivity.class);
        intent.putExtra("com.HomeSafe.EXTRA_LOCATION_FILENAME", fileName);
        Device contact = new Device();
        try {
            // The file name carries the device identity as "<account>_<deviceId>"
            String[] parts = fileName.split("_");
            contact.account = parts[0];
            contact.deviceId = parts[1];
            contact.resource = "";
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        intent.putExtra("com.HomeSafe.EXTRA_CONTACT", contact);
        startActivitySafe(context, intent);
    }

    public static void startLoginScreen(Context context) {
        logoutAndOpenLogin(context, false);
    }

    public static void startLoginAfterFailure(Context context) {
        logoutAndOpenLogin(context, true);
    }

    /**
     * Onboarding starts on the main screen.
     */
    public static void openOnboarding(Activity activity) {
        startActivitySafe(activity, createMainIntent(activity));
    }

    public static void openMain(Context context) {
        startMainTab(context, -1);
    }

    public static void startMainTab(Context context, int tabIndex) {
        context.startActivity(createMainIntentWithTab(context, tabIndex));
    }

    public static void openPlayback(Activity context, String fileName) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra("com.HomeSafe.EXTRA_FILENAME", fileName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, 2002);
    }

    public static void openRecordingFolder(Context ctx, String id, int deviceType) {
        startActivitySafe(ctx, createRecordingFolderIntent(ctx, id, deviceType));
    }

    public static void openRecordingFolderFromMap(Context ctx, String id, int deviceType, boolean fromMap) {
        startActivitySafe(ctx, createRecordingFolderIntentFromMap(ctx, id, deviceType, fromMap));
    }

    public static void openRecordingFolderList(Context ctx, int deviceType) {
        startActivitySafe(ctx, createRecordingFolderListIntent(ctx, deviceType));
    }

    public static void openTVCapture(Activity activity) {
        startActivityForResultSafe(activity, new Intent(activity, TVCaptureActivity.class), 4000);
    }

    public static void openShowMap(Activity activity, Device contact) {
        Intent intent = new Intent(activity, ShowMapActivity.class);
        putDeviceExtra(intent, contact);
        activity.startActivityForResult(intent, 2004);
    }

    public static void openSubscription(Context context, int type) {
        openSubscriptionPlan(context, type, 0);
    }

    /**
     * The plans, opened from a feature that needs a higher one; source is the plan the user has.
     */
    public static void openUpgrade(Context context, int type, int source) {
        Analytics.logCount("UPGRADE_FROM_PLAN", source);
        openSubscription(context, type);
    }

    public static void openSubscriptionPlan(Context context, int type, int plan) {
        Analytics.logCount("VIEW_BUY_SHEET", type);
        Intent intent = new Intent(context, SubscriptionActivity.class);
        if (plan > 0) {
            intent.putExtra("com.HomeSafe.EXTRA_PLAN", plan);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafe(context, intent);
    }

    public static void openOfficialSite(Context context) {
        startActivitySafe(context, new Intent(Intent.ACTION_VIEW, Uri.parse(ResourceUtils.OFFICIAL_SITE_URL)));
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, ViewUtils.parseUri(url)));
        } catch (Exception e) {
            Logger.info("goUrl failed, no browser");
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("com.HomeSafe.EXTRA_URL", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivitySafe(context, intent);
        }
    }

    public static boolean isPackageEnabled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(pkgName, 0).enabled;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }
        return true;
    }

    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Analytics.logError("ERR_ACTIVITY_INVALID");
            return true;
        }
        if (activity.isDestroyed()) {
            Analytics.logError("ERR_ACTIVITY_INVALID");
            return true;
        }
        return false;
    }

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                Logger.info("releaseLock");
                wakeLock.release();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    public static void triggerBuzzer(Device device) {
        if (device.isSelf()) {
            FireAlarm.trigger();
            Analytics.logEvent("BUZZ", "true");
        } else {
            Analytics.logValue("BT_BUZZ", device.getType());
            VieApplication.sendFireAlarm(device.jid, device.deviceId);
            Analytics.logClick("BUZZ");
        }
    }

    public static void clearTaskFlags(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void showPermissionDialogIfForeground() {
        if (!permissionDialogEnabled) {
            return;
        }
        CallController controller = ResourceUtils.getApp();
        Logger.debug("showPermissionDialog activity app is foreground--> " + controller.isForeground);
        if (controller.isForeground) {
            Intent intent = new Intent(controller, PermissionDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            controller.startActivity(intent);
        }
    }

    public static void startActivityForResultSafe(Activity ctx, Intent intent, int requestCode) {
        try {
            ctx.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    private static void putDeviceExtra(Intent intent, Device device) {
        Bundle extras = new Bundle();
        extras.putParcelable("com.HomeSafe.EXTRA_CONTACT", device);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void startActivitySafe(Context ctx, Intent intent) {
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public static boolean hasActivityForIntent(Intent intent) {
        PackageManager pm = ResourceUtils.getContext().getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return resolveInfos.size() > 0;
    }

    public static void startLongService(Context context) {
        if (!AppPrefs.hasSavedCredential()) {
            return;
        }
        if (FeatureFlags.restrictsBackgroundStart() && !VFragmentActivity.hasStartedActivity()) {
            return;
        }
        Intent intent = new Intent(context, LongService.class);
        if (FeatureFlags.useLegacyService || (FeatureFlags.restrictsBackgroundStart() && VFragmentActivity.hasStartedActivity())) {
            Logger.info("context.startService");
            context.startService(intent);
        } else {
            Logger.info("Only start when app in foreground");
            context.startForegroundService(intent);
        }
    }

    private static void logoutAndOpenLogin(Context context, boolean failure) {
        clearSession();
        ((CallController) ((Activity) context).getApplication()).clearLogin();

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("com.HomeSafe.EXTRA_FAILURE", failure);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafe(context, intent);
    }

    public static void clearSession() {
        revokeGoogleToken();
        AppPrefs.setXmppUser(null);
        AppPrefs.setXmppPwd(null);
    }

    private static void revokeGoogleToken() {
        String refreshToken = AppPrefs.getRefreshToken();
        if (refreshToken == null) {
            AppPrefs.saveOauthToken("");
            return;
        }
        final String url = "https://accounts.google.com/o/oauth2/revoke?token=" + refreshToken;
        StringRequest request = new StringRequest(Request.Method.GET, url, RequestQueue.responseListener, new RequestQueue.NamedListener("revoke"));
        RequestQueue.submit(request, "revokeToken");
        AppPrefs.authorizeGdrive(null);
        AppPrefs.saveOauthToken("");
    }

    public static void logout(Activity context) {
        Analytics.logAction("LOGOUT");
        NotificationHelper.cancelAll();
        NotificationHelper.cancel(13580);
        if (CallManager.hasActiveCall()) {
            CallManager.getInstance().endActiveCall();
        }
        if (CallManager.hasPendingCall()) {
            CallManager.getInstance().cancelPendingCall();
        }
        AppComponents.getInstance().reset();
        CacheManager.getInstance().clear();
        BillingManager.getInstance().reset();

        ResourceUtils.getApp().cancelLoginTimeout();

        if (FeatureFlags.isServiceEnabled()) {
            ServiceManager.stop(context);
        }

        AppPrefs.setXmppUser(null);
        AppPrefs.setXmppPwd(null);
        if (FeatureFlags.isCloudEnabled()) {
            CloudDeviceSource.getInstance().logout();
            clearAppStateAndFinish(context);

        } else {
            clearAppStateAndFinish(context);
        }
        AppPrefs.resetLastCheckTime();
        ResourceUtils.getApp().cancelAlarm();
    }

    private static void clearAppStateAndFinish(Activity context) {
        DeviceManager.getInstance().clear();
        AppPrefs.clearAccount();
        AppPrefs.setAcceptConsent(false);
        AppPrefs.setLastReportLoginTime(0L);
        ServiceManager.clear();
        startLoginScreen(context);
        ConnectionState.reset();
        if (FeatureFlags.isGeoFencingEnabled()) {
            GeoFenceManager.getInstance().clear();
        }
        context.finish();
    }

    public static Intent createAppSettingsIntent(String pkgName) {
        Intent appSettingsIntent = new Intent();
        appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.setData(Uri.fromParts("package", pkgName, null));
        return appSettingsIntent;
    }

    public static Intent createMainIntent(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        clearTaskFlags(mainIntent);
        return mainIntent;
    }

    public static Intent createMainIntentWithTab(Context context, int tabIndex) {
        Intent mainIntent = createMainIntent(context);
        // -1 means no tab was requested
        if (tabIndex != -1) {
            mainIntent.putExtra("com.HomeSafe.EXTRA_MAIN_TAB", tabIndex);
        }
        return mainIntent;
    }

    public static Intent createRecordingFolderIntent(Context context, String recordingFolder, int deviceType) {
        Intent intent = new Intent(context, RecordingFileListActivity.class);
        intent.putExtra("com.HomeSafe.EXTRA_RECORDING_FOLDER", recordingFolder);
        intent.putExtra("com.HomeSafe.EXTRA_RECORDING_TYPE", deviceType);
        return intent;
    }

    public static Intent createRecordingFolderIntentFromMap(Context context, String recordingFolder, int deviceType, boolean fromMap) {
        Intent intent = new Intent(context, RecordingFileListActivity.class);
        intent.putExtra("com.HomeSafe.EXTRA_RECORDING_FOLDER", recordingFolder);
        intent.putExtra("com.HomeSafe.EXTRA_RECORDING_TYPE", deviceType);
        intent.putExtra("com.HomeSafe.EXTRA_RECORDING_FROM_MAP", fromMap);
        return intent;
    }

    public static Intent createRecordingFolderListIntent(Context context, int deviceType) {
        Intent intent = new Intent(context, RecordingFolderListActivity.class);
        intent.putExtra("com.HomeSafe.EXTRA_RECORDING_TYPE", deviceType);
        return intent;
    }

    public static Intent createSwitcherIntent(Context context) {
        Intent switcherIntent = new Intent(context, SwitcherActivity.class);
        clearTaskFlags(switcherIntent);
        return switcherIntent;
    }

    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafe(context, intent);
    }

    public static void openCallScreenOnTop(Context context) {
        Intent intent = new Intent(context, IncomingCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        startActivitySafe(context, intent);
    }

    public static void openAssistant(Context context) {
        Intent intent = new Intent(context, AssistantActivity.class);
        context.startActivity(intent);
    }

    public static void openCall(Activity context, Device contact) {
        Intent intent = new Intent(context, CallActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("com.HomeSafe.EXTRA_CONTACT", contact);
        intent.putExtras(extras);
        context.startActivityForResult(intent, 2000);
    }

    public static void openLifecircle(Context ctx) {
        openUrl(ctx, "http://www.vendor.example/redirect/lifecircle.html");
    }

    public static void openTeamLink(Context ctx) {
        openUrl(ctx, "http://www.vendor.example/redirect/teamlink.html");
    }

    public static void openDemoVideo(Context ctx) {
        openUrl(ctx, "http://www.vendor.example/redirect/demovideo_global.html");
    }

    public static void openCallForDevice(Activity context, Device device) {
        openCall(context, device);
    }

    public static void openConfig(Activity context, Device contact) {
        Analytics.logEvent("CONFIG", String.valueOf(contact.isSelf()));
        Intent intent = new Intent(context, ConfigActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("com.HomeSafe.EXTRA_CONTACT", contact);
        intent.putExtras(extras);
        context.startActivityForResult(intent, 2007);
    }

    public static void openShowMapIfEnabled(Activity ctx, Device device) {
        if (!FeatureCheck.isMapEnabled()) {
            return;
        }
        openShowMap(ctx, device);
    }

    public static void openGeoFencing(Context ctx, Device monitor, boolean self) {
        Analytics.logEvent("BT_PLACE_ALERT", String.valueOf(self));
        if (BillingManager.getInstance().getPlanLevel() < 3) {
            openSubscriptionPlan(ctx, 11, 3);
        } else {
            Intent intent = new Intent(ctx, GeoFencingActivity.class);
            intent.putExtra("key_device", monitor);
            intent.putExtra("key_self", self);
            ctx.startActivity(intent);
        }
    }

    public static void openGeoFencingAt(Context ctx, Device monitor, double lat, double lng) {
        Analytics.logEvent("BT_PLACE_ALERT", String.valueOf(false));
        if (BillingManager.getInstance().getPlanLevel() < 3) {
            openSubscriptionPlan(ctx, 11, 3);
        } else {
            Intent intent = new Intent(ctx, GeoFencingActivity.class);
            intent.putExtra("key_device", monitor);
            intent.putExtra("key_map", true);
            intent.putExtra("key_lat", lat);
            intent.putExtra("key_lng", lng);
            ctx.startActivity(intent);
        }
    }

    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafe(context, intent);
    }

    // Switches the launcher entry between the activity and its alias
    public static void setLauncherAlias(boolean useAlias) {
        Context context = ResourceUtils.getContext();
        PackageManager pm = context.getPackageManager();
        String disabledName = useAlias ? "com.quarinor.activity.EntryActivity" : "com.quarinor.activity.EntryActivityAlias";
        String enabledName = useAlias ? "com.quarinor.activity.EntryActivityAlias" : "com.quarinor.activity.EntryActivity";
        ComponentName disabledComponent = new ComponentName(context, disabledName);
        ComponentName enabledComponent = new ComponentName(context, enabledName);
        pm.setComponentEnabledSetting(disabledComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(enabledComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * The screen stays on while a call shows.
     */
    public static void onCallScreenShown(Activity activity) {
        keepScreenOn(activity);
    }

    public static void onCallScreenClosed(Activity activity) {
        clearKeepScreenOn(activity);
    }

    public static void clearKeepScreenOn(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
