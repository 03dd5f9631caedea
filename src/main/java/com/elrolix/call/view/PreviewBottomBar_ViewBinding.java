/*
 * Binds the preview bottom bar's five buttons and its seek bar onto a PreviewBottomBar. It finds
 * each view in a source view, casts the five buttons to CheckableImageView and gives each a click
 * listener that calls the matching handler on the bar. All six lookups happen in the constructor,
 * so a layout missing any of these ids fails at bind time rather than on first use. The five
 * clickable views are kept in fields so that unbind() can detach their listeners, and unbind() may
 * run only once.
 */
package com.elrolix.call.view;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.ui.CheckableImageView;

import net.homesafe.R;

public class PreviewBottomBar_ViewBinding implements Unbinder {
  /**
   * Holds the bar until unbind(), and null afterwards is what marks this binding as cleared.
   */
  private PreviewBottomBar target;

  /**
   * Kept only so unbind() can remove this view's click listener; the four view fields below serve
   * the same purpose.
   */
  private View switchCameraView;

  private View flashView;

  private View nightVisionView;

  private View motionView;

  private View soundView;

  public PreviewBottomBar_ViewBinding(final PreviewBottomBar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_camera, "field '_switchBt' and method 'onSwitchCameraClick'");
    target._switchBt = Utils.castView(view, R.id.switch_camera, "field '_switchBt'", CheckableImageView.class);
    switchCameraView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier debounced click is
    // still pending, so a quick double tap calls onSwitchCameraClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_flash, "field '_flashBt' and method 'onFlashClick'");
    target._flashBt = Utils.castView(view, R.id.toggle_flash, "field '_flashBt'", CheckableImageView.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_nightvision, "field '_nightVisionBt' and method 'onNightVisionClick'");
    target._nightVisionBt = Utils.castView(view, R.id.toggle_nightvision, "field '_nightVisionBt'", CheckableImageView.class);
    nightVisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNightVisionClick();
      }
    });
    // The seek bar is bound but gets no listener, so it has no saved-view field and unbind() only
    // nulls it on the target.
    target._nightVisionSb = Utils.findRequiredViewAsType(source, R.id.nightvision_sb, "field '_nightVisionSb'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.motion_detection, "field '_motionBt' and method 'onMotionClick'");
    target._motionBt = Utils.castView(view, R.id.motion_detection, "field '_motionBt'", CheckableImageView.class);
    motionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMotionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_detection, "field '_soundBt' and method 'onSoundClick'");
    target._soundBt = Utils.castView(view, R.id.sound_detection, "field '_soundBt'", CheckableImageView.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewBottomBar target = this.target;
    // A second unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._switchBt = null;
    target._flashBt = null;
    target._nightVisionBt = null;
    target._nightVisionSb = null;
    target._motionBt = null;
    target._soundBt = null;

    // Removing each listener drops the anonymous listener, which captures target, from a view that
    // may outlive the bar.
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    flashView.setOnClickListener(null);
    flashView = null;
    nightVisionView.setOnClickListener(null);
    nightVisionView = null;
    motionView.setOnClickListener(null);
    motionView = null;
    soundView.setOnClickListener(null);
    soundView = null;
  }
}
