/*
 * Connects AboutFragment's annotated fields and click handlers to its layout. The constructor
 * looks up each required view, assigns it to the matching field and routes clicks on the three
 * list items to serviceClicked, policyClicked and checkUpdatesClicked. The clickable views are
 * also kept here so that unbind can detach their listeners and clear every field it set.
 */
package com.quarinor.about;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.view.MeListItem;

import net.homesafe.R;

public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;
    private View checkUpdatesView;
    private View privacyPolicyView;
    private View termsOfServiceView;

    /**
     * A missing id or a view of the wrong type makes the Utils lookups throw, and the message
     * names the field.
     */
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;
        target._logo = Utils.findRequiredViewAsType(source, R.id.logo, "field \'_logo\'", ImageView.class);
        target._versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field \'_versionTv\'", TextView.class);
        target._infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field \'_infoTv\'", TextView.class);
        target._itemsGroup = Utils.findRequiredViewAsType(source, R.id.items_group, "field \'_itemsGroup\'", ViewGroup.class);
        // One lookup serves both the field, cast to MeListItem, and the click method, so the view
        // is found only once.
        View view = Utils.findRequiredView(source, R.id.terms_of_service, "field \'_termsOfServiceView\' and method \'serviceClicked\'");
        target._termsOfServiceView = Utils.castView(view, R.id.terms_of_service, "field \'_termsOfServiceView\'", MeListItem.class);
        this.termsOfServiceView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // calls serviceClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.serviceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_poilcy, "field \'_privacyView\' and method \'policyClicked\'");
        target._privacyView = Utils.castView(view, R.id.privacy_poilcy, "field \'_privacyView\'", MeListItem.class);
        this.privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.policyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_updates, "field \'_checkUpdatesView\' and method \'checkUpdatesClicked\'");
        target._checkUpdatesView = Utils.castView(view, R.id.check_updates, "field \'_checkUpdatesView\'", MeListItem.class);
        this.checkUpdatesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.checkUpdatesClicked();
            }
        });
    }

    /**
     * Can run only once: clearing target makes a second call fail the null check and throw.
     */
    @Override
    public void unbind() {
        AboutFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target._logo = null;
            target._versionTv = null;
            target._infoTv = null;
            target._itemsGroup = null;
            target._termsOfServiceView = null;
            target._privacyView = null;
            target._checkUpdatesView = null;
            // Listeners are removed before the references are dropped, so the views no longer call
            // back into the fragment.
            this.termsOfServiceView.setOnClickListener(null);
            this.termsOfServiceView = null;
            this.privacyPolicyView.setOnClickListener(null);
            this.privacyPolicyView = null;
            this.checkUpdatesView.setOnClickListener(null);
            this.checkUpdatesView = null;
        }
    }
}
