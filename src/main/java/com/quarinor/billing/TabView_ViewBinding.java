/*
 * Binds a TabView's _text and _image fields to views found under a source view, and clears them
 * again in unbind.
 */
package com.quarinor.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class TabView_ViewBinding implements Unbinder {
  private TabView target;

  public TabView_ViewBinding(TabView target, View source) {
    this.target = target;

    target._text = Utils.findRequiredViewAsType(source, R.id.text, "field '_text'", TextView.class);
    target._image = Utils.findRequiredViewAsType(source, R.id.image, "field '_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabView target = this.target;
    // Throws on a second unbind because the target field was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._text = null;
    target._image = null;
  }
}
