/*
 * Hosts a radio group of cancellation reasons in a scrolling view and reports which reason is
 * checked as its position among the group's children. Tapping the payment text opens a link built
 * from a string resource. The static indices describe the fixed reason list so callers can compare
 * a returned position with the restore entry or the last entry.
 */
package com.quarinor.billing;

import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import i9.LinkHelper;
import i9.AppUtils;

import na.Navigator;

import net.homesafe.R;

public class CancelReasonsView extends ScrollView {
  static private int[] reasonTexts = new int[]{
    R.string.cancel_reason_1,
    R.string.cancel_reason_2,
    R.string.cancel_reason_3,
    R.string.cancel_reason_4,
    R.string.already_bought_wanna_restore,
    R.string.others
  };
  static public int noSelection = -1;
  /**
   * With six entries in reasonTexts, lastReasonIndex is 5 and restoreReasonIndex is 4, which is
   * the already_bought_wanna_restore entry.
   */
  static public int lastReasonIndex = reasonTexts.length - 1;
  static public int restoreReasonIndex = lastReasonIndex - 1;

  /**
   * Walks the children in order and stops at the first one whose id equals the checked id. When
   * nothing is checked, no child matches, the loop reaches count, and the result becomes
   * noSelection.
   */
  public int getSelected() {
    int index = 0;
    int checkedId = _group.getCheckedRadioButtonId();
    int count = _group.getChildCount();
    for (index = 0; index < count; index++) {
      if (_group.getChildAt(index).getId() == checkedId) {
        break;
      }
    }
    if (index >= count) {
      index = noSelection;
    }
    return index;
  }

  @BindView(R.id.res_group)
  RadioGroup _group;

  @OnClick(R.id.payment_tv)
  public void onPaymentLinkClicked() {
    String url = AppUtils.getString(R.string.google_fix_payment_link);
    url = LinkHelper.buildLink(url);
    Navigator.openUrl(getContext(), url);
  }

  protected CancelReasonsView() {
    super(null);
  }
}
