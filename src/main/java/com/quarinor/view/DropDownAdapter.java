package com.quarinor.view;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The items of a DropDownSelector's popup, one text row each in the given layout.
 */
public class DropDownAdapter extends ArrayAdapter<String> {

    public DropDownAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setItems(String[] items) {
        clear();
        addAll(items);
    }
}
