/*
 * Binds AssistantActivity's text field and search button and sends debounced clicks on the button
 * to onSearchClicked.
 */
package com.quarinor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.base.VFragmentActivity_ViewBinding;

import net.homesafe.R;

public class AssistantActivity_ViewBinding extends VFragmentActivity_ViewBinding {
    private AssistantActivity target;
    private View searchBtView;

    public AssistantActivity_ViewBinding(final AssistantActivity target, View source) {
        // The base binding runs first, so the inherited views are set before this class adds its
        // own.
        super(target, source);
        this.target = target;
        target._textEt = Utils.findRequiredViewAsType(source, R.id.textEt, "field \'_textEt\'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.searchBt, "field \'_searchBt\' and method \'onSearchClicked\'");
        target._searchBt = Utils.castView(view, R.id.searchBt, "field \'_searchBt\'", Button.class);
        this.searchBtView = view;
        // A rapid second tap is dropped, so one press starts at most one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchClicked();
            }
        });
    }

    /**
     * Throws if called twice. Otherwise it clears this class's fields and listener before handing
     * off to the base unbind, the reverse of the constructor's order.
     */
    @Override
    public void unbind() {
        AssistantActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target._textEt = null;
            target._searchBt = null;
            this.searchBtView.setOnClickListener(null);
            this.searchBtView = null;
            super.unbind();
        }
    }
}
