/*
 * Fills BaseConfigFragment's bound row fields from a view tree and clears them again. The
 * constructor looks up each row by id and casts it; a missing view or one of another type throws
 * an exception whose message names the field. The invite-call row also gets a click listener that
 * calls onInviteCallCbClick. unbind nulls every field, removes that listener and may run only once
 * per binding.
 */
package com.elrolix.remote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.main.settings.CheckedTextRow;
import com.elrolix.view.MeListItem;

import net.homesafe.R;

public class BaseConfigFragment_ViewBinding implements Unbinder {
  private BaseConfigFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view later.
   */
  private View inviteCallView;

  /**
   * target is final so the anonymous click listener below can call back into it.
   */
  public BaseConfigFragment_ViewBinding(final BaseConfigFragment target, View source) {
    this.target = target;

    View view;
    target._ring = Utils.findRequiredViewAsType(source, R.id.ring, "field '_ring'", MeListItem.class);
    target._detection = Utils.findRequiredViewAsType(source, R.id.control_detection, "field '_detection'", MeListItem.class);
    target._motionDetection = Utils.findRequiredViewAsType(source, R.id.control_motion_detection, "field '_motionDetection'", MeListItem.class);
    target._soundDetection = Utils.findRequiredViewAsType(source, R.id.control_sound_detection, "field '_soundDetection'", MeListItem.class);
    target._geofencingView = Utils.findRequiredViewAsType(source, R.id.geofencing, "field '_geofencingView'", MeListItem.class);
    target._location = Utils.findRequiredViewAsType(source, R.id.control_location, "field '_location'", MeListItem.class);
    target._alertCb = Utils.findRequiredViewAsType(source, R.id.alert_cb, "field '_alertCb'", CheckedTextRow.class);
    target._muteAlertCb = Utils.findRequiredViewAsType(source, R.id.mute_alert_cb, "field '_muteAlertCb'", CheckedTextRow.class);
    // Fetched first as a plain View because it serves both as the click source and, after
    // castView, as the _inviteCallCb field.
    view = Utils.findRequiredView(source, R.id.invitecall_cb, "field '_inviteCallCb' and method 'onInviteCallCbClick'");
    target._inviteCallCb = Utils.castView(view, R.id.invitecall_cb, "field '_inviteCallCb'", CheckedTextRow.class);
    inviteCallView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post has run on the
    // main thread. So a fast double tap calls onInviteCallCbClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInviteCallCbClick();
      }
    });
    target._changeIconCb = Utils.findRequiredViewAsType(source, R.id.change_icon_cb, "field '_changeIconCb'", CheckedTextRow.class);
    target._screenOffCb = Utils.findRequiredViewAsType(source, R.id.screen_off_cb, "field '_screenOffCb'", CheckedTextRow.class);
    target._audioOnlyCb = Utils.findRequiredViewAsType(source, R.id.audio_only_cb, "field '_audioOnlyCb'", CheckedTextRow.class);
    target._videoOnlyCb = Utils.findRequiredViewAsType(source, R.id.video_only_cb, "field '_videoOnlyCb'", CheckedTextRow.class);
    target._privateModeCb = Utils.findRequiredViewAsType(source, R.id.private_mode_cb, "field '_privateModeCb'", CheckedTextRow.class);
    target._autoUploadCb = Utils.findRequiredViewAsType(source, R.id.auto_upload, "field '_autoUploadCb'", CheckedTextRow.class);
    target._uploadUseMobileData = Utils.findRequiredViewAsType(source, R.id.upload_use_mobile_data, "field '_uploadUseMobileData'", CheckedTextRow.class);
    target._pwdProtection = Utils.findRequiredViewAsType(source, R.id.pwd_protect_cb, "field '_pwdProtection'", CheckedTextRow.class);
    target._deviceNick = Utils.findRequiredViewAsType(source, R.id.device_nick, "field '_deviceNick'", CheckedTextRow.class);
    target._deviceInfo = Utils.findRequiredViewAsType(source, R.id.device_info, "field '_deviceInfo'", CheckedTextRow.class);
    target._removeDevice = Utils.findRequiredViewAsType(source, R.id.remove_device, "field '_removeDevice'", CheckedTextRow.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is nulled on the first. Unlike
   * PlaybackActivity_ViewBinding, there is no superclass binding to release afterwards.
   */
  @Override
  public void unbind() {
    BaseConfigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._ring = null;
    target._detection = null;
    target._motionDetection = null;
    target._soundDetection = null;
    target._geofencingView = null;
    target._location = null;
    target._alertCb = null;
    target._muteAlertCb = null;
    target._inviteCallCb = null;
    target._changeIconCb = null;
    target._screenOffCb = null;
    target._audioOnlyCb = null;
    target._videoOnlyCb = null;
    target._privateModeCb = null;
    target._autoUploadCb = null;
    target._uploadUseMobileData = null;
    target._pwdProtection = null;
    target._deviceNick = null;
    target._deviceInfo = null;
    target._removeDevice = null;

    // Without this, the view would keep a listener that still refers to the fragment after
    // unbinding.
    inviteCallView.setOnClickListener(null);
    inviteCallView = null;
  }
}
