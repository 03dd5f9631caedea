/*
 * Feeds stored messages to a list view: setMessages and clearMessages replace the adapter's own
 * list and ask the view to redraw, and getView binds each position's message into a reused or new
 * MessageRow.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrolix.main.message.MessageRow;
import com.elrolix.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert list: one MessageRow per stored message, in the order given.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter keeps its own list, and setMessages copies the caller's list into it, so later
     * changes to the caller's list show only after the next setMessages.
     */
    private final List<Message> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id moves with its message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a MessageRow; any other view gets a fresh row.
        MessageRow row = convertView instanceof MessageRow ? (MessageRow) convertView : new MessageRow(context);
        row.bindMessage(getItem(position));
        return row;
    }
}
