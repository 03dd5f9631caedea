/*
 * Drives the profile-and-settings screen: it fills in rows, shows or hides them based on feature
 * flags, the billing plan and stored preferences, and sends taps to screens, dialogs or permission
 * requests. onResume re-runs the update methods so every row matches the current plan, trial, ads
 * and location-history state. The EventBus subscriber re-runs the matching subset when billing,
 * user, history, device, username, scroll or tip events arrive. The device captured at
 * construction supplies the name and username shown. placeClickPending records whether the latest
 * location permission flow began on the place row or the history row.
 */
package com.elrolix.main.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.elrolix.billing.BillingManager;
import com.elrolix.geofencing.GeofenceDialogs;
import com.elrolix.main.devices.Device;
import com.elrolix.map.LocationProviders;
import com.elrolix.ui.AssistStepView;
import com.elrolix.view.MeListItem;
import com.quarinor.base.VieApplication;

import app.billing.RecurlyManager;

import analytics.Analytics;

import app.call.AppPrefs;
import app.call.BaseFragment;
import app.call.CallController;
import app.call.DeviceEditor;
import app.call.DeviceManager;
import app.call.FeatureFlags;
import app.call.RemoteConfig;
import app.call.ResourceUtils;
import app.navigation.DialogFactory;
import app.navigation.Navigator;
import app.navigation.ViewUtils;

import dialogs.AlertDialogBuilder;
import dialogs.BuzzerController;

import events.EventBus;
import events.LocationHistorySyncEvent;
import events.ScrollEvent;

import history.HistoryRefreshEvents;

import app.core.AppComponents;

import net.homesafe.R;

import oauth.TextFormatter;

import permission.Permissions;
import permissions.dispatcher.PermissionRequest;

public class MeFragment extends BaseFragment {
    @BindView(R.id.scroll)
    ScrollView _scroll;

    @BindView(R.id.try_area)
    View _tryArea;

    @BindView(R.id.ads_area)
    View _adsArea;
    @BindView(R.id.ads_icon)
    ImageView _adsIcon;
    @BindView(R.id.ads_title)
    TextView _adsTitle;
    @BindView(R.id.ads_detail)
    TextView _adsDetail;

    @BindView(R.id.free_try_title)
    TextView _tryTitleTv;
    @BindView(R.id.free_try_detail)
    TextView _tryDetailTv;

    @BindView(R.id.improve_area)
    View _improveArea;
    @BindView(R.id.tip_buzz_area)
    View _tipBuzzArea;

    @BindView(R.id.device_name_tv)
    TextView _deviceNameTv;
    @BindView(R.id.device_type_tv)
    TextView _deviceTypeTv;
    @BindView(R.id.username_tv)
    TextView _usernameTv;

    @BindView(R.id.plan_container)
    ViewGroup _planContainer;
    @BindView(R.id.upgrade_tv)
    TextView _upgradeTv;

    @BindView(R.id.subscription)
    MeListItem _subscriptionView;

    @BindView(R.id.control_group)
    ViewGroup _controlGroup;
    @BindView(R.id.detection)
    MeListItem _detectionView;
    @BindView(R.id.geofencing)
    MeListItem _geofencingView;
    @BindView(R.id.advanced)
    MeListItem _advancedView;
    @BindView(R.id.qrcode)
    MeListItem _qrcode;
    @BindView(R.id.location_history)
    MeListItem _historyView;

    /**
     * These three are read once, when the fragment instance is built. locationHistoryStore is the
     * AppComponents singleton whose isEnabled flag drives the history switch and subtitle.
     */
    private AppComponents locationHistoryStore = AppComponents.getInstance();
    private BillingManager billing = BillingManager.getInstance();
    /**
     * This is the device that is current when the fragment is constructed; later device switches
     * do not replace it. The username handler below changes its username field in place.
     */
    private Device device = DeviceManager.getInstance().getCurrentDevice();

