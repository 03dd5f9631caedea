/*
 * Binds the preview bar's buttons and starts each from state held outside the view: flash from the
 * capture class, motion and sound detection from the call manager. Each click handler flips its
 * button and passes the new state on, except switch camera, which flips only when the switch
 * succeeds. The night-vision level bar stays hidden until night vision is turned on, and its level
 * goes to the local engine as a command.
 */
package com.elrolix.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.elrolix.ui.CheckableImageView;

import net.homesafe.R;

import org.webrtc.videoengine.VideoCaptureAndroid;

import app.call.AppPrefs;
import app.call.ResourceUtils;
import app.calling.CallManager;
import app.navigation.ViewUtils;
import butterknife.ButterKnife;
import core.Commands;
import monitor.LocalMonitor;

/**
 * The camera preview's bottom bar for this phone: switch camera, flash, night vision with its
 * level, and motion and sound detection. Each control goes to the engine or the local monitor,
 * which keep its state; the buttons show that state.
 */
public class PreviewBottomBar extends FrameLayout {
    CheckableImageView _switchBt;
    CheckableImageView _flashBt;
    CheckableImageView _nightVisionBt;
    CheckableImageView _motionBt;
    CheckableImageView _soundBt;
    SeekBar _nightVisionSb;

    public PreviewBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_preview_bottom_bar, this);
        ButterKnife.bind(this);
        _flashBt.setChecked(VideoCaptureAndroid.isFlashlightOn());
        _motionBt.setChecked(CallManager.isMotionDetectionEnabled());
        _soundBt.setChecked(CallManager.isSoundDetectionEnabled());
        ViewUtils.setVisible(_nightVisionSb, false);
        _nightVisionSb.setOnSeekBarChangeListener(new LevelChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level becomes the command's argument, sent once per release, e.g.
                // "enablefixllp 5" for progress 5.
                Commands.sendLocal("enablefixllp " + seekBar.getProgress());
            }
        });
    }

    void onSwitchCameraClick() {
        // The button flips only when the switch reports success, so a failed switch leaves it as
        // it was.
        if (ResourceUtils.getInstance().switchCamera()) {
            _switchBt.toggle();
        }
    }

    void onFlashClick() {
        _flashBt.toggle();
        VideoCaptureAndroid.SetFlashlight(_flashBt.isChecked());
    }

    void onNightVisionClick() {
        _nightVisionBt.toggle();
        ResourceUtils.getInstance().setLlpEnabled(_nightVisionBt.isChecked());
        ViewUtils.setVisible(_nightVisionSb, _nightVisionBt.isChecked());
    }

    void onMotionClick() {
        _motionBt.toggle();
        CallManager.getInstance().setMotionDetection(_motionBt.isChecked());
        onDetectionChanged();
    }

    void onSoundClick() {
        _soundBt.toggle();
        CallManager.getInstance().setSoundDetection(_soundBt.isChecked());
        onDetectionChanged();
    }

    /**
     * Both detection toggles end here: the feature is marked as used and the local monitor is
     * updated with the new settings.
     */
    private void onDetectionChanged() {
        AppPrefs.markMdsdUsed();
        LocalMonitor.get().update(null);
    }
}
