/*
 * Looks up the cell's checkmark image, text and overlay in the source view and stores them in the
 * target's fields; a missing id fails the lookup. unbind nulls the fields and throws if it is
 * called a second time.
 */
package com.quarinor.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class CellContainer_ViewBinding implements Unbinder {
  private CellContainer target;

  public CellContainer_ViewBinding(CellContainer target, View source) {
    this.target = target;

    target._checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field '_checkIv'", ImageView.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.text, "field '_text'", TextView.class);
    target._overlay = Utils.findRequiredView(source, R.id.overlay_selected, "field '_overlay'");
  }

  @Override
  public void unbind() {
    CellContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._checkIv = null;
    target._text = null;
    target._overlay = null;
  }
}