    /**
     * Records which ad updateAdsContent last rendered, so adsClicked opens the same destination
     * the user saw.
     */
    boolean showLifecircleAd = false;
    /**
     * Set by placeClick and cleared by locationHistoryClick; requestLocation reads it to choose
     * which permission to ask for.
     */
    boolean placeClickPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_me;
        // Registration lasts from onCreate to onDestroy, so it spans view recreation. Handlers
        // that touch bound views assume onViewCreated has already bound them.
        EventBus.register(eventListener);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads go first because updateAdsContent flips the stored alternation flag. refreshAll then
        // covers plan, trial, history row and geofencing row; refreshHistoryState ends by syncing
        // the switch and subtitle with the store.
        updateAdsVisibility();
        refreshAll();
        updateHistorySwitch();
        updateImproveArea();
        updateDeviceInfo();
        updateHistoryRow();
        refreshHistoryState();
    }

    void onDeviceChanged() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        _subscriptionView.setIcon(R.drawable.ic_subscription);
        _subscriptionView.setText(R.string.subscription);
        _subscriptionView.showSubIcon();
        _detectionView.setIcon(R.drawable.ic_detection);
        _detectionView.setText(R.string.motion_sound_detection);
        // Detection shows only when it is not disabled and is also supported; either flag failing
        // hides the row.
        boolean detectEnabled = !FeatureFlags.isDetectionDisabled() && FeatureFlags.supportsDetection();
        ViewUtils.setVisible(_detectionView, detectEnabled);

        if (FeatureFlags.isGeoFencingEnabled()) {
            _geofencingView.setIcon(R.drawable.ic_geofencing);
            _geofencingView.setText(R.string.place_alert);
            // The place subtitle embeds the formatted name of the device captured at construction.
            _geofencingView.setSubText(ResourceUtils.getFormattedString(R.string.geo_fencing_des, TextFormatter.formatName(device.name)));
            ViewUtils.setVisible(_geofencingView, true);
        } else {
            ViewUtils.setVisible(_geofencingView, false);
        }

        _advancedView.setIcon(R.drawable.ic_advanced_settings);
        _advancedView.setText(R.string.me_settings);

        _qrcode.setIcon(R.drawable.ic_scan_qrcode_blue);
        _qrcode.setText(R.string.scan_to_login);

        // Viewers lose the QR row here and the whole control group further down.
        boolean qrcodeEnabled = !FeatureFlags.isViewer();
        ViewUtils.setVisible(_qrcode, qrcodeEnabled);

        _historyView.setIcon(R.drawable.ic_location_history);
        _historyView.setText(R.string.location_history_title);
        // The subtitle is chosen from the store flag; the switch itself is not checked until
        // onResume calls updateHistorySwitch.
        _historyView.setSubText(AppComponents.getInstance().isEnabled() ?
                R.string.location_history_subtitle_on :
                R.string.location_history_subtitle);
        _historyView.setSwitchChangedListener(historySwitchListener);
        ViewUtils.setVisible(_controlGroup, !FeatureFlags.isViewer());
    }

    /**
     * Only plan values 1, 2, 3 and 5 get a badge and the manage label. Any other value, such as 0
     * or 4, clears the sub-icon with resource 0 and shows the upgrade label. Example: plan 4 falls
     * to default, so the row shows the upgrade text.
     */
    void updateSubscriptionIcon() {
        switch (billing.getCurrentPlan()) {
            case 1:
                _subscriptionView.setSubIcon(R.drawable.silver_big);
                _upgradeTv.setText(R.string.me_manage);
                break;
            case 2:
                _subscriptionView.setSubIcon(R.drawable.gold_big);
                _upgradeTv.setText(R.string.me_manage);
                break;
            case 3:
                _subscriptionView.setSubIcon(R.drawable.platinum_big);
                _upgradeTv.setText(R.string.me_manage);
                break;
            case 5:
                _subscriptionView.setSubIcon(R.drawable.titanium_big);
                _upgradeTv.setText(R.string.me_manage);
                break;
            default:
                _subscriptionView.setSubIcon(0);
                _upgradeTv.setText(R.string.me_upgrade);
                break;
        }
    }

    void updateTryArea() {
        boolean show = billing.isTrialAvailable();
        ViewUtils.setVisible(_tryArea, show);
    }

    void updateHistorySwitch() {
        boolean historyEnabled = locationHistoryStore.isEnabled();
        _historyView.setSwitchChecked(historyEnabled);
    }

    void refreshAll() {
        // When plans are hidden the container is hidden and the badge update is skipped entirely;
        // trial, history and geofencing rows are still refreshed.
        if (FeatureFlags.isPlanHidden()) {
            ViewUtils.setVisible(_planContainer, false);
        } else {
            updateSubscriptionIcon();
        }
        updateTryArea();
        updateHistoryRow();
        updateGeofencingRow();
    }

    void updateHistoryRow() {
        if (!FeatureFlags.isLocationHistoryEnabled()) {
            ViewUtils.setVisible(_historyView, false);
            return;
        }
        ViewUtils.setVisible(_historyView, true);
        // plans below platinum (3) need an upgrade
        if (billing.getCurrentPlan() < 3) {
            // Below the threshold the switch is replaced by a badge, so the user cannot toggle
            // history. The arrow stays hidden in both branches.
            _historyView.hideSwitch();
            _historyView.showSubIcon();
            _historyView.setSubIcon(R.drawable.titanium_big);
            _historyView.hideArrow();
        } else {
            _historyView.showSwitch();
            _historyView.hideSubIcon();
            _historyView.hideArrow();
        }
    }

    void refreshHistoryState() {
        // The store is queried separately for the switch and for the subtitle, and each call reads
        // the current flag.
        _historyView.setSwitchChecked(AppComponents.getInstance().isEnabled());
        _historyView.setSubText(AppComponents.getInstance().isEnabled() ?
                R.string.location_history_subtitle_on :
                R.string.location_history_subtitle);
    }

    void updateGeofencingRow() {
        // This uses the same plan threshold as the history row. Example: plan 2 shows the badge
        // without an arrow, while plan 3 or 5 shows the arrow and no badge.
        if (billing.getCurrentPlan() < 3) {
            _geofencingView.showSubIcon();
            _geofencingView.setSubIcon(R.drawable.titanium_big);
            _geofencingView.hideArrow();
        } else {
            _geofencingView.showArrow();
            _geofencingView.hideSubIcon();
        }
    }

    @OnClick(R.id.subscription)
    void subscriptionClick() {
        Navigator.openSubscription(getContext(), 1);
    }

    @OnClick(R.id.qrcode)
    void qrcodeClick() {
        Navigator.openTVCapture(getActivity());
    }

    void openGeofencing() {
        ((CallController)getActivity().getApplication()).refreshMapAndGeofence();
        Navigator.openGeoFencing(getActivity(), device, true);
    }

    @OnClick(R.id.geofencing)
    void placeClick() {
        // The flag is set before the request so that requestLocation, if reached, takes the
        // place-row branch.
        placeClickPending = true;
        if (FeatureFlags.fineLocationOnly) {
            PermissionRequester.requestFineLocationAlt(this);
        } else {
            PermissionRequester.requestBackgroundLocation(this);
        }
    }

    @OnClick(R.id.detection)
    void detectionClick() {
        if (FeatureFlags.useAlternatePermissions) {
            PermissionRequester.requestMediaAndStorage(this);
        } else {
            PermissionRequester.requestCameraAndAudio(this);
        }
    }

    void requestFineLocation() {
        PermissionRequester.requestFineLocation(this);
    }

    /**
     * Three-way choice. With placeClickPending true it asks for the alternate fine-location
     * permission. Otherwise useAlternatePermissions selects fine location, and when that flag is
     * off it asks for activity recognition. Example: after a history-row tap with the flag off,
     * activity recognition is requested.
     */
    void requestLocation() {
        if (placeClickPending) {
            PermissionRequester.requestFineLocationAlt(this);
        } else {
            if (FeatureFlags.useAlternatePermissions) {
                PermissionRequester.requestFineLocation(this);
            } else {
                PermissionRequester.requestActivityRecognition(this);
            }
        }
    }

    void startDetection() {
        openDetection();
    }

    void openDetection() {
        Intent intent = new Intent(getContext(), DetectionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.advanced)
    void advancedClick() {
        startActivity(new Intent(getContext(), AdvancedSettingsActivity.class));
    }

    @OnClick(R.id.location_history)
    void locationHistoryClick() {
        // Clearing the flag keeps a later requestLocation from taking the place-row branch left
        // over from an earlier geofencing tap.
        placeClickPending = false;

        if (FeatureFlags.fineLocationOnly) {
            PermissionRequester.requestFineLocation(this);
        } else {
            PermissionRequester.requestBackgroundLocation(this);
        }
    }

    void handleLocationHistoryClick() {
        ((CallController)getActivity().getApplication()).refreshMapAndGeofence();
        if (billing.getCurrentPlan() < 3) {
            Navigator.openSubscription(getActivity(), 1);
        } else {
            Analytics.logEvent("LOCATION_HISTORY_LOCAL_BT");
            _historyView.toggleSwitch();
        }
    }

    @OnClick(R.id.connectivity)
    void connectivityClick() {
        // The flag picks between an inline setup dialog and a separate connectivity screen.
        if (FeatureFlags.useConnectivityDialog()) {
            showConnectivityDialog();
        } else {
            startActivity(new Intent(getContext(), ConnectivityActivity.class));
        }
    }

    void showConnectivityDialog() {
        AlertDialogBuilder builder = DialogFactory.create(getActivity());
        AssistStepView content = new AssistStepView(getActivity());
        content.prepareForDialog();
        builder.setView(content, 0);
        // The positive button opens setup before dismissing; the negative button has no listener,
        // so it only closes the dialog.
        builder.setPositiveButton(R.string.setup_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AssistStepView.openSetup(getActivity());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.ok, null);
        builder.show(getActivity());
    }

    @OnLongClick(R.id.avatar_iv)
    boolean avatarLongClick() {
        // Returning false leaves the long press unconsumed, so the view's default long-press
        // handling still runs.
        return false;
    }

    @OnClick(R.id.avatar_edit)
    void editDeviceName() {
        DeviceEditor.editName(getContext());
    }

    void updateAdsVisibility() {
        // The disabled flag short-circuits before any remote config or prefs are read.
        if (FeatureFlags.isAdsDisabled()) {
            ViewUtils.setVisible(_adsArea, false);
            return;
        }
        boolean liveCircle = RemoteConfig.getInstance().getBoolean("promoteBoth");
        boolean teamLink = RemoteConfig.getInstance().getBoolean("promoteTeamLink");
        boolean closed = AppPrefs.getPrefs().getBoolean("PREF_ADS_CLOSED", false);
        // The area shows when either promotion flag is on, the user has not closed it, and
        // promotions are not suppressed. Content changes only when it is shown, so the alternation
        // below advances only on visible refreshes.
        boolean show = (liveCircle || teamLink) && !closed && !FeatureFlags.isPromotionSuppressed();
        ViewUtils.setVisible(_adsArea, show);
        if (show) {
            updateAdsContent(liveCircle);
        }
    }

    void updateAdsContent(boolean liveCircle) {
        SharedPreferences preferences = AppPrefs.getPrefs();
        // Makes the two ads alternate across calls while liveCircle is true, starting from a
        // stored default of true. First call: last=true gives showLifecircleAd=false (team link),
        // and false is stored. Next call: last=false gives true (lifecircle), and true is stored.
        // With liveCircle false the team link always shows and false is stored, so the lifecircle
        // ad appears on the first call after liveCircle turns on.
        boolean lastLifecircle = preferences.getBoolean("PREF_ADS_LAST_LIFECIRCLE", true);
        showLifecircleAd = liveCircle && !lastLifecircle;
        AppPrefs.putBoolean("PREF_ADS_LAST_LIFECIRCLE", showLifecircleAd);

        _adsIcon.setImageResource(showLifecircleAd ?
                R.drawable.ic_lifecircle : R.drawable.ic_teamlink);
        _adsTitle.setText(showLifecircleAd ?
                R.string.ads_title : R.string.ads_title_teamlink);
        _adsDetail.setText(showLifecircleAd ?
                R.string.ads_detail : R.string.ads_detail_teamlink);
    }

    @OnClick(R.id.ads_area)
    void adsClicked() {
        Analytics.logEvent("BT_ADS_CLICKED");
        if (showLifecircleAd) {
            Navigator.openLifecircle(getContext());
        } else {
            Navigator.openTeamLink(getContext());
        }
    }

    @OnClick(R.id.ads_close_bt)
    void adsCloseClicked() {
        ViewUtils.setVisible(_adsArea, false);
        Analytics.logEvent("BT_ADS_CLOSED");
        // The persisted flag makes updateAdsVisibility keep the area hidden on every later resume.
        AppPrefs.putBoolean("PREF_ADS_CLOSED", true);
    }

    @OnClick(R.id.free_try_bt)
    void freeTry() {
        Navigator.openSubscription(getContext(), 1);
    }

    @OnClick(R.id.bt_tip_buzz)
    void tipBuzzClick() {
        BuzzerController.showTipBuzz(getContext());
    }

    void updateImproveArea() {
        // Both areas follow the same flag and are also refreshed by TipBuzzEvent.
        ViewUtils.setVisible(_improveArea, FeatureFlags.isTipBuzzEnabled());
        ViewUtils.setVisible(_tipBuzzArea, FeatureFlags.isTipBuzzEnabled());
    }

    void updateDeviceInfo() {
        // Viewers see a fixed label instead of the device name; the type and username are set
        // either way.
        _deviceNameTv.setText(
                FeatureFlags.isViewer() ?
                        ResourceUtils.getString(R.string.viewer) :
                        TextFormatter.formatName(device.name));
        _deviceTypeTv.setText(DeviceManager.getDeviceType());
        _usernameTv.setText(device.username);
    }

    /**
     * Handles user changes to the history switch. Without a location permission, it starts the
     * permission flow and returns before logging or touching the store.
     */
    CompoundButton.OnCheckedChangeListener historySwitchListener
            = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The permission check comes first, so without location access the switch change is
            // not logged and the store is not touched.
            boolean hasLocation = Permissions.hasLocation();
            if (!hasLocation) {
                locationHistoryClick();
                return;
            }
            Analytics.logEventWithValue("ENABLE_LOC", isChecked);

            if (isChecked) {
                // An availability result of 0 reverts the switch and shows the location-off
                // dialog, returning before the subtitle or the store changes.
                if (LocationProviders.checkAvailability(getContext()) == 0) {
                    _historyView.setSwitchChecked(false);
                    GeofenceDialogs.showLocationOffDialog(getContext());
                    return;
                }
                // The sync event is posted only on the first enable, and it is marked before
                // posting so a second enable does not post again.
                if (!AppPrefs.isFirstTlr()) {
                    AppPrefs.markFirstTlr();
                    EventBus.post(new LocationHistorySyncEvent());
                }
                _historyView.setSubText(R.string.location_history_subtitle_on);
                // The subtitle is updated before the store flag, and both follow isChecked.
                locationHistoryStore.enable();
            } else {
                _historyView.setSubText(R.string.location_history_subtitle);
                locationHistoryStore.disable();
            }
        }
    };


    void showLocationRationale(PermissionRequest request) {
        // Each rationale callback proceeds at once without showing any explanation to the user.
        request.proceed();
    }

    void showBackgroundLocationRationale(PermissionRequest request) {
        request.proceed();
    }

    void showMediaRationale(PermissionRequest request) {
        request.proceed();
    }

    void showActivityRecognitionRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Handlers are matched to events by parameter type. Billing and user changes redo the full
     * refresh, while history changes only resync the switch and subtitle.
     */
    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {

        public void onEventMainThread(BillingManager.BillingEvent event) {
            refreshAll();
        }

        public void onEventMainThread(RecurlyManager.UserChangedEvent event) {
            refreshAll();
        }

        public void onEventMainThread(HistoryRefreshEvents.LocationHistoryChangedEvent event) {
            refreshHistoryState();
        }

        public void onEventMainThread(DeviceEditor.DeviceChangedEvent event) {
            // Only changes to the logged-in device are forwarded; edits to other devices are
            // ignored.
            if (event.jid.equals(VieApplication.getLoginJid())) {
                onDeviceChanged();
            }
        }

        public void onEventMainThread(AppPrefs.UsernameChangedEvent event) {
            // Copies the stored username into the captured device before redrawing, so later
            // updateDeviceInfo calls show it too.
            device.username = AppPrefs.getLastUsername();
            updateDeviceInfo();
        }

        public void onEventMainThread(ScrollEvent event) {
            // Scrolls the screen to its bottom on any ScrollEvent.
            _scroll.fullScroll(View.FOCUS_DOWN);
        }

        public void onEventMainThread(BuzzerController.TipBuzzEvent event) {
            updateImproveArea();
        }
    };

    public static class Marker {
    }
}
