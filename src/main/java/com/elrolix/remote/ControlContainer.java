/*
 * A vertical settings row that inflates its own layout into itself, binds the title, switch,
 * divider, icon and progress bar through ButterKnife, and reports the switch state to callers. The
 * switch and the loader take turns: showing the loader hides the switch, and setting a checked
 * value brings the switch back and hides the loader. A tap anywhere on the row reaches the switch
 * only while the switch is visible.
 */
package com.elrolix.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

import app.call.FeatureFlags;

import app.navigation.ViewUtils;

/**
 * One settings row: an icon, a title, a switch and a loader.
 */
public class ControlContainer extends LinearLayout {

    @BindView(R.id.title)
    TextView _title;
    @BindView(R.id.toggle)
    SwitchButton _switch;
    @BindView(R.id.divider)
    View _divider;
    @BindView(R.id.icon)
    ImageView _iconIv;
    @BindView(R.id.loading_pb)
    ProgressBar _loading;

    public ControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Flat style leaves the row without the rounded-corner background; otherwise it gets one.
        if (!FeatureFlags.isFlatStyle()) {
            setBackgroundResource(R.drawable.bg_corner_sm);
        }
        LayoutInflater.from(getContext()).inflate(R.layout.layout_control_container, this, true);
        // Binding must follow inflation, because the bound views exist only once the layout is
        // attached to this row.
        ButterKnife.bind(this);
        // Tags the switch with this row's view id, so one change listener shared by several rows
        // can read the tag to tell which row fired.
        _switch.setTag(getId());
    }

    public boolean getSwitchChecked() {
        return _switch.isChecked();
    }

    @OnClick(R.id.control)
    public void onRowClicked() {
        // While the loader shows, the switch is hidden, so row taps are ignored until a value is
        // set again; performClick toggles the switch and fires its change listener.
        if (_switch.getVisibility() == VISIBLE) _switch.performClick();
    }

    public void setLeftDrawable(int resId) {
        _iconIv.setImageResource(resId);
    }

    public void setLoadingVis(boolean visible) {
        ViewUtils.setVisible(_loading, visible);
        // Hiding the loader does not bring the switch back; setSwitchChecked or setSwitchVis does
        // that.
        if (visible) ViewUtils.setVisible(_switch, false);
    }

    public void setSwitchChecked(boolean checked) {
        setSwitchVis(true);
        // Changes the state without notifying the change listener, so syncing from outside is not
        // taken for a user toggle.
        _switch.setCheckedImmediatelyNoEvent(checked);
        setLoadingVis(false);
    }

    public void setSwitchChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        _switch.setOnCheckedChangeListener(listener);
    }

    public void setSwitchVis(boolean visible) {
        ViewUtils.setVisible(_switch, visible);
    }

    public void setTitle(int resId) {
        _title.setText(resId);
    }

    public void setVerticalSpace(int size) {
        // The same value goes on top and bottom, and the left and right padding are kept.
        setPadding(getPaddingLeft(), size,getPaddingRight(), size);
    }
}
