/*
 * Fills the view fields of a CheckedTextRow from a source view, wires three of those views to its
 * click handlers, and undoes both in unbind(). The constructor looks up every id as required.
 * ButterKnife's Utils throws with the quoted description when an id is missing or has the wrong
 * type, so the row layout must contain all eleven ids. The three clickable views are also stored
 * in this class, so unbind() can still reach them to detach their listeners after it has nulled
 * the row's own fields.
 */
package com.elrolix.main.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import net.homesafe.R;

public class CheckedTextRow_ViewBinding implements Unbinder {
  private CheckedTextRow target;

  private View rowView;

  private View planIconView;

  private View notSupportView;

  public CheckedTextRow_ViewBinding(final CheckedTextRow target, View source) {
    this.target = target;

    View view;
    target._iconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field '_iconIv'", ImageView.class);
    // The row view is looked up once and used for two things: the _checkedBoxRow field and the
    // click listener. Its description names both, so a missing-view error reports everything that
    // depended on it.
    view = Utils.findRequiredView(source, R.id.checkedbox_row, "field '_checkedBoxRow' and method 'onRowClicked'");
    target._checkedBoxRow = Utils.castView(view, R.id.checkedbox_row, "field '_checkedBoxRow'", LinearLayout.class);
    rowView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous one
    // has been handled, so a quick double tap calls onRowClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClicked(v);
      }
    });
    target._titleArea = Utils.findRequiredViewAsType(source, R.id.title_area, "field '_titleArea'", LinearLayout.class);
    target._titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field '_titleTv'", TextView.class);
    target._subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field '_subtitleTv'", TextView.class);
    target._checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field '_checkBox'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.plan_icon, "field '_planIcon' and method 'onBuyClicked'");
    target._planIcon = Utils.castView(view, R.id.plan_icon, "field '_planIcon'", ImageView.class);
    planIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked(v);
      }
    });
    // Unlike the row and plan icon handlers, onNotSupportClicked takes no argument, so the clicked
    // view is not passed on.
    view = Utils.findRequiredView(source, R.id.not_support_btn, "field '_notSupportBt' and method 'onNotSupportClicked'");
    target._notSupportBt = Utils.castView(view, R.id.not_support_btn, "field '_notSupportBt'", ImageView.class);
    notSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotSupportClicked();
      }
    });
    target._editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field '_editBtn'", ImageView.class);
    // _divider is bound as a plain View, so any view type with this id is accepted.
    target._divider = Utils.findRequiredView(source, R.id.divider, "field '_divider'");
    target._loading = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field '_loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CheckedTextRow target = this.target;
    // The target is copied to a local and the field is cleared right away, so a second unbind()
    // reaches this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iconIv = null;
    target._checkedBoxRow = null;
    target._titleArea = null;
    target._titleTv = null;
    target._subtitleTv = null;
    target._checkBox = null;
    target._planIcon = null;
    target._notSupportBt = null;
    target._editBtn = null;
    target._divider = null;
    target._loading = null;

    // Listeners are removed through the views kept in this class, and each reference is then
    // nulled so this object no longer holds the views.
    rowView.setOnClickListener(null);
    rowView = null;
    planIconView.setOnClickListener(null);
    planIconView = null;
    notSupportView.setOnClickListener(null);
    notSupportView = null;
  }
}
