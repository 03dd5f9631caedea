/*
 * Binds MessageRow's four views by id when the row is created. unbind sets them back to null, and
 * a second unbind throws because the target has already been cleared.
 */
package com.elrolix.main.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.homesafe.R;

public class MessageRow_ViewBinding implements Unbinder {
    private MessageRow target;

    /**
     * Each lookup fails, naming the field, if the row layout has no matching view of the expected
     * type.
     */
    public MessageRow_ViewBinding(MessageRow target, View source) {
        this.target = target;
        target.textL1 = Utils.findRequiredViewAsType(source, R.id.text_l1, "field 'textL1'", TextView.class);
        target.textR1 = Utils.findRequiredViewAsType(source, R.id.text_r1, "field 'textR1'", TextView.class);
        target.textBottom = Utils.findRequiredViewAsType(source, R.id.text_bottom, "field 'textBottom'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, android.R.id.icon, "field 'icon'", ImageView.class);
    }

    public void unbind() {
        MessageRow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textL1 = null;
        target.textR1 = null;
        target.textBottom = null;
        target.icon = null;
    }
}
