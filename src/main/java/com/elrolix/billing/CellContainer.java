/*
 * Table cell in a frame layout that inflates a text, a check icon and a selection overlay.
 * setChecked stores the state and swaps the background between pink and the selectable drawable.
 * It shows or hides the overlay only when overlay mode is on. showCheck and hideText switch which
 * child is visible.
 */
package com.elrolix.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.homesafe.R;

import app.navigation.ViewUtils;

public class CellContainer extends FrameLayout {

    @BindView(R.id.check_iv)
    ImageView _checkIv;

    @BindView(R.id.text)
    TextView _text;

    @BindView(R.id.overlay_selected)
    View _overlay;

    /**
     * Only changed by setChecked, which also updates the background.
     */
    boolean checked;
    /**
     * Must be set before setChecked to take effect. If it is turned off while the overlay is
     * showing, later calls leave the overlay as it is.
     */
    boolean showOverlayWhenChecked;

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflates into this frame with attach set to true, then binds the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_table_cell, this, true);
        ButterKnife.bind(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void hideText() {
        ViewUtils.setVisible(_text, false);
    }

    /**
     * Replaces the text with the check icon; nothing here shows the text again.
     */
    public void showCheck() {
        ViewUtils.setVisible(_checkIv, true);
        ViewUtils.setVisible(_text, false);
    }

    /**
     * A checked cell gets the pink background; unchecking restores the selectable background.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setBackgroundResource(R.color.pink);
            if (showOverlayWhenChecked)
                ViewUtils.setVisible(_overlay, true);
        } else {
            setBackgroundResource(R.drawable.ab_selectable_background);
            if (showOverlayWhenChecked)
                ViewUtils.setVisible(_overlay, false);
        }
    }

    public void setShowOverlayWhenChecked(boolean showOverlayWhenChecked) {
        this.showOverlayWhenChecked = showOverlayWhenChecked;
    }

    public void setText(String s) {
        _text.setText(s);
    }
}
