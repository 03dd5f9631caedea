package com.elrolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;

import net.homesafe.R;

/**
 * A {@link LinearLayout} that wraps a {@link DatePicker} & {@link TimePicker} together.
 */
public class DateTimePicker extends LinearLayout {

    @BindView(R.id.date_picker)
    DatePicker _datePicker;

    @BindView(R.id.time_picker)
    TimePicker _timePicker;

    /**
     * The reference to the callback that handles the date/time changes
     */
    private OnDateTimeChangedListener dateTimeListener;

    /**
     * The {@link Calendar} instance containing the user set Date/Time
     */
    private Calendar calendar = Calendar.getInstance();

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        View.inflate(getContext(), R.layout.layout_date_time_picker, this);
        ButterKnife.bind(this);

        initDatePicker();

        initTimePicker();

    }

    private void initDatePicker() {

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The month stays 0-based, as in both DatePicker and Date; the Date constructor takes the
        // year minus 1900.
        _datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                // The time comes from the other picker at callback time; with no listener set,
                // changes are dropped.
                if (dateTimeListener != null)
                    dateTimeListener.onDateTimeChanged(new Date(
                            year - 1900, month, dayOfMonth,
                            _timePicker.getCurrentHour(), _timePicker.getCurrentMinute()
                    ));
            }
        });

    }

    private void initTimePicker() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // 24-hour mode, so the values read back are 0–23 and match Calendar.HOUR_OF_DAY.
        _timePicker.setIs24HourView(true);

        _timePicker.setCurrentHour(hour);
        _timePicker.setCurrentMinute(minute);

        _timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // The built Date has zero seconds and uses the default time zone.
                if (dateTimeListener != null)
                    dateTimeListener.onDateTimeChanged(new Date(
                            _datePicker.getYear() - 1900,
                            _datePicker.getMonth(),
                            _datePicker.getDayOfMonth(),
                            hourOfDay,
                            minute
                    ));
            }
        });
    }

    /**
     * Sets the date to use for the {@link DatePicker} and {@link TimePicker}
     *
     * @param date the date and time to show
     */
    public void setDate(Date date) {
        // A null date throws here; the calendar is updated before both pickers are re-initialised.
        calendar.setTime(date);
        // Re-initialising also re-registers both change listeners.
        initDatePicker();
        initTimePicker();
    }

    public void setDateTimeListener(OnDateTimeChangedListener dateTimeListener) {
        this.dateTimeListener = dateTimeListener;
    }

    /**
     * The callback used to indicate the user changed the date/time by using the
     * {@link DatePicker} or {@link TimePicker}
     */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(Date dateTime);
    }

}
