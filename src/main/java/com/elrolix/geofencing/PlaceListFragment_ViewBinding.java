/*
 * Connects PlaceListFragment to its layout. It stores the list, the empty view and the tip banner
 * in the fragment's fields by id, and sends taps on the close image to OnClickImageClose. unbind
 * clears those fields and the close listener, and throws if the binding was already cleared.
 */
package com.elrolix.geofencing;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.ui.EmptyView;

import net.homesafe.R;

public class PlaceListFragment_ViewBinding implements Unbinder {
  private PlaceListFragment target;

  /**
   * Kept only so unbind can detach the close listener, because the fragment has no field for this
   * view.
   */
  private View viewImageClose;

  public PlaceListFragment_ViewBinding(final PlaceListFragment target, View source) {
    this.target = target;

    View view;
    target._recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field '_recyclerView'", RecyclerView.class);
    target._emptyVw = Utils.findRequiredViewAsType(source, R.id.empty_vw, "field '_emptyVw'", EmptyView.class);
    target._layoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field '_layoutTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'OnClickImageClose'");
    viewImageClose = view;
    // The debouncing listener drops a tap that follows another too quickly, so the tip is not
    // closed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickImageClose();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._recyclerView = null;
    target._emptyVw = null;
    target._layoutTips = null;

    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
  }
}
