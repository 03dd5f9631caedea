/*
 * A read-only row that shows a time and a description and has no click handling of its own. Times
 * arrive either as ready text or as a Date formatted with the same month/day/year, 24-hour pattern
 * as the editable time row.
 */
package com.elrolix.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.homesafe.R;

public class TimeShowContainer extends LinearLayout {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    @BindView(R.id.time)
    TextView _timeTv;
    @BindView(R.id.desc)
    TextView _descTv;

    public TimeShowContainer(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public TimeShowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.bg_corner_sm);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_show, this, true);
        ButterKnife.bind(this);
    }

    public void setDesc(int resId) {
        _descTv.setText(resId);
    }

    public void setDesc(String desc) {
        _descTv.setText(desc);
    }

    public void setTime(String time) {
        _timeTv.setText(time);
    }

    public void setTime(Date date) {
        _timeTv.setText(dateFormat.format(date));
    }
}
