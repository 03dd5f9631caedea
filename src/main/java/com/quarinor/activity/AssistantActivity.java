/*
 * Shows a search box whose submitted text opens a web search. Entering the stored assistant
 * keyword instead turns the assistant off, opens the main screen and closes this activity.
 */
package com.quarinor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrolix.base.VFragmentActivity;

import h9.Analytics;

import i9.Settings;

import app.navigation.Navigator;

import net.homesafe.R;

public class AssistantActivity extends VFragmentActivity {
    @BindView(R.id.searchBt)
    Button _searchBt;
    @BindView(R.id.textEt)
    EditText _textEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assistant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.searchBt)
    void onSearchClicked() {
        // Trims surrounding spaces and ignores blank input, so "  abc " is compared as "abc".
        String query = String.valueOf(this._textEt.getText()).trim();
        if(query.isEmpty()) {
            return;
        }
        if(Settings.getAssistantKeyword().equals(query)) {
            // The event value is 1 for a keyword match and 0 for an ordinary search.
            Analytics.logEvent("SEARCH_BT", 1);
            Settings.setAssistantEnabled(false);
            Navigator.openMain(this);
            this.finish();
        } else {
            Analytics.logEvent("SEARCH_BT", 0);
            Navigator.openUrl(this, "https://www.google.com/search?q=" + Uri.encode(query));
        }

    }
}
