/*
 * Builds the camera control column and turns each control into a request. The three toggles and
 * the switch and rotate buttons post events on the EventBus, while the night-vision level goes
 * straight to the device set by setUser as a command. The level bar is shown only while the
 * night-vision toggle is on. Resolution reports from that device arrive as control messages,
 * listened for only while the bar is attached; reset and clearQualityStatus let the call screen
 * put the controls back.
 */
package com.elrolix.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrolix.main.devices.Device;

import net.homesafe.R;

import control.RotateEvent;
import control.SwitchCameraEvent;
import control.ToggleEvent;
import core.Commands;
import events.ControlMessageEvent;
import events.EventBus;

/**
 * The call's camera controls for the called device: night vision with its level, flash, long
 * exposure, switch camera and rotate, and the resolution the device sends ("videoresolution").
 */
public class CallLeftBar extends LinearLayout {
    private final TextView qualityTv;
    private final SeekBar nightVisionSb;
    /**
     * Night vision, flash and long exposure, in that order; reset relies on the constructor
     * filling all three slots.
     */
    private final CompoundButton[] toggles = new CompoundButton[3];
    private Device device;

    EventBus.Subscriber messageListener = new EventBus.Subscriber() {
        @SuppressWarnings("unused")
        public void onEventMainThread(ControlMessageEvent ev) {
            // Messages from other senders or of other kinds are ignored, and with no device set
            // yet every message is.
            if (device != null && ev.from.equals(device.jid) && ev.body.startsWith("videoresolution")) {
                // The text after the keyword is shown, so "videoresolution 640x480" shows
                // "640x480".
                qualityTv.setText(ev.body.substring("videoresolution".length()).trim());
            }
        }
    };

    public CallLeftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_call_left_bar, this);
        qualityTv = findViewById(R.id.quality_tv);
        nightVisionSb = findViewById(R.id.nightvision_sb);
        toggles[0] = postToggle(R.id.nightvision_tb, ToggleEvent.Type.NIGHT_VISION);
        toggles[1] = postToggle(R.id.flash_tb, ToggleEvent.Type.FLASH);
        toggles[2] = postToggle(R.id.exposure_tb, ToggleEvent.Type.LONG_EXPOSURE);
        findViewById(R.id.switch_camera_bt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(new SwitchCameraEvent());
            }
        });
        findViewById(R.id.rotate_bt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(new RotateEvent());
            }
        });
        // One command per release, with the bar's current progress as its argument.
        nightVisionSb.setOnSeekBarChangeListener(new LevelChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Commands.sendWithArgument(device.jid, "enablefixllp", String.valueOf(seekBar.getProgress()));
            }
        });
    }

    private CompoundButton postToggle(int id, final ToggleEvent.Type type) {
        final CompoundButton button = findViewById(id);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == ToggleEvent.Type.NIGHT_VISION) {
                    // Only the night-vision toggle shows or hides the level bar, and it does so
                    // before its state is posted.
                    setNightVisionVis(button.isChecked() ? VISIBLE : GONE);
                }
                EventBus.post(new ToggleEvent(type, button.isChecked()));
            }
        });
        return button;
    }

    public void setUser(Device device) {
        this.device = device;
    }

    // All controls off, as at the start of a call.
    public void reset() {
        // setChecked does not run the click listeners, so no ToggleEvent is posted: this resets
        // the display, not the device.
        for (CompoundButton toggle : toggles) {
            toggle.setChecked(false);
        }
        setNightVisionVis(GONE);
    }

    public void clearQualityStatus() {
        qualityTv.setText("");
    }

    public int getNightVisionSbVis() {
        return nightVisionSb.getVisibility();
    }

    public void setNightVisionVis(int visibility) {
        nightVisionSb.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(messageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(messageListener);
        super.onDetachedFromWindow();
    }
}
