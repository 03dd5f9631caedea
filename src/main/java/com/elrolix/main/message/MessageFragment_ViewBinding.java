/*
 * Binds MessageFragment's four view fields to views in the inflated layout and clears them again.
 * The constructor looks up each view by id; findRequiredViewAsType fails, naming the quoted field,
 * if the view is missing or has the wrong type. unbind sets every field to null and throws if the
 * bindings were already cleared.
 */
package com.elrolix.main.message;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrolix.ui.EmptyView;
import com.elrolix.view.LeftDropDownSelector;
import com.elrolix.view.RightDropDownSelector;

import net.homesafe.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;
        target._listVw = Utils.findRequiredViewAsType(source, R.id.listview, "field '_listVw'", ListView.class);
        target._typeSpinner = Utils.findRequiredViewAsType(source, R.id.type_selector, "field '_typeSpinner'", LeftDropDownSelector.class);
        target._deviceSpinner = Utils.findRequiredViewAsType(source, R.id.device_selector, "field '_deviceSpinner'", RightDropDownSelector.class);
        target._emptyVw = Utils.findRequiredViewAsType(source, R.id.empty_vw, "field '_emptyVw'", EmptyView.class);
    }

    /**
     * A second call finds target already null and throws instead of silently doing nothing.
     */
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target._listVw = null;
        target._typeSpinner = null;
        target._deviceSpinner = null;
        target._emptyVw = null;
    }
}
