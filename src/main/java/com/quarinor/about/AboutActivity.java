/*
 * Hosts the about screen: onCreate runs init, which adds an AboutFragment to the container layout.
 * The fragment then calls setToolbarTitle from its onResume to title the toolbar and make the
 * navigation icon go back.
 */
package com.quarinor.about;

import android.os.Bundle;
import android.view.View;

import com.elrolix.base.VFragmentActivity;

import na.FragmentLauncher;

import net.homesafe.R;

public class AboutActivity extends VFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void init() {
        FragmentLauncher.addFragment(this, new AboutFragment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    /**
     * Does nothing without a toolbar or a navigation icon, so the title is set only together with
     * the back handler.
     */
    public void setToolbarTitle(int titleRes) {
        if(this._toolbar != null && this._toolbar.getNavigationIcon() != null) {
            this.getSupportActionBar().setTitle(titleRes);
            this._toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity.this.onBackPressed();
                }
            });
        }

    }
}
