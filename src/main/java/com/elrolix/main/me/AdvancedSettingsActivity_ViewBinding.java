/*
 * Connects the advanced settings screen's layout views to the activity's fields when constructed,
 * and makes a tap on the language row call the activity's onLanguageClick. The super constructor
 * runs first, so the base binding handles its own views before these are looked up. Each lookup
 * uses ButterKnife's findRequiredViewAsType, which throws if the id is missing from the layout or
 * the view has another type. unbind reverses every assignment and removes the click listener, and
 * it may run only once per binding.
 */
package com.elrolix.main.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.base.VFragmentActivity_ViewBinding;
import com.elrolix.main.settings.CheckedTextRow;

import net.homesafe.R;

public class AdvancedSettingsActivity_ViewBinding extends VFragmentActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; a null value marks the binding as already cleared.
     */
    private AdvancedSettingsActivity target;

    /**
     * Kept so that unbind can take its click listener off again.
     */
    private View languageView;

    public AdvancedSettingsActivity_ViewBinding(AdvancedSettingsActivity target, View source) {
        super(target, source);
        this.target = target;
        target._alertCb = Utils.findRequiredViewAsType(source, R.id.alert_cb, "field '_alertCb'", CheckedTextRow.class);
        target._muteAlertCb = Utils.findRequiredViewAsType(source, R.id.mute_alert_cb, "field '_muteAlertCb'", CheckedTextRow.class);
        target._changeIconCb = Utils.findRequiredViewAsType(source, R.id.change_icon_cb, "field '_changeIconCb'", CheckedTextRow.class);
        target._screenOffCb = Utils.findRequiredViewAsType(source, R.id.screen_off_cb, "field '_screenOffCb'", CheckedTextRow.class);
        target._audioOnlyCb = Utils.findRequiredViewAsType(source, R.id.audio_only_cb, "field '_audioOnlyCb'", CheckedTextRow.class);
        target._videoOnlyCb = Utils.findRequiredViewAsType(source, R.id.video_only_cb, "field '_videoOnlyCb'", CheckedTextRow.class);
        target._privateModeCb = Utils.findRequiredViewAsType(source, R.id.private_mode_cb, "field '_privateModeCb'", CheckedTextRow.class);
        target._saveInternalCb = Utils.findRequiredViewAsType(source, R.id.save_internal, "field '_saveInternalCb'", CheckedTextRow.class);
        target._autoUploadCb = Utils.findRequiredViewAsType(source, R.id.auto_upload, "field '_autoUploadCb'", CheckedTextRow.class);
        target._uploadUseMobileData = Utils.findRequiredViewAsType(source, R.id.upload_use_mobile_data, "field '_uploadUseMobileData'", CheckedTextRow.class);
        target._pwdProtection = Utils.findRequiredViewAsType(source, R.id.pwd_protect_cb, "field '_pwdProtection'", CheckedTextRow.class);
        target._deviceNick = Utils.findRequiredViewAsType(source, R.id.device_nick, "field '_deviceNick'", CheckedTextRow.class);
        target._deviceInfo = Utils.findRequiredViewAsType(source, R.id.device_info, "field '_deviceInfo'", CheckedTextRow.class);
        target._trialText = Utils.findRequiredViewAsType(source, R.id.trial_text, "field '_trialText'", TextView.class);
        target._mockLocation = Utils.findRequiredViewAsType(source, R.id.mock_location, "field '_mockLocation'", CheckedTextRow.class);
        target._hdVideoCb = Utils.findRequiredViewAsType(source, R.id.hd_video_cb, "field '_hdVideoCb'", CheckedTextRow.class);
        target._monitorDeviceCb = Utils.findRequiredViewAsType(source, R.id.monitor_device_cb, "field '_monitorDeviceCb'", CheckedTextRow.class);
        target._viewLanguage = Utils.findRequiredViewAsType(source, R.id.tv_current_language, "field '_viewLanguage'", TextView.class);
        // The description string only feeds ButterKnife's error message if the view is missing,
        // which is why it names the handler method instead of a field.
        View view = Utils.findRequiredView(source, R.id.view_language, "method 'onLanguageClick'");
        this.languageView = view;
        // ButterKnife's debouncing listener drops further clicks that arrive in quick succession,
        // so a double tap opens the language choice once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLanguageClick();
            }
        });
    }

    @Override
    public void unbind() {
        AdvancedSettingsActivity target = this.target;
        if (target != null) {
            // The field is cleared before anything else, so any later unbind call finds null and
            // throws.
            this.target = null;
            target._alertCb = null;
            target._muteAlertCb = null;
            target._changeIconCb = null;
            target._screenOffCb = null;
            target._audioOnlyCb = null;
            target._videoOnlyCb = null;
            target._privateModeCb = null;
            target._saveInternalCb = null;
            target._autoUploadCb = null;
            target._uploadUseMobileData = null;
            target._pwdProtection = null;
            target._deviceNick = null;
            target._deviceInfo = null;
            target._trialText = null;
            target._mockLocation = null;
            target._hdVideoCb = null;
            target._monitorDeviceCb = null;
            target._viewLanguage = null;
            // Removing the listener stops the row's anonymous listener from keeping a reference to
            // the finished activity.
            this.languageView.setOnClickListener(null);
            this.languageView = null;
            // The base binding clears its own views only after this subclass has released its own.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
