/*
 * Scroll view that inflates a group of radio buttons for cancel reasons plus a payment-help link.
 * getSelected maps the checked button back to its child position. The static indices are taken
 * from the six reason strings.
 */
package com.elrolix.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.homesafe.R;

import app.call.HtmlUtil;
import app.call.ResourceUtils;
import app.navigation.Navigator;

public class CancelReasonsView extends ScrollView {
    private static int[] reasonStrings = {
            R.string.cancel_reason_1,
            R.string.cancel_reason_2,
            R.string.cancel_reason_3,
            R.string.cancel_reason_4,
            R.string.already_bought_wanna_restore,
            R.string.others
    };

    public static int selectedIndex = -1;
    /**
     * With six strings, lastReasonIndex is 5 and defaultReasonIndex is 4.
     */
    public static int lastReasonIndex = reasonStrings.length - 1;
    public static int defaultReasonIndex = lastReasonIndex - 1;

    @BindView(R.id.res_group)
    RadioGroup _group;

    public int getSelected() {
        // Finds the child position whose id matches the checked id. With no button checked the id
        // is -1, no child matches, index reaches count, and the static selectedIndex is returned,
        // which starts at -1.
        int id = _group.getCheckedRadioButtonId();
        int count = _group.getChildCount();
        int index;
        for (index = 0; index < count && _group.getChildAt(index).getId() != id; index++) {
        }
        // no choice
        return index >= count ? selectedIndex : index;
    }


    @OnClick(R.id.payment_tv)
    public void onPaymentLinkClicked() {
        // The link string is HTML-encoded before it is handed to the navigator to open.
        String link = ResourceUtils.getString(R.string.google_fix_payment_link);
        Navigator.openUrl(this.getContext(), HtmlUtil.encodeHtml(link));
    }


    protected CancelReasonsView() {
        super(null);
    }

    public CancelReasonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before binding, so the bound ids exist.
        inflate(context, R.layout.view_cancel_reasons, this);
        ButterKnife.bind(this);
    }

}
