/*
 * Wires the call screen's layout views into fields of a BaseVideoActivity and later detaches them.
 * The constructor looks up each view by id under the source view and fails if one is missing or
 * has the wrong type. It also sets the hang-up and HD buttons to call the activity's
 * OnStopCallClick and OnImageHDClick. unbind() clears every field and both listeners so the
 * activity and its views can be released, and it works only once per binding.
 */
package com.elrolix.call;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.ads.ComboBannerView;
import com.elrolix.base.VFragmentActivity_ViewBinding;
import com.elrolix.call.view.CallLeftBar;

import net.homesafe.R;

/**
 * Binding for the call screen: the base class binds the toolbar first; the hang-up and HD buttons
 * get their click handlers here.
 */
public class BaseVideoActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  /**
   * Held until unbind(); a null value afterwards marks the binding as already cleared.
   */
  private BaseVideoActivity target;
  /**
   * The two clickable views are kept so unbind() can remove their listeners without looking them
   * up again.
   */
  private View stopCallView;
  private View imageHdView;

  public BaseVideoActivity_ViewBinding(final BaseVideoActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.stop_call_bt, "field '_stopCallBt' and method 'OnStopCallClick'");
    target._stopCallBt = Utils.castView(view, R.id.stop_call_bt, "field '_stopCallBt'", ImageButton.class);
    stopCallView = view;
    // Butter Knife's debouncing listener ignores a tap that follows another too quickly, so a
    // double tap calls OnStopCallClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStopCallClick();
      }
    });
    target._remoteCtn = Utils.findRequiredViewAsType(source, R.id.remote_container, "field '_remoteCtn'", FrameLayout.class);
    target._localCtn = Utils.findRequiredViewAsType(source, R.id.local_container, "field '_localCtn'", FrameLayout.class);
    // These few views are bound as plain View, so no type check is made on them.
    target._loadingContainer = Utils.findRequiredView(source, R.id.loading_container, "field '_loadingContainer'");
    target._timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field '_timerTv'", TextView.class);
    target._windowVw = Utils.findRequiredViewAsType(source, R.id.window, "field '_windowVw'", ViewGroup.class);
    target._bottomBarWrapper = Utils.findRequiredViewAsType(source, R.id.bottom_bar_wrapper, "field '_bottomBarWrapper'", FrameLayout.class);
    target._leftBarWrapper = Utils.findRequiredViewAsType(source, R.id.left_bar_wrapper, "field '_leftBarWrapper'", FrameLayout.class);
    target._leftBar = Utils.findRequiredViewAsType(source, R.id.left_bar, "field '_leftBar'", CallLeftBar.class);
    target._recIv = Utils.findRequiredView(source, R.id.rec_iv, "field '_recIv'");
    target._loadingPb = Utils.findRequiredView(source, R.id.loading_pb, "field '_loadingPb'");
    target._loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field '_loadingTv'", TextView.class);
    target._micTip = Utils.findRequiredView(source, R.id.tip_press_talk, "field '_micTip'");
    target._bgCallNotifyTv = Utils.findRequiredViewAsType(source, R.id.bg_call_notify_tv, "field '_bgCallNotifyTv'", TextView.class);
    target._timerTv2 = Utils.findRequiredViewAsType(source, R.id.timer_tv2, "field '_timerTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_hd, "field '_imageHD' and method 'OnImageHDClick'");
    target._imageHD = Utils.castView(view, R.id.image_hd, "field '_imageHD'", ImageView.class);
    imageHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnImageHDClick();
      }
    });
    target._imagePIP = Utils.findRequiredViewAsType(source, R.id.image_pip, "field '_imagePIP'", ImageView.class);
    target._comboBanner = Utils.findRequiredViewAsType(source, R.id.comboBanner, "field '_comboBanner'", ComboBannerView.class);
  }

  @Override
  public void unbind() {
    BaseVideoActivity target = this.target;
    // A second unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops referring to the activity even though the field resets
    // follow.
    this.target = null;

    target._stopCallBt = null;
    target._remoteCtn = null;
    target._localCtn = null;
    target._loadingContainer = null;
    target._timerTv = null;
    target._windowVw = null;
    target._bottomBarWrapper = null;
    target._leftBarWrapper = null;
    target._leftBar = null;
    target._recIv = null;
    target._loadingPb = null;
    target._loadingTv = null;
    target._micTip = null;
    target._bgCallNotifyTv = null;
    target._timerTv2 = null;
    target._imageHD = null;
    target._imagePIP = null;
    target._comboBanner = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it reachable.
    stopCallView.setOnClickListener(null);
    stopCallView = null;
    imageHdView.setOnClickListener(null);
    imageHdView = null;

    // The base class clears its own toolbar binding last, after this class has cleared its fields.
    super.unbind();
  }
}
