/*
 * Shows one of two connectivity guide views depending on FeatureFlags.shouldShowWhitelist, and
 * sets the action bar title.
 */
package com.elrolix.main.me;

import android.os.Bundle;

import butterknife.BindView;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.ui.OptimizationMethodsView;
import com.elrolix.ui.WhitelistStepView;

import net.homesafe.R;

import app.call.FeatureFlags;

import app.navigation.ViewUtils;

public class ConnectivityActivity extends VFragmentActivity {
    @BindView(R.id.optimization)
    OptimizationMethodsView _optimizationView;
    @BindView(R.id.whitelist_view)
    WhitelistStepView _whitelistView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connectivity;
    }

    @Override
    protected void init() {
        // Only the chosen view is switched to visible; the other keeps whatever visibility the
        // layout gives it.
        if (!FeatureFlags.shouldShowWhitelist()) {
            ViewUtils.setVisible(this._optimizationView, true);
        } else {
            ViewUtils.setVisible(this._whitelistView, true);
        }
        getSupportActionBar().setTitle(R.string.me_improve_connectivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init uses the bound views and the support action bar, so it is called only after
        // super.onCreate returns.
        init();
    }
}
