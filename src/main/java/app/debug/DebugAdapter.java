package app.debug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.model.MessageDelay;

import java.util.ArrayList;
import java.util.List;

import net.homesafe.R;

import analytics.Analytics;
import app.call.AppPrefs;
import app.call.CallController;
import app.call.FeatureFlags;
import app.call.ResourceUtils;
import app.navigation.ErrorReporter;
import app.navigation.StringUtil;
import app.notification.NotificationHelper;
import app.voice.VoiceAssist;
import store.GoogleBillingManager;

public class DebugAdapter extends RecyclerView.Adapter<DebugAdapter.DebugViewHolder> {
    private ArrayList<String> items = new ArrayList<>();
    private VFragmentActivity activity;

    public DebugAdapter(VFragmentActivity activity) {
        this.activity = activity;
    }

    private void insertTestDelays() {
        for (int i = 0; i < 30; i++) {
            MessageDelay messageDelay = new MessageDelay(null, AppPrefs.getUser(), i % 2 == 0 ? 19 : 20, StringUtil.format("TEST" + i, Analytics.channel), System.currentTimeMillis() - i * 60 * 60 * 1000);
            try {
                CallController.daoHelper.insertMessageDelay(messageDelay);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    private void clearDelaysForUser() {
        CallController.daoHelper.clearMessageDelayByUser(AppPrefs.getUser());
    }

    private void clearTimeoutDelays() {
        CallController.daoHelper.clearTimeOutMessageDelay();
    }

    private void showDelayCount() {
        List<MessageDelay> data = CallController.daoHelper.getMessageDelay(AppPrefs.getUser());
        ResourceUtils.showToast("Message Delay data Size:" + (data != null ? data.size() : 0));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(DebugViewHolder holder, int position) {
        holder.label.setText(items.get(position));
        bindClick(holder);
    }

    @Override
    public DebugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_debug_item, parent, false);
        return new DebugViewHolder(view);
    }

    public void bindClick(DebugViewHolder holder) {
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String label = holder.label.getText().toString();
                switch (label) {
                    case "Query Purchases":
                        GoogleBillingManager.getInstance().queryPurchases();
                        break;
                    case "Clear Notify":
                        NotificationHelper.cancelAll();
                        break;
                    case "Is Xiaomi":
                        ResourceUtils.showToast(FeatureFlags.isXiaomi() + "");
                        break;
                    case "Force Crash":
                        throw new RuntimeException("Forced crash");
                    case "Add Data to MessageDelay DB":
                        insertTestDelays();
                        break;
                    case "Show Data Size of MessageDelay DB":
                        showDelayCount();
                        break;
                    case "Remove MessageDelay timeout data":
                        clearTimeoutDelays();
                        break;
                    case "Clear MessageDelay":
                        clearDelaysForUser();
                        break;
                    case "startGoogleVoiceSearch":
                        VoiceAssist.startGoogleVoiceSearch(activity);
                        break;
                    case "startVoiceAssist":
                        VoiceAssist.startVoiceAssist(activity);
                        break;
                }
            }
        });
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public static class DebugViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public DebugViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.debug_tv);
        }

        public void setClickListener(View.OnClickListener onClick) {
            label.setOnClickListener(onClick);
        }
    }
}
