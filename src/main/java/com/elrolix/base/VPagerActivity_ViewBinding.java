/*
 * ButterKnife binding for VPagerActivity. It extends the base binding, so the toolbar fields are
 * bound as well, and it adds the pager. Unbind clears the pager and then lets the base clear the
 * rest.
 */
package com.elrolix.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import net.homesafe.R;

public class VPagerActivity_ViewBinding extends VFragmentActivity_ViewBinding {
  private VPagerActivity target;

  @UiThread
  public VPagerActivity_ViewBinding(VPagerActivity target, View source) {
    super(target, source);
    this.target = target;

    // A required lookup, so it fails if the layout has no view with this id.
    target._pager = Utils.findRequiredViewAsType(source, R.id.pager, "field '_pager'", RtlViewPager.class);
  }

  @Override
  public void unbind() {
    VPagerActivity target = this.target;
    // Throws on a second call, before the parent's own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._pager = null;

    super.unbind();
  }
}
