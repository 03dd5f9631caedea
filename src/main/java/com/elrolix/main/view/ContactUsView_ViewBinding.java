/*
 * Connects ContactUsView's radio buttons, detail panels and link buttons to its fields and click
 * handlers, and undoes this in unbind(). All five radio buttons route to the same
 * onRadioButtonClicked, which tells them apart by the id of the view it receives. The six panel
 * layouts are bound to fields only. The FAQ and manual buttons get click handlers only, with no
 * field on the view. Every lookup is required, so a layout missing any of these ids fails in this
 * constructor. Each clickable view is also kept here so unbind() can detach its listener.
 */
package com.elrolix.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class ContactUsView_ViewBinding implements Unbinder {
  private ContactUsView target;

  private View subscriptionView;
  private View issueView;
  private View howToView;
  private View suggestionsView;
  private View othersView;
  private View faqView;
  private View manualView;

  public ContactUsView_ViewBinding(final ContactUsView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error reports
    // everything that depended on it.
    view = Utils.findRequiredView(source, R.id.subscription, "field '_subscription' and method 'onRadioButtonClicked'");
    target._subscription = Utils.castView(view, R.id.subscription, "field '_subscription'", RadioButton.class);
    subscriptionView = view;
    // The clicked view is passed through because onRadioButtonClicked reads its id to pick the
    // panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.issue, "field '_issue' and method 'onRadioButtonClicked'");
    target._issue = Utils.castView(view, R.id.issue, "field '_issue'", RadioButton.class);
    issueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.how_to, "field '_howTo' and method 'onRadioButtonClicked'");
    target._howTo = Utils.castView(view, R.id.how_to, "field '_howTo'", RadioButton.class);
    howToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestions, "field '_suggestions' and method 'onRadioButtonClicked'");
    target._suggestions = Utils.castView(view, R.id.suggestions, "field '_suggestions'", RadioButton.class);
    suggestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.others, "field '_others' and method 'onRadioButtonClicked'");
    target._others = Utils.castView(view, R.id.others, "field '_others'", RadioButton.class);
    othersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(v);
      }
    });
    // Panels are bound after the radios, which is harmless: the listeners only run on a click,
    // after the constructor has finished.
    target._subscriptionDetails = Utils.findRequiredViewAsType(source, R.id.subscription_issues, "field '_subscriptionDetails'", LinearLayout.class);
    target._subscriptionDetailsContainer = Utils.findRequiredViewAsType(source, R.id.subscription_issues_container, "field '_subscriptionDetailsContainer'", LinearLayout.class);
    // The issue panel and its container use the login_issues ids, while the fields carry the issue
    // names.
    target._issueDetails = Utils.findRequiredViewAsType(source, R.id.login_issues, "field '_issueDetails'", LinearLayout.class);
    target._issueDetailsContainer = Utils.findRequiredViewAsType(source, R.id.login_issues_container, "field '_issueDetailsContainer'", LinearLayout.class);
    target._howToDetails = Utils.findRequiredViewAsType(source, R.id.how_to_details, "field '_howToDetails'", LinearLayout.class);
    target._howToDetailsContainer = Utils.findRequiredViewAsType(source, R.id.how_to_details_container, "field '_howToDetailsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.online_faq, "method 'onFaqClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_manual, "method 'onManualClicked'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManualClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsView target = this.target;
    // The field is cleared right after this check, so a second unbind() throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._subscription = null;
    target._issue = null;
    target._howTo = null;
    target._suggestions = null;
    target._others = null;
    target._subscriptionDetails = null;
    target._subscriptionDetailsContainer = null;
    target._issueDetails = null;
    target._issueDetailsContainer = null;
    target._howToDetails = null;
    target._howToDetailsContainer = null;

    // All seven stored listeners are removed, and each view reference is nulled so this object no
    // longer holds the views.
    subscriptionView.setOnClickListener(null);
    subscriptionView = null;
    issueView.setOnClickListener(null);
    issueView = null;
    howToView.setOnClickListener(null);
    howToView = null;
    suggestionsView.setOnClickListener(null);
    suggestionsView = null;
    othersView.setOnClickListener(null);
    othersView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    manualView.setOnClickListener(null);
    manualView = null;
  }
}
