package com.elrolix.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import net.homesafe.R;

public class MeListItem_ViewBinding implements Unbinder {
  private MeListItem target;

  public MeListItem_ViewBinding(MeListItem target, View source) {
    this.target = target;

    target._iconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field '_iconIv'", ImageView.class);
    target._descTv = Utils.findRequiredViewAsType(source, R.id.desc, "field '_descTv'", TextView.class);
    target._subDescView = Utils.findRequiredViewAsType(source, R.id.sub_desc, "field '_subDescView'", TextView.class);
    target._subIconView = Utils.findRequiredViewAsType(source, R.id.sub_icon, "field '_subIconView'", ImageView.class);
    target._arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field '_arrow'", ImageView.class);
    // Untyped lookups for views used only for visibility; a missing id still throws.
    target._badge = Utils.findRequiredView(source, R.id.badge, "field '_badge'");
    target._divider = Utils.findRequiredView(source, R.id.divider, "field '_divider'");
    target._rootView = Utils.findRequiredView(source, R.id.root, "field '_rootView'");
    // Must be a SwitchButton, since the item calls its no-event checked setter.
    target._switch = Utils.findRequiredViewAsType(source, R.id.toggle, "field '_switch'", SwitchButton.class);
    target._loading = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field '_loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MeListItem target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field so the item no longer holds its child views.
    target._iconIv = null;
    target._descTv = null;
    target._subDescView = null;
    target._subIconView = null;
    target._arrow = null;
    target._badge = null;
    target._divider = null;
    target._rootView = null;
    target._switch = null;
    target._loading = null;
  }
}
