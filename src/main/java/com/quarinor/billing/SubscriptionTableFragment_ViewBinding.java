/*
 * Binds the views of a subscription table fragment's layout to that fragment's fields and routes
 * four button clicks to its handler methods, and unbind undoes all of it. The constructor looks up
 * each required view by id in the source view and casts it where the field is typed. It also keeps
 * the four clickable views in its own fields, because unbind must detach their listeners after the
 * target's fields have been cleared. The expected order is to construct once and then call unbind
 * at most once.
 */
package com.quarinor.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolix.billing.SubscriptionTableView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class SubscriptionTableFragment_ViewBinding implements Unbinder {
  private SubscriptionTableFragment target;

  private View purchaseBtnView;

  private View manageBtnView;

  private View restoreBtView;

  private View currentPlanTvView;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has the wrong type, so the layout must contain all nine ids. The click listeners are
   * DebouncingOnClickListener instances, which ignore further clicks until the main thread has
   * handled the first one.
   */
  public SubscriptionTableFragment_ViewBinding(final SubscriptionTableFragment target,
      View source) {
    this.target = target;

    View view;
    target._table = Utils.findRequiredViewAsType(source, R.id.sub_table, "field '_table'", SubscriptionTableView.class);
    view = Utils.findRequiredView(source, R.id.purchase_btn, "field '_upgradeBtn' and method 'onBuyClicked'");
    target._upgradeBtn = Utils.castView(view, R.id.purchase_btn, "field '_upgradeBtn'", TextView.class);
    purchaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_btn, "field '_manageBtn' and method 'onUnsubClicked'");
    // _manageBtn is a plain View, so it needs no cast, unlike the three TextView buttons.
    target._manageBtn = view;
    manageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnsubClicked();
      }
    });
    target._expiredDateTv = Utils.findRequiredViewAsType(source, R.id.expired_date_tv, "field '_expiredDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.restore_bt, "field '_restoreBt' and method 'onRestoreClicked'");
    target._restoreBt = Utils.castView(view, R.id.restore_bt, "field '_restoreBt'", TextView.class);
    restoreBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRestoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_plan_tv, "field '_currentPlanTv' and method 'onCurrentPlanClicked'");
    target._currentPlanTv = Utils.castView(view, R.id.current_plan_tv, "field '_currentPlanTv'", TextView.class);
    currentPlanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurrentPlanClicked();
      }
    });
    target.subSummary1 = Utils.findRequiredViewAsType(source, R.id.subSummary1, "field 'subSummary1'", TextView.class);
    target.subSummary2 = Utils.findRequiredViewAsType(source, R.id.subSummary2, "field 'subSummary2'", TextView.class);
    target._planIcon = Utils.findRequiredViewAsType(source, R.id.plan_icon, "field '_planIcon'", ImageView.class);
  }

  /**
   * Setting this.target to null before anything else makes a second call throw instead of clearing
   * the fields twice.
   */
  @Override
  public void unbind() {
    SubscriptionTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._table = null;
    target._upgradeBtn = null;
    target._manageBtn = null;
    target._expiredDateTv = null;
    target._restoreBt = null;
    target._currentPlanTv = null;
    target.subSummary1 = null;
    target.subSummary2 = null;
    target._planIcon = null;

    // Listeners are removed through the kept view references rather than the target's fields,
    // since those fields were just set to null. Removing them drops the listeners' hold on the
    // fragment even if the views outlive it.
    purchaseBtnView.setOnClickListener(null);
    purchaseBtnView = null;
    manageBtnView.setOnClickListener(null);
    manageBtnView = null;
    restoreBtView.setOnClickListener(null);
    restoreBtView = null;
    currentPlanTvView.setOnClickListener(null);
    currentPlanTvView = null;
  }
}
