/*
 * Shows stored messages in a list that two dropdowns filter, one by message type and one by device
 * nickname. Every filter change starts LoadMessagesTask. It queries the DAO off the main thread
 * with a type index string and a nickname, where null means no filter, then fills the adapter and
 * switches between the list and the empty view. RefreshMessagesTask does the same and then
 * rebuilds both dropdowns and resets them to their first entry; it runs when the view is set up
 * and whenever a MessagesUpdatedEvent arrives. The event subscriber is registered in onCreate and
 * removed in onDestroy, so events are handled across view rebuilds.
 */
package com.elrolix.main.message;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrolix.main.MainActivity;
import com.elrolix.model.Message;
import com.elrolix.ui.EmptyView;
import com.elrolix.view.LeftDropDownSelector;
import com.elrolix.view.RightDropDownSelector;

import java.util.ArrayList;
import java.util.List;

import net.homesafe.R;

import adapter.MessageListAdapter;

import app.call.BaseFragment;
import app.call.CallController;
import app.call.FeatureFlags;
import app.call.MessageTypes;
import app.call.ResourceUtils;

import app.navigation.DialogFactory;
import app.navigation.ViewUtils;

import dialogs.AlertDialogBuilder;

import com.quarinor.view.DropDownSelector;

import event.ClearMessagesEvent;
import events.EventBus;
import event.MessagesUpdatedEvent;

import footer.ListFooterView;

public class MessageFragment extends BaseFragment {
    private MessageListAdapter messageAdapter;
    private List<String> nicknames = new ArrayList<>();
    @BindView(R.id.device_selector)
    RightDropDownSelector _deviceSpinner;
    @BindView(R.id.empty_vw)
    EmptyView _emptyVw;
    @BindView(R.id.listview)
    ListView _listVw;
    @BindView(R.id.type_selector)
    LeftDropDownSelector _typeSpinner;
    private CallController app;
    private List<String> typeNames = new ArrayList<>();
    /**
     * Handles bus events on the main thread. An update reloads without filters, because
     * execute(null, null) passes two null parameters. When the pager reports position 2, the list
     * scrolls to the top. A clear request asks for confirmation before anything is deleted.
     */
    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(MessagesUpdatedEvent event) {
            new RefreshMessagesTask().execute(null, null);
        }

        public void onEventMainThread(MainActivity.PageSelectedEvent event) {
            if (event.position == 2) {
                _listVw.smoothScrollToPosition(0);
            }
        }

