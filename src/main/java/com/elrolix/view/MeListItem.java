package com.elrolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;

import net.homesafe.R;

import app.navigation.ViewUtils;

public class MeListItem extends LinearLayout {

    @BindView(R.id.root)
    View _rootView;

    @BindView(R.id.icon)
    ImageView _iconIv;
    @BindView(R.id.desc)
    TextView _descTv;

    @BindView(R.id.sub_desc)
    TextView _subDescView;

    @BindView(R.id.sub_icon)
    ImageView _subIconView;

    @BindView(R.id.arrow)
    ImageView _arrow;

    @BindView(R.id.badge)
    View _badge;

    @BindView(R.id.divider)
    View _divider;

    @BindView(R.id.toggle)
    SwitchButton _switch;


    @BindView(R.id.loading_pb)
    ProgressBar _loading;

    public MeListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public  View getIcon(){
        return _iconIv;
    }

    public boolean getSwitchIsVisible() {
        return _switch.getVisibility() == View.VISIBLE;
    }

    public void hideArrow() {
        ViewUtils.setVisible(_arrow, false);
    }

    public void hideSubIcon() {
        ViewUtils.setVisible(_subIconView, false);
    }

    public void hideSwitch() {
        ViewUtils.setVisible(_switch, false);
    }

    protected void initViews() {

        // The background is set on this item itself, before the inflated content is added.
        setBackgroundResource(R.drawable.ab_selectable_background);

        View.inflate(getContext(), R.layout.view_me_item, this);

        ButterKnife.bind(this);

        // Tags the switch with this item's id from XML, so a shared listener can tell items apart.
        _switch.setTag(getId());

    }

    public void resetSubIconSize() {
        // The cast assumes the sub icon's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LayoutParams) _subIconView.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        _subIconView.setLayoutParams(params);

    }

    /**
     * Takes dp; the params are changed in place and apply on the next layout pass.
     */
    public void setIconSize(int w, int h) {
        _iconIv.getLayoutParams().width = ViewUtils.dpToPx(getContext(), w);
        _iconIv.getLayoutParams().height = ViewUtils.dpToPx(getContext(), h);
    }

    /**
     * Takes raw pixels, unlike setIconSize which takes dp.
     */
    public void setSubIconSize(int w, int h) {
        LinearLayout.LayoutParams params = (LayoutParams) _subIconView.getLayoutParams();
        params.height = h;
        params.width = w;
        _subIconView.setLayoutParams(params);
    }

    public void showArrow() {
        ViewUtils.setVisible(_arrow, true);
    }

    public void showBadge() {
        ViewUtils.setVisible(_badge, true);
    }

    public void showDivider() {
        ViewUtils.setVisible(_divider, true);
    }

    public void showSubIcon() {
        ViewUtils.setVisible(_subIconView, true);
    }

    public void showSwitch() {
        ViewUtils.setVisible(_switch, true);
    }

    public void toggleSwitch() {
        // Goes through a click, so the checked-change listener fires if the switch is clickable.
        _switch.performClick();
    }

    public void setDividerMargin(int horizontal) {
        // The divider must sit in a RelativeLayout; the margins are in dp, on the left and right
        // only.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _divider.getLayoutParams();
        params.setMargins(ViewUtils.dpToPx(getContext(), horizontal),
                0,
                ViewUtils.dpToPx(getContext(), horizontal), 0);

    }

    public void setIcon(int iconRes) {
        _iconIv.setImageResource(iconRes);
    }

    public void setLoadingVis(boolean visible) {
        ViewUtils.setVisible(_loading, visible);
        // Showing the loader hides the sub icon and switch; hiding it does not bring them back.
        if (visible) {
            ViewUtils.setVisible(_subIconView, false);
            ViewUtils.setVisible(_switch, false);

        }
    }

    public void setSubIcon(int iconRes) {
        _subIconView.setImageResource(iconRes);
    }

    public void setSubText(int strRes) {
        _subDescView.setText(strRes);
        ViewUtils.setVisible(_subDescView, true);
    }

    public void setSubText(String str) {
        _subDescView.setText(str);
        ViewUtils.setVisible(_subDescView, true);
    }

    public void setSwitchClickable(boolean clickable) {
        _switch.setClickable(clickable);
    }

    public void setSwitchChecked(boolean checked) {
        // Changes the state without firing the checked-change listener.
        _switch.setCheckedImmediatelyNoEvent(checked);
    }

    public void setSwitchChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        _switch.setOnCheckedChangeListener(listener);
    }

    public void setText(int strRes) {
        _descTv.setText(strRes);
    }

    public void setVerticalSpace(int verticalSpace) {
        // The vertical padding is in dp on the root view; the horizontal values come from this
        // item's own padding.
        int padding = ViewUtils.dpToPx(getContext(), verticalSpace);
        _rootView.setPadding(getPaddingLeft(),
                padding,
                getPaddingRight(),
                padding);
    }

}
