package com.elrolix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinor.view.DropDownSelector;

/**
 * The drop-down on the right of the alert list's filter bar, with the plain item layout.
 */
public class RightDropDownSelector extends DropDownSelector {
    public RightDropDownSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
