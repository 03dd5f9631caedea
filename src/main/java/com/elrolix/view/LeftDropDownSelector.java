package com.elrolix.view;

import android.content.Context;
import android.util.AttributeSet;

import net.homesafe.R;

import com.quarinor.view.DropDownSelector;

public class LeftDropDownSelector extends DropDownSelector{
    public LeftDropDownSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupViews() {
        // Assigned before super.setupViews(), so the inherited setup runs with this item layout.
        layoutResId = R.layout.view_message_left_dropdown_item;
        super.setupViews();
    }

}
