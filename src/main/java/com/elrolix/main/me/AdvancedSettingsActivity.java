package com.elrolix.main.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.billing.BillingManager;
import com.elrolix.billing.PlanCatalog;
import com.elrolix.main.settings.CheckedTextRow;

import java.util.Locale;

import net.homesafe.R;

import app.call.AppPrefs;
import app.call.FeatureFlags;
import app.call.ResourceUtils;
import app.navigation.Navigator;
import app.navigation.ViewUtils;

/**
 * This device's own settings: one switch row per setting, each stored in the app's preferences
 * under its key, and the app language. Opened with key_hd_flash, the HD row is highlighted.
 */
public class AdvancedSettingsActivity extends VFragmentActivity {

    public static final String KEY_LANGUAGE = "language";

    /**
     * Language codes offered by the language row; "" follows the system.
     */
    static final String[] LANGUAGES = {"", "en", "da", "de", "es", "fr", "hi", "ja", "nl", "pt", "ru", "tr", "zh"};

    CheckedTextRow _alertCb;
    CheckedTextRow _muteAlertCb;
    CheckedTextRow _changeIconCb;
    CheckedTextRow _screenOffCb;
    CheckedTextRow _audioOnlyCb;
    CheckedTextRow _videoOnlyCb;
    CheckedTextRow _privateModeCb;
    CheckedTextRow _saveInternalCb;
    CheckedTextRow _autoUploadCb;
    CheckedTextRow _uploadUseMobileData;
    CheckedTextRow _pwdProtection;
    CheckedTextRow _deviceNick;
    CheckedTextRow _deviceInfo;
    CheckedTextRow _mockLocation;
    CheckedTextRow _hdVideoCb;
    CheckedTextRow _monitorDeviceCb;
    TextView _trialText;
    TextView _viewLanguage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.advanced_settings);
        setupRow(_alertCb, R.string.alert_notifications, "alert_enabled", true);
        setupRow(_muteAlertCb, R.string.mute_alert, "mute_alert", false);
        setupRow(_changeIconCb, R.string.change_icon, "change_icon", false);
        setupRow(_screenOffCb, R.string.screen_off_mode, "screen_off", false);
        setupRow(_audioOnlyCb, R.string.audio_only, "video_off_by_default", false);
        setupRow(_videoOnlyCb, R.string.video_only, "audio_off_by_default", false);
        setupRow(_privateModeCb, R.string.private_mode, "private_mode", false);
        setupRow(_hdVideoCb, R.string.hd_video, FeatureFlags.KEY_HD_VIDEO, false);
        setupRow(_saveInternalCb, R.string.save_internal, "save_internal", false);
        setupRow(_autoUploadCb, R.string.auto_upload, "auto_upload", false);
        setupRow(_uploadUseMobileData, R.string.upload_use_mobile_data, "upload_use_mobile_data", false);
        setupRow(_pwdProtection, R.string.pwd_protection, "pwd_protect", true);
        setupRow(_deviceNick, R.string.device_nick, "device_nick", true);
        setupRow(_deviceInfo, R.string.device_info, "device_info", true);
        setupRow(_mockLocation, R.string.mock_location, "mock_location", false);
        setupRow(_monitorDeviceCb, R.string.monitor_device, "monitor_device", true);
        _monitorDeviceCb.hideDivider();
        // The app icon row switches the launcher entry between the activity and its alias.
        ViewUtils.setVisible(_changeIconCb, FeatureFlags.isChangeIconEnabled());
        _changeIconCb.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.putBoolean("change_icon", isChecked);
                Navigator.setLauncherAlias(isChecked);
            }
        });
        // HD video comes with the plan that includes it; the row's plan button opens the plans.
        _hdVideoCb.setLocked(!PlanCatalog.getInstance().isFeatureEnabled("c_hd"));
        ViewUtils.setVisible(_trialText, BillingManager.getInstance().isTrialAvailable());
        showLanguage();
        if (getIntent().getBooleanExtra("key_hd_flash", false)) {
            _hdVideoCb.setBackgroundResource(R.color.hd_flash);
            _hdVideoCb.getParent().requestChildFocus(_hdVideoCb, _hdVideoCb);
        }
    }

    void setupRow(CheckedTextRow row, int title, final String key, boolean byDefault) {
        row.setTitle(title);
        row.setChecked(AppPrefs.getPrefs().getBoolean(key, byDefault));
        row.setSwitchChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.putBoolean(key, isChecked);
            }
        });
    }

    void showLanguage() {
        _viewLanguage.setText(languageName(AppPrefs.getPrefs().getString(KEY_LANGUAGE, "")));
    }

    static String languageName(String code) {
        return code.isEmpty() ? ResourceUtils.getString(R.string.language_system)
                : new Locale(code).getDisplayLanguage(new Locale(code));
    }

    void onLanguageClick() {
        String current = AppPrefs.getPrefs().getString(KEY_LANGUAGE, "");
        String[] names = new String[LANGUAGES.length];
        int checked = 0;
        for (int i = 0; i < LANGUAGES.length; i++) {
            names[i] = languageName(LANGUAGES[i]);
            if (LANGUAGES[i].equals(current)) checked = i;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.language)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppPrefs.putString(KEY_LANGUAGE, LANGUAGES[which]);
                        ResourceUtils.applyLanguage(LANGUAGES[which]);
                        showLanguage();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
