/*
 * Screen for switching motion and sound detection on and off and for previewing the selected
 * camera. Both detection rows share one switch listener that picks the setting by the switch's tag
 * and applies it to CallManager after a short delay. It calls the live variant of the setter while
 * liveViewOn is set. Tapping the camera area toggles a live preview, and the front/back radio
 * buttons store the choice in AppPrefs and restart the camera when it is in use. EventBus events
 * resync the switches from CallManager; onPause stops the preview and onResume resets it to off.
 */
package com.elrolix.main.me;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.remote.ControlContainer;
import com.elrolix.view.ObservableFrameLayout;

import net.homesafe.R;

import analytics.Analytics;

import app.call.AppPrefs;
import app.call.CallController;
import app.call.FeatureFlags;

import events.EventBus;
import events.SwitchChangedEvent;

import history.HistoryRefreshEvents;

import app.calling.CallManager;

import app.navigation.ViewUtils;

public class DetectionActivity extends VFragmentActivity {
    private CallController app;
    /**
     * Read once in init; a value of 1 hides the back-camera option in syncCameraSelection.
     */
    private int cameraCount;
    @BindView(R.id.control_container)
    View _controlContainer;
    @BindView(R.id.camera_iv)
    View _cameraIv;
    @BindView(R.id.camera_container)
    ObservableFrameLayout _localContainer;
    @BindView(R.id.back_rb)
    RadioButton _backCb;
    @BindView(R.id.control_motion_detection)
    ControlContainer _motionDetection;
    @BindView(R.id.front_rb)
    RadioButton _frontCb;
    @BindView(R.id.control_sound_detection)
    ControlContainer _soundDetection;
    @BindView(R.id.camera_title)
    TextView _cameraTv;
    @BindView(R.id.tap_tv)
    TextView _tapTv;
    private CallManager detectionManager = CallManager.getInstance();
    /**
     * True while the preview is shown in _localContainer; it also decides whether detection
     * changes use the live setters.
     */
    private boolean liveViewOn = false;
    private boolean pendingLiveView = false;
    /**
     * Main-looper handler for the delayed detection updates and for re-enabling camera taps.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The tag is cast to Integer and unboxed, so a switch with a null tag would throw here; tags
     * other than the two container ids are ignored.
     */
    CompoundButton.OnCheckedChangeListener switchCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch ((Integer) buttonView.getTag()) {
                case R.id.control_motion_detection:
                    setMotionDetectionEnabled(isChecked);
                    return;
                case R.id.control_sound_detection:
                    setSoundDetectionEnabled(isChecked);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Every event resyncs both switches from CallManager, whichever setting actually changed.
     */
    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(HistoryRefreshEvents.LocationHistoryChangedEvent event) {
            syncDetectionSwitches();
        }

        public void onEventMainThread(CallManager.MotionChangedEvent event) {
            syncDetectionSwitches();
        }

        public void onEventMainThread(CallManager.SoundChangedEvent event) {
            syncDetectionSwitches();
        }

        public void onEventMainThread(SwitchChangedEvent event) {
            syncDetectionSwitches();
        }
    };
    /**
     * Ends the one-second tap lock that onCameraClicked sets on the camera container.
     */
    Runnable restoreClickRunnable = new Runnable() {
        @Override
        public void run() {
            _localContainer.setClickable(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection;
    }

    /**
     * Always closes the camera first, then reopens it in container only if
     * CallManager.isCameraOpen still reports true after that close.
     */
    private void attachLiveView(ObservableFrameLayout container) {
        this.detectionManager.closeCamera();
        if (CallManager.isCameraOpen()) {
            this.detectionManager.openCamera(container);
        }
    }

    /**
     * The analytics event is logged at once, but the setting is applied after anim_speed_fast
     * milliseconds. liveViewOn is read when the runnable fires, so toggling the preview within
     * that delay changes which setter is used.
     */
    void setMotionDetectionEnabled(final boolean enabled) {
        Analytics.logEventWithValue("ENABLE_MD", enabled);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveViewOn) {
                    detectionManager.setLiveMotionDetection(enabled);
                } else {
                    detectionManager.setMotionDetection(enabled);
                }
            }
        }, getResources().getInteger(R.integer.anim_speed_fast));
    }

    void setSoundDetectionEnabled(final boolean enabled) {
        Analytics.logEventWithValue("ENABLE_SD", enabled);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveViewOn) {
                    detectionManager.setLiveSoundDetection(enabled);
                } else {
                    detectionManager.setSoundDetection(enabled);
                }
            }
        }, getResources().getInteger(R.integer.anim_speed_fast));
    }

    /**
     * Preview is disabled before the camera is closed and possibly reopened with a null container.
     */
    void stopLiveView() {
        this.detectionManager.setPreviewEnabled(false);
        attachLiveView(null);
    }

    /**
     * Unlike attachLiveView this always reopens; onRadioButtonClicked may pass null here when no
     * preview is showing.
     */
    void startLiveView(ObservableFrameLayout container) {
        this.detectionManager.closeCamera();
        this.detectionManager.openCamera(container);
    }

    /**
     * With a single camera, front is forced and the back option hidden, whatever AppPrefs stores.
     * Otherwise the stored preference is shown.
     */
    void syncCameraSelection() {
        if (this.cameraCount == 1) {
            ViewUtils.setVisible(this._backCb, false);
            this._frontCb.setChecked(true);
        } else if (AppPrefs.useBackCamera()) {
            this._backCb.setChecked(true);
        } else {
            this._frontCb.setChecked(true);
        }
        this._localContainer.setClickable(true);
    }

    void syncDetectionSwitches() {
        this._motionDetection.setSwitchChecked(CallManager.isMotionDetectionEnabled());
        this._soundDetection.setSwitchChecked(CallManager.isSoundDetectionEnabled());
    }

    /**
     * Both rows get the same switch listener, and tapping the whole row is forwarded to the row
     * only when FeatureFlags.isRowClickEnabled is on.
     */
    @Override
    protected void init() {
        this.app = (CallController) getApplication();
        this.cameraCount = Camera.getNumberOfCameras();
        this._motionDetection.setTitle(R.string.motion_detection);
        this._motionDetection.setLeftDrawable(R.drawable.ic_motion_detection_config);
        this._motionDetection.setSwitchChangedListener(this.switchCheckedListener);
        this._soundDetection.setTitle(R.string.sound_detection);
        this._soundDetection.setLeftDrawable(R.drawable.ic_sound_detection_config);
        this._soundDetection.setSwitchChangedListener(this.switchCheckedListener);
        getSupportActionBar().setTitle(R.string.motion_sound_detection);
        if (FeatureFlags.isRowClickEnabled()) {
            this._motionDetection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _motionDetection.onRowClicked();
                }
            });
            this._soundDetection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _soundDetection.onRowClicked();
                }
            });
        }
    }

    /**
     * Toggles the preview and blocks further taps for 1000 ms. For example, a tap at t=0 starts
     * the preview, and taps are ignored until restoreClickRunnable runs at t=1000.
     */
    @OnClick(R.id.camera_container)
    void onCameraClicked() {
        this.liveViewOn = !this.liveViewOn;
        this._localContainer.setClickable(false);
        this.handler.postDelayed(this.restoreClickRunnable, 1000);
        if (this.liveViewOn) {
            startLiveView(this._localContainer);
            this._tapTv.setText(R.string.tap_stop_live_view);
            ViewUtils.setVisible(this._cameraIv, false);
            return;
        }
        stopLiveView();
        this._tapTv.setText(R.string.tap_start_live_view);
        ViewUtils.setVisible(this._cameraIv, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Registered after init so that event handlers find the detection rows already set up;
        // onDestroy unregisters it.
        EventBus.register(this.eventListener);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this.eventListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The pending tap restore is cancelled so it cannot run on the paused screen, and a
        // running preview is stopped. liveViewOn is left as is here and reset in onResume.
        this.handler.removeCallbacks(this.restoreClickRunnable);
        if (this.liveViewOn) {
            stopLiveView();
        }
        super.onPause();
    }

    /**
     * Returns early when the tapped button matches the stored choice. Otherwise it saves the new
     * choice and restarts the camera. For example, with back stored and front tapped,
     * useBackCamera becomes false, and the camera restarts into _localContainer if the preview is
     * on.
     */
    @OnClick({R.id.front_rb, R.id.back_rb})
    void onRadioButtonClicked(View sender) {
        boolean refreshLive = false;
        boolean isBackCam = AppPrefs.useBackCamera();
        switch (sender.getId()) {
            case R.id.back_rb:
                if (!isBackCam) {
                    AppPrefs.setUseBackCamera(true);
                    break;
                } else {
                    return;
                }
            case R.id.front_rb:
                if (isBackCam) {
                    AppPrefs.setUseBackCamera(false);
                    break;
                } else {
                    return;
                }
            default:
                return;
        }
        refreshLive = true;
        // Restart the camera so the newly selected one is used
        if (refreshLive && (CallManager.isCameraOpen() || this.liveViewOn)) {
            // Without a preview, the camera restarts with a null container so the new selection
            // applies to an open but unshown camera.
            ObservableFrameLayout container = null;
            if (this.liveViewOn) {
                container = this._localContainer;
            }
            startLiveView(container);
        }
    }

    /**
     * onPause stopped any preview, so the live state, hint text and camera icon are reset to
     * "off". The switches and camera choice are reread in case they changed elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        syncDetectionSwitches();
        syncCameraSelection();
        this.liveViewOn = false;
        this._tapTv.setText(R.string.tap_start_live_view);
        ViewUtils.setVisible(this._cameraIv, true);
    }
}
