/*
 * Binds DebugOptionFragment's RecyclerView from the fragment's view and nulls it on unbind, which
 * throws if called a second time.
 */
package com.elrolix.debug;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class DebugOptionFragment_ViewBinding implements Unbinder {
  private DebugOptionFragment target;

  public DebugOptionFragment_ViewBinding(DebugOptionFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a RecyclerView.
    target._recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field '_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DebugOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._recyclerView = null;
  }
}
