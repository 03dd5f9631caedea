/*
 * A titled row whose time text is also its stored value. Tapping the text opens a dialog with a
 * DateTimePicker seeded from the current text. Every picker change is formatted straight back into
 * the text, so the dialog's positive button only has to close it. getTime parses the text back
 * into a Date with the same pattern that setTime(Date) writes.
 */
package com.elrolix.remote;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrolix.view.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import dialogs.AlertDialogBuilder;

import app.navigation.DialogFactory;
import app.navigation.Logger;

import net.homesafe.R;

public class TimeSettingContainer extends LinearLayout {

    /**
     * Month, day, four-digit year and 24-hour time. One static instance is shared by every row and
     * uses the default locale and time zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    @BindView(R.id.title)
    TextView _title;
    @BindView(R.id.time)
    TextView _timeTv;

    public TimeSettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.bg_corner_sm);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_setting, this, true);
        ButterKnife.bind(this);
        // Only the time text opens the picker; taps elsewhere on the row do nothing.
        _timeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimeDialog();
            }
        });
    }

    private void showDateTimeDialog() {
        AlertDialogBuilder builder = DialogFactory.create(getContext());
        builder.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        DateTimePicker picker = new DateTimePicker(getContext());
        picker.setDateTimeListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(Date date) {
                // Writes each change at once, so closing the dialog by cancel still keeps the last
                // picked value.
                setTime(date);
            }
        });
        // If the text does not match the pattern, the picker keeps whatever date it starts with.
        try {
            picker.setDate(dateFormat.parse(_timeTv.getText().toString()));
        } catch (ParseException e) {
            //ignore
        }
        builder.setView(picker);
        builder.setCancelable(true);
        builder.show();
    }

    public Date getTime(){
        try {
            return dateFormat.parse(_timeTv.getText().toString());
        } catch (ParseException e) {
            Logger.log("TimeSettingContainer getTime error");
            return null;
        }
    }

    /**
     * Stores the text as given, with no check against the pattern getTime expects.
     */
    public void setTime(String time){
        _timeTv.setText(time);
    }

    public void setTitle(int resId) {
        _title.setText(resId);
    }

    public void setTime(Date date) {
        _timeTv.setText(dateFormat.format(date));
    }

    public void setTitle(String title) {
        _title.setText(title);
    }
}
