package com.elrolix.main.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;

import net.homesafe.R;

import app.call.ResourceUtils;

import app.navigation.Navigator;
import app.navigation.ViewUtils;

/**
 * One settings row: icon, title with subtitle, a switch, plan and not-supported buttons, an edit
 * button, a loader and a divider.
 */
public class CheckedTextRow extends LinearLayout {

    @BindView(R.id.icon)
    ImageView _iconIv;
    @BindView(R.id.checkedbox_row)
    LinearLayout _checkedBoxRow;
    @BindView(R.id.title_area)
    LinearLayout _titleArea;
    @BindView(R.id.title_tv)
    TextView _titleTv;
    @BindView(R.id.subtitle_tv)
    TextView _subtitleTv;
    @BindView(R.id.checkbox)
    SwitchButton _checkBox;
    @BindView(R.id.plan_icon)
    ImageView _planIcon;
    @BindView(R.id.not_support_btn)
    ImageView _notSupportBt;
    @BindView(R.id.edit_btn)
    ImageView _editBtn;
    @BindView(R.id.divider)
    View _divider;
    @BindView(R.id.loading_pb)
    ProgressBar _loading;

    public CheckedTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(getContext(), R.layout.view_checked_text_row, this);
        ButterKnife.bind(this, view);
        // Tags the switch with this row's id from XML, so a shared listener can tell rows apart.
        _checkBox.setTag(getId());
    }

    public void hideDivider() {
        ViewUtils.setVisible(_divider, false);
    }

    @OnClick(R.id.plan_icon)
    void onBuyClicked(View v) {
        // The number only tags the buy-sheet event in the analytics log.
        Navigator.openSubscription(getContext(), 1);
    }

    @OnClick(R.id.not_support_btn)
    void onNotSupportClicked() {
        ResourceUtils.showToast(R.string.row_feature_not_supported);
    }

    @OnClick(R.id.checkedbox_row)
    public void onRowClicked(View v) {
        // A row tap counts as a switch tap only while the switch is visible.
        if (_checkBox.getVisibility() == VISIBLE) _checkBox.performClick();
    }

    public void setSwitchChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        _checkBox.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked) {
        _checkBox.setChecked(checked);
    }

    /**
     * A locked row shows the plan button in place of its switch.
     */
    public void setLocked(boolean locked) {
        ViewUtils.setVisible(_planIcon, locked);
        ViewUtils.setVisible(_checkBox, !locked);
    }

    public void setTitle(int resId) {
        _titleTv.setText(resId);
    }
}
