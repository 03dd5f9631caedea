/*
 * A contact form with five radio categories; three of them reveal a panel of checkbox rows. A
 * method turns the current choices into a string of codes. Construction inflates the layout, binds
 * the views, then fills each panel's container with one row per entry of its id array, in array
 * order. A radio click hides all panels and shows the one for the chosen category.
 * getSelectionCodes reads the rows back by index, so each container's child order must match its
 * id array.
 */
package com.elrolix.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolix.main.settings.CheckedBoxTextRow;

import net.homesafe.R;

import app.call.FeatureFlags;
import app.call.ResourceUtils;

import app.navigation.Navigator;
import app.navigation.ViewUtils;

public class ContactUsView extends ScrollView {

  // How-to questions: the radio button, its panel and the panel's rows.
  @BindView(R.id.how_to) RadioButton _howTo;
  @BindView(R.id.how_to_details) LinearLayout _howToDetails;
  @BindView(R.id.how_to_details_container) LinearLayout _howToDetailsContainer;

  // Problems with the app.
  @BindView(R.id.issue) RadioButton _issue;
  @BindView(R.id.login_issues) LinearLayout _issueDetails;
  @BindView(R.id.login_issues_container) LinearLayout _issueDetailsContainer;

  // Subscription questions.
  @BindView(R.id.subscription) RadioButton _subscription;
  @BindView(R.id.subscription_issues) LinearLayout _subscriptionDetails;
  @BindView(R.id.subscription_issues_container) LinearLayout _subscriptionDetailsContainer;

  // Anything else, and suggestions; neither has a panel.
  @BindView(R.id.others) RadioButton _others;

  @BindView(R.id.suggestions) RadioButton _suggestions;

  /**
   * Row titles for the app-problems panel. The row at index i reports code number i+1 in
   * getSelectionCodes.
   */
  private int[] issueTextIds = {R.string.issue_login, R.string.issue_connectivity, R.string.issue_recording, R.string.issue_detection, R.string.issue_autostart, R.string.issue_other};

  private int[] subscriptionTextIds = {R.string.issue_payment, R.string.issue_change_subscriptions, R.string.issue_compare_plan, R.string.issue_refund};

  /**
   * Subtitles matched to issueTextIds by index; 0 means the row gets no subtitle, so only the
   * first two issue rows show one.
   */
  private int[] issueExampleIds = {R.string.issue_login_example, R.string.issue_connectivity_example, 0, 0, 0, 0};

  private int[] howToTextIds = {R.string.howto_general, R.string.howto_recording, R.string.howto_find_phone};

  /**
   * Matched to howToTextIds by index; only the general row has a nonzero entry and so gets a
   * subtitle.
   */
  private int[] howToExampleIds = {R.string.howto_general_example, 0, 0, 0};

  private boolean[] showDividers = {true, true, true, false};

  public ContactUsView(Context context) {
    this(context, null);
  }

  public ContactUsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ContactUsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  public boolean isValid() {
    return true;
  }

  @OnClick({R.id.subscription, R.id.issue, R.id.how_to, R.id.suggestions, R.id.others})
  void onRadioButtonClicked(View view) {
    int id = view.getId();

    // Check which radio button was clicked
    hideAllDetails();
    // Others and suggestions match no branch, so clicking either leaves every panel hidden after
    // hideAllDetails.
    if (id == R.id.how_to) {
      ViewUtils.setVisible(_howToDetails, true);
    } else if (id == R.id.issue) {
      ViewUtils.setVisible(_issueDetails, true);
    } else if (id == R.id.subscription) {
      ViewUtils.setVisible(_subscriptionDetails, true);
    }
  }

  private void hideAllDetails() {
    ViewUtils.setVisible(_issueDetails, false);
    ViewUtils.setVisible(_howToDetails, false);
    ViewUtils.setVisible(_subscriptionDetails, false);
  }

  private void initViews() {
    inflate(getContext(), R.layout.dialog_contact, this);
    // Binding must come after inflate and before the add*Rows calls, since those write into the
    // bound containers.
    ButterKnife.bind(this);
    addSubscriptionRows();
    addIssueRows();
    addHowToRows();
  }

