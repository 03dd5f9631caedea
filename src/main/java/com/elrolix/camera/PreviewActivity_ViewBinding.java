/*
 * Binds PreviewActivity's six annotated views from a source view, on top of the fields bound by
 * the base activity's binding. The constructor runs the base binding first, and unbind() nulls
 * this class's six fields before delegating to the base unbind.
 */
package com.elrolix.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrolix.base.VFragmentActivity_ViewBinding;
import com.elrolix.call.view.PreviewBottomBar;
import com.elrolix.view.ObservableFrameLayout;
import com.elrolix.view.TriangleView;

import net.homesafe.R;

public class PreviewActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  private PreviewActivity target;

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    // The base binding runs first, so the base activity's fields are bound before this class's
    // fields.
    super(target, source);
    this.target = target;

    target._lmTimerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field '_lmTimerTv'", TextView.class);
    target._floatTv = Utils.findRequiredViewAsType(source, R.id.float_tv, "field '_floatTv'", TextView.class);
    // The float container is bound as a plain View, so no cast check is done for it.
    target._floatContainer = Utils.findRequiredView(source, R.id.float_container, "field '_floatContainer'");
    target._triangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field '_triangle'", TriangleView.class);
    target._localContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field '_localContainer'", ObservableFrameLayout.class);
    target._bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field '_bottomBar'", PreviewBottomBar.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A second call throws before super.unbind() is reached, so the base binding is never cleared
    // twice through this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._lmTimerTv = null;
    target._floatTv = null;
    target._floatContainer = null;
    target._triangle = null;
    target._localContainer = null;
    target._bottomBar = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
