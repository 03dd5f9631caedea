package com.elrolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import net.homesafe.R;

public class BadgeView extends FrameLayout {

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // Inflate before bind(), so the bound views already exist inside this layout.
        View.inflate(getContext(), R.layout.view_badge, this);
        ButterKnife.bind(this);

    }

}
