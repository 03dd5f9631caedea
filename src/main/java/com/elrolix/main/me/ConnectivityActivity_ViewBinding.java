/*
 * Assigns ConnectivityActivity's optimization and whitelist view fields from the layout, failing
 * at construction if either id is absent or has another type. unbind nulls both fields and then
 * delegates to the base binding, and it throws IllegalStateException if called a second time.
 */
package com.elrolix.main.me;

import android.view.View;

import butterknife.internal.Utils;

import com.elrolix.base.VFragmentActivity_ViewBinding;
import com.elrolix.ui.OptimizationMethodsView;
import com.elrolix.ui.WhitelistStepView;

import net.homesafe.R;

public class ConnectivityActivity_ViewBinding extends VFragmentActivity_ViewBinding {
    private ConnectivityActivity target;

    public ConnectivityActivity_ViewBinding(ConnectivityActivity target, View source) {
        super(target, source);
        this.target = target;
        target._optimizationView = Utils.findRequiredViewAsType(source, R.id.optimization, "field '_optimizationView'", OptimizationMethodsView.class);
        target._whitelistView = Utils.findRequiredViewAsType(source, R.id.whitelist_view, "field '_whitelistView'", WhitelistStepView.class);
    }

    @Override
    public void unbind() {
        ConnectivityActivity target = this.target;
        if (target != null) {
            // Clearing target first is what makes a repeated unbind fall through to the exception.
            this.target = null;
            target._optimizationView = null;
            target._whitelistView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
