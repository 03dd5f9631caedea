/*
 * Placeholder built in code as a vertical, centred stack of spinner, icon, title, message and
 * button; it starts hidden, and each show call sets the visibility of every part afresh, so parts
 * shown by an earlier call do not linger.
 */
package com.elrolix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in a list's place while it has nothing to show: an icon (or a spinner while loading), a
 * title, a message and an action button. A resource id of 0 leaves its part out.
 */
public class EmptyView extends LinearLayout {
    private final ProgressBar progress;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final Button action;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        icon = new ImageView(context);
        title = new TextView(context);
        message = new TextView(context);
        action = new Button(context);
        title.setGravity(Gravity.CENTER);
        message.setGravity(Gravity.CENTER);
        addView(progress);
        addView(icon);
        addView(title);
        addView(message);
        addView(action);
        setVisibility(GONE);
    }

    public void show(boolean loading, int iconRes, int titleRes, int messageRes, int actionRes, View.OnClickListener listener) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        // The icon is hidden while loading even when iconRes is given; the spinner takes its
        // place.
        icon.setVisibility(!loading && iconRes != 0 ? VISIBLE : GONE);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        setText(title, titleRes);
        setText(message, messageRes);
        setText(action, actionRes);
        // Set even when null, which removes the listener of an earlier call.
        action.setOnClickListener(listener);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private static void setText(TextView view, int textRes) {
        // A 0 resource hides the view; for example RecordingListActivity passes 0 for the action,
        // so only the title and message show.
        view.setVisibility(textRes != 0 ? VISIBLE : GONE);
        if (textRes != 0) {
            view.setText(textRes);
        }
    }
}