  public void addHowToRows() {
    for (int i = 0; i < howToTextIds.length; i++) {
      CheckedBoxTextRow row = new CheckedBoxTextRow(getContext());
      // Converts 60 dp to pixels for the row's minimum height. The fraction is dropped by the int
      // cast.
      row.setMinHeight((int) FeatureFlags.dpToPx(60.0F));
      row.setVerticalPadding(0);
      row.setSmallTitle(true);
      row.setTitle(howToTextIds[i]);
      int exampleId = howToExampleIds[i];
      if (exampleId != 0) {
        row.setSubtitle(exampleId);
      }
      // Only the first how-to row starts checked, so this category reports lB1l unless the user
      // unchecks that row.
      if (i == 0) {
        row.check();
      }
      row.setDividerVis(false);
      _howToDetailsContainer.addView(row);
    }
  }

  /**
   * Unlike the how-to panel, no issue row is pre-checked, so an untouched issue panel reports lAl.
   */
  public void addIssueRows() {
    for (int i = 0; i < issueTextIds.length; i++) {
      CheckedBoxTextRow row = new CheckedBoxTextRow(getContext());
      row.setMinHeight((int) FeatureFlags.dpToPx(60.0F));
      row.setVerticalPadding(0);
      row.setSmallTitle(true);
      row.setTitle(issueTextIds[i]);
      int exampleId = issueExampleIds[i];
      if (exampleId != 0) {
        row.setSubtitle(exampleId);
      }
      row.setDividerVis(false);
      _issueDetailsContainer.addView(row);
    }
  }

  /**
   * Subscription rows have no subtitles, so this loop reads only subscriptionTextIds.
   */
  public void addSubscriptionRows() {
    for (int i = 0; i < subscriptionTextIds.length; i++) {
      CheckedBoxTextRow row = new CheckedBoxTextRow(getContext());
      row.setMinHeight((int) FeatureFlags.dpToPx(60.0F));
      row.setVerticalPadding(0);
      row.setSmallTitle(true);
      row.setTitle(subscriptionTextIds[i]);
      row.setDividerVis(false);
      _subscriptionDetailsContainer.addView(row);
    }
  }

  /**
   * Checks the radios in a fixed order (issue, how-to, suggestions, subscription) and uses the
   * first one that is checked. Others and no selection both give lDl. For a panel category, each
   * checked row at index i adds the category letter with i+1 between l marks, plus a trailing
   * space. For example, issue with rows 0 and 2 checked yields "lA1l lA3l ". With no row checked,
   * the bare letter code is added.
   */
  public String getSelectionCodes() {
    StringBuilder codes = new StringBuilder();
    boolean hasChecked;
    if (_issue.isChecked()) {
      hasChecked = false;
      for (int i = 0; i < issueTextIds.length; i++) {
        // getChildAt(i) assumes the container holds only the rows added by addIssueRows, in order.
        // Any other child would break the cast or shift the codes.
        CheckedBoxTextRow row = (CheckedBoxTextRow) _issueDetailsContainer.getChildAt(i);
        if (row.isBoxChecked()) {
          codes.append("lA" + (i + 1) + "l ");
          hasChecked = true;
        }
      }
      if (!hasChecked) {
        codes.append("lAl ");
      }
    } else if (_howTo.isChecked()) {
      hasChecked = false;
      for (int i = 0; i < howToTextIds.length; i++) {
        CheckedBoxTextRow row = (CheckedBoxTextRow) _howToDetailsContainer.getChildAt(i);
        if (row.isBoxChecked()) {
          codes.append("lB" + (i + 1) + "l ");
          hasChecked = true;
        }
      }
      if (!hasChecked) {
        codes.append("lBl ");
      }
    } else if (_suggestions.isChecked()) {
      codes.append("lCl ");
    } else if (_subscription.isChecked()) {
      hasChecked = false;
      for (int i = 0; i < subscriptionTextIds.length; i++) {
        CheckedBoxTextRow row = (CheckedBoxTextRow) _subscriptionDetailsContainer.getChildAt(i);
        if (row.isBoxChecked()) {
          codes.append("lE" + (i + 1) + "l ");
          hasChecked = true;
        }
      }
      if (!hasChecked) {
        codes.append("lEl ");
      }
    } else {
      codes.append("lDl ");
    }
    return codes.toString();
  }

  @OnClick(R.id.online_faq)
  void onFaqClicked(View v) {
    // The page address is a fixed prefix joined with the localized faq_url string; onManualClicked
    // builds its address the same way.
    Navigator.openUrl(getContext(), "http://www.vendor.example/" + ResourceUtils.getString(R.string.faq_url));
  }

  @OnClick(R.id.online_manual)
  void onManualClicked(View v) {
    Navigator.openUrl(getContext(), "http://www.vendor.example/" + ResourceUtils.getString(R.string.manual_url));
  }
}