        public void onEventMainThread(ClearMessagesEvent event) {
            showClearConfirmDialog();
        }
    };
    /**
     * Either dropdown change reloads using the current selection of both filters, so the two
     * filters always combine.
     */
    private DropDownSelector.ItemClickListener typeListener = new DropDownSelector.ItemClickListener() {
        @Override
        public void onItemSelected(int index) {
            super.onItemSelected(index);
            new LoadMessagesTask().execute(selectedTypeIndex(), selectedNickname());
        }
    };
    private DropDownSelector.ItemClickListener deviceListener = new DropDownSelector.ItemClickListener() {
        @Override
        public void onItemSelected(int index) {
            super.onItemSelected(index);
            new LoadMessagesTask().execute(selectedTypeIndex(), selectedNickname());
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        }
    };

    /**
     * The parameters must come in the order type index, then nickname. They are passed unchanged
     * to getMessages, which receives null for any filter left on its first entry.
     */
    class LoadMessagesTask extends AsyncTask<String, Void, List<Message>> {
        LoadMessagesTask() {
        }

        protected List<Message> doInBackground(String... params) {
            return app.daoHelper.getMessages(params[0], params[1]);
        }

        protected void onPostExecute(List<Message> msgs) {
            messageAdapter.setMessages(msgs);
            updateEmptyState();
        }
    }

    /* Loads messages, then rebuilds both filters and resets their selection. */
    class RefreshMessagesTask extends LoadMessagesTask {

        RefreshMessagesTask() {
            super();
        }

        protected void onPostExecute(List<Message> msgs) {
            super.onPostExecute(msgs);
            refreshFilters();
        }
    }

    /**
     * After everything is deleted, the filters are rebuilt so they hold only their placeholder
     * labels.
     */
    private void clearMessages() {
        if (CallController.daoHelper == null) {
            return;
        }
        CallController.daoHelper.deleteAllMessages();
        this.messageAdapter.clearMessages();
        refreshFilters();
        updateEmptyState();
    }

    /**
     * Entry 0 is the placeholder label that populateDeviceFilter puts first, so it returns null,
     * meaning all devices. Any other entry is mapped from its display name through nicknameMap;
     * with entries ["Device filter", "A"] and selection 1, the result is nicknameMap.get("A").
     */
    private String selectedNickname() {
        String nickname = null;
        if (this._deviceSpinner.getSelection() != 0) {
            nickname = CallController.daoHelper.nicknameMap.get(this._deviceSpinner.getSelectionName());
        }
        return nickname;
    }

    /**
     * Entry 0 is the placeholder and gives null. Otherwise the result is the selected name's
     * position in MessageTypes.names, written as a string: the third name there gives "2", and a
     * name missing from that list gives "-1".
     */
    private String selectedTypeIndex() {
        String typeIndex = null;
        if (this._typeSpinner.getSelection() != 0) {
            typeIndex = String.valueOf(MessageTypes.names.indexOf(this._typeSpinner.getSelectionName()));
        }
        return typeIndex;
    }

    /**
     * Requires the DAO helper: the adapter must exist before any load task posts results into it.
     * The first load uses RefreshMessagesTask so the dropdowns are filled from stored data.
     */
    private void setupAdapter() {
        if (CallController.daoHelper == null) {
            return;
        }
        this.messageAdapter = new MessageListAdapter(getActivity());
        this._listVw.setAdapter(this.messageAdapter);
        this._listVw.setOnItemClickListener(this.itemClickListener);
        new RefreshMessagesTask().execute(null, null);
    }

    /**
     * The placeholder goes first so that position 0 always means no device filter, which
     * selectedNickname relies on.
     */
    private void populateDeviceFilter() {
        this.nicknames.clear();
        this.nicknames.add(ResourceUtils.getString(R.string.device_filter));
        this.nicknames.addAll(CallController.daoHelper.getMessageNicknames());
        this._deviceSpinner.setDropDown(ViewUtils.toDropDownItems(this.nicknames));
    }

    private void refreshFilters() {
        populateTypeFilter();
        populateDeviceFilter();
        this._typeSpinner.setSelection(0);
        this._deviceSpinner.setSelection(0);
    }

    /**
     * As with devices, position 0 is the placeholder that selectedTypeIndex treats as no filter.
     */
    private void populateTypeFilter() {
        this.typeNames.clear();
        this.typeNames.add(ResourceUtils.getString(R.string.message_filter));
        this.typeNames.addAll(CallController.daoHelper.getMessageTypes());
        this._typeSpinner.setDropDown(ViewUtils.toDropDownItems(this.typeNames));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutId = R.layout.fragment_message;
        this.app = (CallController) getActivity().getApplication();
        EventBus.register(this.eventListener);
    }

    public void onDestroy() {
        EventBus.unregister(this.eventListener);
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The footer is added before setupAdapter sets the adapter; older ListView versions reject
     * addFooterView after setAdapter.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this._listVw.addFooterView(new ListFooterView(getActivity()));
        this._listVw.setFooterDividersEnabled(false);
        setupAdapter();
        this._typeSpinner.setListener(this.typeListener);
        this._deviceSpinner.setListener(this.deviceListener);
        // On TV the dropdowns get a selectable background and the list is made not focusable.
        if (FeatureFlags.isTv()) {
            this._typeSpinner.setBackgroundResource(R.drawable.ab_selectable_background);
            this._deviceSpinner.setBackgroundResource(R.drawable.ab_selectable_background);
            this._listVw.setFocusable(false);
        }
    }

    /**
     * Only the positive button deletes anything; both buttons dismiss the dialog through the
     * builder itself.
     */
    public void showClearConfirmDialog() {
        final AlertDialogBuilder builder = DialogFactory.create(getActivity());
        builder.setTitle(R.string.confirm_deletion);
        builder.setMessage(R.string.message_clear_dialog_content);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearMessages();
                builder.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                builder.dismiss();
            }
        });
        builder.show(getActivity());
    }

    /**
     * Reads the adapter count after each load or clear, so it must run after the adapter has been
     * updated.
     */
    protected void updateEmptyState() {
        if (this.messageAdapter.getCount() == 0) {
            // The list is hidden while the empty view shows.
            this._emptyVw.show(false, R.drawable.ic_message_empty, R.string.empty_view_no_alert_title, R.string.empty_view_no_alert_message, 0, null);
            this._listVw.setVisibility(View.GONE);
            return;
        }
        this._listVw.setVisibility(View.VISIBLE);
        this._emptyVw.hide();
    }
}
