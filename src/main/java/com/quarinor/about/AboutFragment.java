/*
 * Shows the about page: the version line, the logo and, in the full build, entries for terms,
 * privacy policy and an update check, with the version line opening a licences dialog. layoutId is
 * set in onCreate, and views are bound in onViewCreated before setupViews reads them. In the lite
 * build the item group is hidden, and an event subscriber appends each posted message's text to
 * the info view. That subscriber is registered on view creation and unregistered on view
 * destruction, both only in lite builds.
 */
package com.quarinor.about;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolix.view.MeListItem;

import i9.ApiClient;
import i9.AppState;
import i9.AppUtils;
import i9.BaseFragment;
import i9.UpdateManager;

import ka.DialogBuilder;

import ma.UpdateChecker;
import ma.UpdateDialog;

import na.DialogFactory;
import na.EventMessage;
import na.ViewUtils;

import net.homesafe.R;

import app.navigation.Navigator;

import org.json.JSONArray;
import org.json.JSONObject;

import p9.EventBus;

public class AboutFragment extends BaseFragment {
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    /**
     * Receives bus messages on the main thread and adds each text on a new line below what is
     * already shown.
     */
    protected EventBus.Subscriber eventSubscriber = new EventBus.Subscriber() {
        public void onEventMainThread(EventMessage message) {
            AboutFragment.this._infoTv.append("\n" + message.text);
        }
    };
    @BindView(R.id.check_updates)
    MeListItem _checkUpdatesView;
    @BindView(R.id.info_tv)
    TextView _infoTv;
    @BindView(R.id.items_group)
    ViewGroup _itemsGroup;
    @BindView(R.id.logo)
    ImageView _logo;
    @BindView(R.id.privacy_poilcy)
    MeListItem _privacyView;
    @BindView(R.id.terms_of_service)
    MeListItem _termsOfServiceView;
    @BindView(R.id.version_tv)
    TextView _versionTv;
    private UpdateDialog updateDialog;

    private String getLicensesHtml() {
        String html = "";
        String response = ApiClient.request("{\"type\":\"GetLicense\"}");
        // Any failure, such as a response that is not a JSON array or an entry missing a key, ends
        // the loop and returns only the paragraphs already built, so an unreadable response yields
        // an empty string.
        try {
            JSONArray licenses = new JSONArray(response);

            for(int i = 0; i < licenses.length(); ++i) {
                JSONObject license = licenses.getJSONObject(i);
                html += String.format("<p>%s<br>%s<br>%s</p>", license.getString("name"), license.getString("copyright"), license.getString("license"));
            }
        } catch (Throwable e) {
            // keep the licenses parsed so far
        }

        return html;
    }

    private void showLicenses() {
        DialogBuilder dialog = DialogFactory.createDialog(this.getContext());
        // The fixed licence text comes first and the fetched entries follow, then the whole string
        // is rendered as HTML.
        String message = AppUtils.getString(R.string.licences_full) + this.getLicensesHtml();
        String versionName = AppUtils.getVersionName();
        dialog.setTitle(AppUtils.getString(R.string.app_name) + " v" + versionName);
        dialog.setMessage(Html.fromHtml(message));
        dialog.setPositiveButton(R.string.ok, null);
        dialog.setNeutralButton(R.string.learn_more, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Navigator.openOfficialSite(AboutFragment.this.getActivity());
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Online, the update dialog is built once, reused on later clicks and shown while
     * UpdateChecker runs. Offline, an update already known to UpdateManager is shown; otherwise a
     * toast says the version is current.
     */
    @OnClick(R.id.check_updates)
    void checkUpdatesClicked() {
        if(AppState.isConnected()) {
            if(this.updateDialog == null) {
                this.updateDialog = new UpdateDialog.Builder(this.getActivity()).setCancelable(true).build();
            }

            this.updateDialog.show();
            UpdateChecker.check(this.getActivity());
        } else if(UpdateManager.getInstance().hasUpdate()) {
            UpdateManager.getInstance().showUpdateDialog(this.getActivity());
        } else {
            AppUtils.showToast(R.string.already_latest_version);
        }

    }

    @Override
    protected void setupViews() {
        if(AppState.isLite()) {
            this._logo.setImageResource(R.drawable.ic_launcher);
        }

        String versionText = AppUtils.getString(R.string.version) + " " + AppUtils.getVersionName();
        SpannableString underlined = new SpannableString(versionText);
        underlined.setSpan(new UnderlineSpan(), 0, versionText.length(), 0);
        this._versionTv.setText(underlined);
        // Lite builds hide the whole item group and give the version line no click handler, so the
        // list entries are configured only in the full build.
        if(AppState.isLite()) {
            ViewUtils.setVisible(this._itemsGroup, false);
        } else {
            this._versionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutFragment.this.showLicenses();
                }
            });
            this._termsOfServiceView.setIcon(R.drawable.ic_tos);
            this._termsOfServiceView.setText(R.string.term_of_service);
            this._termsOfServiceView.setDividerMargin(24);
            this._termsOfServiceView.showDivider();
            this._privacyView.setIcon(R.drawable.ic_tos);
            this._privacyView.setText(R.string.privacy);
            this._privacyView.setDividerMargin(24);
            this._privacyView.showDivider();
            this._checkUpdatesView.setIcon(R.drawable.ic_check_updates);
            this._checkUpdatesView.setText(R.string.me_check_for_updates);
            // The badge marks an update UpdateManager already knows of; nothing here removes it.
            if(UpdateManager.getInstance().hasUpdate()) {
                this._checkUpdatesView.showBadge();
            }
        }

    }

    @OnClick(R.id.privacy_poilcy)
    void policyClicked() {
        // The page path is read from a string resource and appended to a fixed host.
        Navigator.openUrl(this.getActivity(), "http://www.vendor-site.example/" + AppUtils.getString(R.string.privacy_url));
    }

    @OnClick(R.id.terms_of_service)
    void serviceClicked() {
        Navigator.openUrl(this.getActivity(), "http://www.vendor-site.example/" + AppUtils.getString(R.string.tos_url));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutId = R.layout.fragment_about;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, which also happens only in lite builds.
        if(AppState.isLite()) {
            EventBus.unregister(this.eventSubscriber);
        }

    }

    @Override
    public void onResume() {
        // The next call casts the host to AboutActivity, so this fragment works only inside that
        // activity; any other host throws ClassCastException.
        super.onResume();
        ((AboutActivity)this.getActivity()).setToolbarTitle(R.string.about);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupViews, which reads the bound fields.
        ButterKnife.bind(this, view);
        if(AppState.isLite()) {
            EventBus.register(this.eventSubscriber);
        }

        this.setupViews();
    }
}
