package com.elrolix.main.devices;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrolix.billing.BillingManager;
import com.elrolix.main.MainActivity;
import com.elrolix.ui.EmptyView;

import net.homesafe.R;

import app.call.BaseFragment;
import app.navigation.Navigator;
import events.EventBus;
import events.LoginStateEvent;

/**
 * The devices page: the user's devices from DevicesAdapter. A tap on a device calls it, a long
 * press opens its settings; with one device the cross-platform tip follows it.
 */
public class DevicesFragment extends BaseFragment {
    ListView _listVw;
    EmptyView _emptyVw;
    DevicesAdapter adapter;

    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(LoginStateEvent event) {
            refresh();
        }

        public void onEventMainThread(BillingManager.BillingEvent event) {
            refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_devices;
        EventBus.register(eventListener);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _listVw = view.findViewById(R.id.device_list);
        _emptyVw = view.findViewById(R.id.empty_vw);
        adapter = new DevicesAdapter(getActivity(), _listVw);
        adapter.fragment = this;
        _listVw.setAdapter(adapter);
        _listVw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
                adapter.itemClickListener.onItemClick(parent, cell, position, id);
                if (cell instanceof DeviceCell && ((DeviceCell) cell).isDevice()) {
                    MainActivity.currentDevice = adapter.getItem(position);
                    Navigator.openCall(getActivity(), MainActivity.currentDevice);
                }
            }
        });
        _listVw.setOnItemLongClickListener(adapter.itemLongClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.refresh();
        if (adapter.getDeviceCount() == 1) {
            adapter.showTip();
        } else {
            adapter.hideTip();
        }
        if (adapter.getDeviceCount() == 0) {
            _emptyVw.show(false, R.drawable.ic_device_empty, R.string.empty_view_no_device_title, R.string.empty_view_no_device_message, 0, null);
        } else {
            _emptyVw.hide();
        }
    }
}
