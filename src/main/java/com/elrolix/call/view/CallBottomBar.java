/*
 * Builds the call's bottom bar from a layout and turns each control into an action. The video and
 * audio toggles and the camera button post events on the EventBus, and push-to-talk posts a start
 * event when the finger goes down and a stop event when it lifts. The record button calls the
 * application's recording methods directly. Its checked state follows RecordingEvent, which the
 * listener receives only while the bar is attached to a window.
 */
package com.elrolix.call.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.elrolix.call.CallActivity;

import net.homesafe.R;

import app.call.CallController;
import control.ToggleEvent;
import events.EventBus;
import events.PushTalkEvent;
import events.RecordingEvent;

/**
 * The call's bottom bar: the called device's video and microphone, push-to-talk (held), the
 * recording of the call, and the camera controls (the left bar).
 */
public class CallBottomBar extends BaseCallBottomBar {
    private final CompoundButton recordTb;

    EventBus.Subscriber recordingListener = new EventBus.Subscriber() {
        @SuppressWarnings("unused")
        public void onEventMainThread(RecordingEvent ev) {
            // Overrides the tick the click gave, so the button shows the state reported back
            // rather than what was tapped.
            recordTb.setChecked(ev.recording);
        }
    };

    public CallBottomBar(Context context) {
        super(context);
        inflate(context, R.layout.view_call_bottom_bar, this);
        postToggle(R.id.video_tb, ToggleEvent.Type.VIDEO);
        postToggle(R.id.audio_tb, ToggleEvent.Type.AUDIO);
        recordTb = findViewById(R.id.record_tb);
        recordTb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CallController app = (CallController) getContext().getApplicationContext();
                // The button shows the recording state, which the engine reports back.
                recordTb.setChecked(app.isRecording());
                // The click has already flipped the checked state, so the decision reads the
                // controller, not the button: recording stops if it runs and starts otherwise.
                if (app.isRecording()) {
                    app.stopRecording();
                } else {
                    app.startRecording();
                }
            }
        });
        findViewById(R.id.push_talk_bt).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    EventBus.post(new PushTalkEvent(true));
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    EventBus.post(new PushTalkEvent(false));
                }
                // Returning false leaves the event to the button's own touch handling, such as its
                // pressed look.
                return false;
            }
        });
        findViewById(R.id.camera_bt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(new CallActivity.LeftBarToggleEvent());
            }
        });
    }

    private void postToggle(int id, final ToggleEvent.Type type) {
        final CompoundButton button = findViewById(id);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the click has flipped the state, so the event carries the new on or
                // off.
                EventBus.post(new ToggleEvent(type, button.isChecked()));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(recordingListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(recordingListener);
        super.onDetachedFromWindow();
    }
}
