/*
 * A tab indicator that pairs a text label with an icon and restyles both whenever its state is
 * set. Its two views are filled in by TabView_ViewBinding, not by the constructor, so setState and
 * setText need that binding to exist first.
 */
package com.elrolix.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.homesafe.R;

import app.call.ResourceUtils;

public class TabView extends LinearLayout {

    @BindView(R.id.text)
    TextView _text;
    @BindView(R.id.image)
    ImageView _image;

    /**
     * Only the value 1 counts as highlighted; the default 0 and any other number give the plain
     * look.
     */
    private int state;

    /**
     * Restyles icon, text colour and text size together from the current state; the size comes
     * from an integer resource and is passed to setTextSize, which reads it as scaled pixels.
     */
    private void updateAppearance() {
        int iconRes;
        int textColorRes;
        int textSizeRes;

        // state 1 is the highlighted tab
        if (state != 1) {
            iconRes = R.drawable.circle_small_gray;
            textColorRes = R.color.text_light;
            textSizeRes = R.integer.text_normal;
        } else {
            iconRes = R.drawable.circle_big_blue;
            textColorRes = R.color.ui_bg_blue;
            textSizeRes = R.integer.text_lg;
        }

        _image.setImageResource(iconRes);
        _text.setTextColor(ResourceUtils.t().getColor(textColorRes));
        _text.setTextSize(ResourceUtils.t().getInteger(textSizeRes));
    }

    public void setState(int state) {
        this.state = state;
        updateAppearance();
    }

    public void setText(int stringRes) {
        _text.setText(stringRes);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
