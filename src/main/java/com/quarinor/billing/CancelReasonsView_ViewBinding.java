/*
 * Fills the view's radio group field and routes clicks on the payment text to onPaymentLinkClicked
 * through a debouncing listener. unbind reverses both steps and clears target, so the binding can
 * be undone only once.
 */
package com.quarinor.billing;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class CancelReasonsView_ViewBinding implements Unbinder {
  private CancelReasonsView target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View paymentLinkView;

  public CancelReasonsView_ViewBinding(final CancelReasonsView target, View source) {
    this.target = target;

    View view;
    target._group = Utils.findRequiredViewAsType(source, R.id.res_group, "field '_group'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.payment_tv, "method 'onPaymentLinkClicked'");
    paymentLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymentLinkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CancelReasonsView target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._group = null;

    paymentLinkView.setOnClickListener(null);
    paymentLinkView = null;
  }
}
