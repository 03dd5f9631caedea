package com.elrolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ObservableFrameLayout extends FrameLayout {


    private LayoutListener listener;

    public ObservableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed before the listener runs; it fires on every layout pass, even when
        // changed is false.
        super.onLayout(changed, left, top, right, bottom);
        if (listener != null) {
            listener.onLaidOut();
        }
    }

    public void setListener(LayoutListener listener) {
        this.listener = listener;
    }

    public interface LayoutListener {
        void onLaidOut();
    }


}
