/*
 * Connects PlaybackActivity's bound views. The constructor finds _layout and _bottomBar in source
 * by id and throws if either is missing or has another type. unbind clears both fields and then
 * the superclass bindings, and it throws if called a second time.
 */
package com.elrolix.playback;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.elrolix.base.VFragmentActivity_ViewBinding;

import net.homesafe.R;

public class PlaybackActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  private PlaybackActivity target;

  public PlaybackActivity_ViewBinding(PlaybackActivity target, View source) {
    super(target, source);

    this.target = target;

    target._layout = Utils.findRequiredViewAsType(source, R.id.llRemoteView, "field '_layout'", FrameLayout.class);
    target._bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field '_bottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    PlaybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._layout = null;
    target._bottomBar = null;

    super.unbind();
  }
}
