/*
 * Shows a debug screen that lists fixed option labels in a RecyclerView. The layout id is set in
 * onCreate, the views are bound in onViewCreated, and the adapter is created once per fragment
 * instance. When the view is recreated, the same adapter is reattached and given a fresh copy of
 * the label list.
 */
package com.elrolix.debug;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrolix.base.VFragmentActivity;

import java.util.ArrayList;

import net.homesafe.R;

import app.call.BaseFragment;
import app.debug.DebugAdapter;

public class DebugOptionFragment extends BaseFragment {
  @BindView(R.id.recyclerView) RecyclerView _recyclerView;
  DebugAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout id is chosen here in onCreate, before the fragment's view is created.
    layoutId = R.layout.fragment_debug;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // The adapter outlives view recreation, so only the first onViewCreated builds it.
    if (adapter == null) {
      // Requires the host activity to be a VFragmentActivity, otherwise the cast throws
      // ClassCastException.
      adapter = new DebugAdapter((VFragmentActivity) getActivity());
    }

    _recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    _recyclerView.setAdapter(adapter);
    // The labels are rebuilt on each call and replace the adapter's items, and their order here is
    // the order shown in the list.
    ArrayList<String> options = new ArrayList<>();
    options.add("Force Crash");
    options.add("Query Purchases");
    options.add("Mediation Test");
    options.add("startVoiceAssist");
    options.add("startGoogleVoiceSearch");
    options.add("Is Xiaomi");
    options.add("Add Data to MessageDelay DB");
    options.add("Show Data Size of MessageDelay DB");
    options.add("Remove MessageDelay timeout data");
    options.add("Clear MessageDelay");
    options.add("Clear Notify");
    adapter.setItems(options);
  }
}
