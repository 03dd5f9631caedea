/*
 * One list row for a stored message. The constructor inflates the row layout into this frame and
 * binds the four views. bindMessage then fills the nickname, the formatted time, a described alert
 * text and an icon chosen by the message type.
 */
package com.elrolix.main.message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrolix.model.Message;

import alert.AlertTexts;

import net.homesafe.R;

import app.call.ResourceUtils;

import dates.DateFormatter;

public class MessageRow extends FrameLayout {
    /* Icon per message type, indexed by Message.getType(). */
    public static final int[] alertIcons = {R.drawable.ic_alert_alarm, R.drawable.ic_alert_power, R.drawable.ic_alert_power, R.drawable.ic_alert_unlocked, R.drawable.ic_alert_move, R.drawable.ic_alert_charger_plugged, R.drawable.ic_alert_charger_unplugged, R.drawable.ic_alert_motion, R.drawable.ic_alert_sound, R.drawable.ic_alert_humanface, R.drawable.ic_alert_alarm, R.drawable.ic_alert_dog, R.drawable.ic_alert_glass, R.drawable.ic_alert_humanvoice, R.drawable.ic_alert_login, R.drawable.ic_alert_offline, R.drawable.ic_alert_pin, R.drawable.ic_alert_pin, R.drawable.ic_alert_others, R.drawable.ic_alert_placealert, R.drawable.ic_alert_placealert};
    /**
     * While false, the bottom line shows only the AlertTexts description and not the raw message
     * text.
     */
    private static boolean showMessageText = false;
    @BindView(android.R.id.icon)
    public ImageView icon;
    private Message message;
    @BindView(R.id.text_bottom)
    public TextView textBottom;
    @BindView(R.id.text_l1)
    public TextView textL1;
    @BindView(R.id.text_r1)
    public TextView textR1;

    public MessageRow(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.list_row_message, this);
        ButterKnife.bind(this);
    }

    public static String getNickTemp() {
        return ResourceUtils.getString(R.string.nick_alert);
    }

    /**
     * The bottom text comes from AlertTexts.describe with the type and the raw text. The raw text
     * is appended after ": " only if showMessageText is set and the text is not empty.
     */
    public void bindMessage(Message msg) {
        this.message = msg;
        this.textL1.setText(msg.getNickname());
        // Shows year-month-day and the 24-hour time to the minute.
        this.textR1.setText(DateFormatter.format(msg.getTime(), "yyyy-MM-dd HH:mm"));
        String outText = AlertTexts.describe(msg.getType(), msg.getText());
        if (showMessageText && !TextUtils.isEmpty(msg.getText())) {
            outText = outText + ": " + msg.getText();
        }
        this.textBottom.setText(outText);
        // alertIcons has 21 entries, so valid types are 0 to 20. A type of 21 or a negative type
        // falls back to the generic icon instead of going past the array's bounds.
        if (msg.getType() < 0 || msg.getType() >= alertIcons.length) {
            this.icon.setImageResource(R.drawable.ic_alert_others);
        } else {
            this.icon.setImageResource(alertIcons[msg.getType()]);
        }
    }
}
