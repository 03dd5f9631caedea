/*
 * ButterKnife binding for CancelReasonsView. It finds the required radio group and the payment
 * link view, and routes link clicks through a debouncing listener to onPaymentLinkClicked. Unbind
 * removes that listener and drops every reference, so later clicks reach nothing.
 */
package com.elrolix.billing;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class CancelReasonsView_ViewBinding implements Unbinder {
  private CancelReasonsView target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View paymentLinkView;

  @UiThread
  public CancelReasonsView_ViewBinding(CancelReasonsView target, View source) {
    this.target = target;

    target._group = Utils.findRequiredViewAsType(source, R.id.res_group, "field '_group'", RadioGroup.class);
    paymentLinkView = Utils.findRequiredView(source, R.id.payment_tv, "method 'onPaymentLinkClicked'");
    // The debouncing listener drops repeat clicks that come in quick succession, so the link opens
    // only once.
    paymentLinkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentLinkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelReasonsView target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._group = null;

    paymentLinkView.setOnClickListener(null);
    paymentLinkView = null;
  }
}
