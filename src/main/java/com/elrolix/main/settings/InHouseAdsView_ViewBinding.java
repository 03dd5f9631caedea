/*
 * Looks up the required ads_title view in the source as a TextView; the lookup fails right there
 * if the layout lacks that id or the view is not a TextView.
 */
package com.elrolix.main.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class InHouseAdsView_ViewBinding implements Unbinder {
  public InHouseAdsView_ViewBinding(InHouseAdsView target, View source) {
    TextView title = Utils.findRequiredViewAsType(source, R.id.ads_title, "field '_title'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
