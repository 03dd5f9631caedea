/*
 * ButterKnife binding for CellContainer. It finds the check icon, the text and the overlay as
 * required views, so it fails if any is missing. Unbind nulls them, and a second unbind throws.
 */
package com.elrolix.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class CellContainer_ViewBinding implements Unbinder {
  private CellContainer target;

  @UiThread
  public CellContainer_ViewBinding(CellContainer target, View source) {
    this.target = target;

    target._checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field '_checkIv'", ImageView.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.text, "field '_text'", TextView.class);
    // The overlay is bound as a plain View because it is only shown or hidden.
    target._overlay = Utils.findRequiredView(source, R.id.overlay_selected, "field '_overlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CellContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._checkIv = null;
    target._text = null;
    target._overlay = null;
  }
}
