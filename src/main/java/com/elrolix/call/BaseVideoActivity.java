/*
 * Runs the screen of one video call with a remote device, leaving PiP, local-video and end-of-call
 * hooks to subclasses. onCreate takes the device from saved state or the launch intent. It then
 * builds the controller link and bottom bar in init, resets per-session flags in setupToolbar and
 * subscribes eventListener to EventHub. Events from the call stack and UI drive the controller,
 * CallMessage commands and the overlays. callHandler schedules the recording timers, loading and
 * control auto-hide, and HD polling. cleanup tears a session down once, and endCall adds finish().
 */
package com.elrolix.call;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrolix.ads.AdsManager;
import com.elrolix.ads.ComboBannerView;
import com.elrolix.base.VFragmentActivity;
import com.elrolix.billing.BillingManager;
import com.elrolix.call.view.BaseCallBottomBar;
import com.elrolix.call.view.CallBottomBar;
import com.elrolix.call.view.CallLeftBar;
import com.elrolix.main.MainActivity;
import com.elrolix.main.devices.Device;
import com.elrolix.main.me.AdvancedSettingsActivity;
import com.quarinor.base.VieApplication;

import java.util.Locale;

import net.homesafe.R;

import org.webrtc.videoengine.ViERenderer;
import org.webrtc.videoengineapp.WebRtcApi;

import app.call.AppPrefs;
import app.call.CallController;
import core.CallMessage;
import app.call.DeviceManager;
import app.call.FeatureFlags;
import core.JidNames;
import core.ScreenInfo;
import core.Toasts;

import util.CallFormatter;
import app.navigation.DialogFactory;
import app.navigation.ErrorReporter;
import app.navigation.Logger;
import app.navigation.Navigator;
import app.navigation.ViewUtils;

import permissions.AutoResetChecker;

import analytics.Analytics;

import oauth.TextFormatter;

import access.AccessDialogs;

import cloud.CloudDeviceSource;
import cloud.CloudDevices;

import callstate.CallStateHelper;

import dialogs.AlertDialogBuilder;

import control.RotateEvent;
import control.SwitchCameraEvent;
import control.ToggleEvent;

import events.CallAcceptedEvent;
import events.ControlMessageEvent;
import events.EventHub;
import events.MicStateEvent;
import events.NoVideoDataEvent;
import events.PermissionEvent;
import events.PushTalkEvent;
import events.ReconnectEvent;
import events.RecordingEvent;
import events.VideoStateEvent;
import events.CallTimeoutEvent;

/**
 * Hooks left to subclasses default to doing nothing or returning false here: shouldResumeVideo,
 * supportsPip, onVideoEnabled, onVideoDisabled and onCallEnded.
 */
public abstract class BaseVideoActivity extends VFragmentActivity {
    /**
     * The remote peer for the current session. ReconnectEvent replaces it, onSaveInstanceState
     * stores it under KEY_DEVICE, and onCreate finishes at once if it stays null.
     */
    Device device;
    /**
     * Set in init by casting the Application, so no method that uses it may run before init.
     */
    CallController callApp;

    @BindView(R.id.stop_call_bt)
    ImageButton _stopCallBt;

    @BindView(R.id.remote_container)
    FrameLayout _remoteCtn;
    @BindView(R.id.local_container)
    FrameLayout _localCtn;
    @BindView(R.id.loading_container)
    View _loadingContainer;
    @BindView(R.id.timer_tv)
    TextView _timerTv;
    @BindView(R.id.window)
    ViewGroup _windowVw;
    @BindView(R.id.bottom_bar_wrapper)
    FrameLayout _bottomBarWrapper;
    /**
     * Built in init rather than bound. bottomBarY is its resting Y from the first layout, and
     * hiding moves it down by its own height.
     */
    BaseCallBottomBar bottomBar;
    float bottomBarY;

    @BindView(R.id.left_bar_wrapper)
    FrameLayout _leftBarWrapper;
    @BindView(R.id.left_bar)
    CallLeftBar _leftBar;
    /**
     * Resting Y of the left bar. The hidden position is leftBarY plus the bar's height, as used by
     * positionLeftBar, showBottomBar and toggleLeftBar.
     */
    float leftBarY;

    SurfaceView remoteSurface;
    SurfaceView previewSurface;
    boolean cleanedUp;

    /**
     * Lets savePositions record only the first layout's positions, so a bar caught mid-animation
     * is never stored as its resting place.
     */
    boolean positionsSaved;

    ObjectAnimator bottomBarShowAnimator;
    ObjectAnimator bottomBarHideAnimator;
    ObjectAnimator leftBarShowAnimator;
    ObjectAnimator leftBarHideAnimator;

    /**
     * Visibility of the left bar's night-vision control, read in hideBottomBar and put back in
     * showBottomBar.
     */
    int savedNightVisionVis;

    CallStateHelper callStateHelper;
    /**
     * Starts true to match the bottom bar being shown when the screen opens.
     */
    boolean controlsVisible = true;
    /**
     * Built on field initialisation, so it uses the looper of the thread constructing the
     * activity. Every runnable below runs there, and removeCallbacks on it cancels them.
     */
    Handler callHandler = new Handler();
    /**
     * Handed to endOutgoingCall. It is true only after endCallAndFinish and is reset by init.
     */
    boolean finishing = false;

    /**
     * Both start times use the SystemClock.uptimeMillis base, because formatElapsed subtracts them
     * from that clock.
     */
    long recordingStartTime = 0;
    long timer2StartTime = 0;
    /**
     * Built on the first RecordingEvent and reused for later ones.
     */
    private ObjectAnimator recBlinkAnimator;

    @BindView(R.id.rec_iv)
    View _recIv;

    @BindView(R.id.loading_pb)
    View _loadingPb;
    @BindView(R.id.loading_tv)
    TextView _loadingTv;

    @BindView(R.id.tip_press_talk)
    View _micTip;
    @BindView(R.id.bg_call_notify_tv)
    TextView _bgCallNotifyTv;
    @BindView(R.id.timer_tv2)
    TextView _timerTv2;

    /**
     * When true, the video and audio toggles and camera switching act on local capture through
     * callApp. When false they go to the remote device as control messages.
     */
    boolean dualVideo = false;
    /**
     * When true, cleanup does not end the outgoing call, camera switches go to the caller's jid,
     * and setupToolbar does not update quick actions.
     */
    boolean isCallee = false;

    @BindView(R.id.image_hd)
    ImageView _imageHD;
    @BindView(R.id.image_pip)
    ImageView _imagePIP;

    /**
     * Keeps CALL_ACCEPTED2 to one log per session. setupToolbar clears it.
     */
    boolean acceptLogged = false;

    @BindView(R.id.comboBanner)
    protected ComboBannerView _comboBanner;

    /**
     * Set by onBackPressed so that the next onStop skips the video pause once.
     */
    private boolean backPressed;
    /**
     * Read from the launch intent only when the device also came from it, and passed to every
     * startCall on the controller.
     */
    protected boolean startOnConnect;
    boolean videoCall;

    /**
     * Publishes the device to MainActivity before ending the call. onDestroy removes it from
     * callHandler so it cannot fire after the screen is gone.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            MainActivity.currentDevice = device;
            endCall();
        }
    };

    /**
     * Reposts itself every 1000 ms until removed. With recordingStartTime at uptime 10,000 ms, the
     * tick at 75,000 ms shows 65 s as "1:05".
     */
    Runnable recordingTimerRunnable = new Runnable() {
        @Override
        public void run() {
            _timerTv.setText(formatElapsed(recordingStartTime));
            callHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Ticks like the recording timer but writes _timerTv2 from timer2StartTime.
     */
    Runnable callTimer2Runnable = new Runnable() {
        @Override
        public void run() {
            _timerTv2.setText(formatElapsed(timer2StartTime));
            callHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Registered at the end of onCreate and unregistered in onDestroy. EventHub chooses a handler
     * by its parameter type.
     */
    EventHub.Subscriber eventListener = new EventHub.Subscriber() {
        @SuppressWarnings("unused")
        public void onEventMainThread(PermissionEvent ev) {
            // Only type codes 3, 6, 7 and 8 get a reaction. Any other permission event is ignored.
            if (ev.getType() == 3) {
                AutoResetChecker.showNoPermissionDialog(BaseVideoActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endCall();
                    }
                });
                // The session is torn down right away instead of when the dialog is answered. The
                // endCall from the dialog button then only finishes, since cleanup is already
                // done.
                cleanup(true);
                Analytics.log("DIALOG_NO_PERM", 1);
                // Posted rather than run inline, so the loading overlay hides after this event
                // handler returns.
                callHandler.post(hideLoadingRunnable);
            } else if (ev.getType() == 6) {
                AutoResetChecker.showOpenAppDialog(BaseVideoActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toasts.show(R.string.opening_app_on_remote_device);
                        dialog.dismiss();

                        // Asks the remote app to come forward through a control message to the
                        // device's jid before the delayed restart.
                        CallMessage.send(device.jid, "foreground");
                        Analytics.log("BUTTON_OPEN_APP", 1);
                        // Restarts the call 1 s after asking the remote app to come to the
                        // foreground, tearing down the current session first; the new session is
                        // cleaned up again when it ends.
                        callHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cleanup(true);
                                cleanedUp = false;
                                // Calls the controller directly instead of this.startCall, so the
                                // existing remote surface stays in place.
                                callApp.startCall(device.jid, startOnConnect);
                            }
                        }, 1000);
                    }
                });
                // The number after DIALOG_NO_PERM separates this dialog (2) from the no-permission
                // one (1).
                Analytics.log("DIALOG_NO_PERM", 2);
            } else if (ev.getType() == 7) {
                Toasts.show(R.string.grant_camera_permission);
            } else if (ev.getType() == 8) {
                Toasts.show(R.string.grant_mic_permission);
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(CallActivity.LeftBarToggleEvent ev) {
            toggleLeftBar();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(CallActivity.LeftBarResetEvent ev) {
            _leftBar.reset();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(ReconnectEvent ev) {
            // The device is swapped before startCall, so the new session dials the reconnect
            // target.
            device = ev.device;

            Logger.info("reconnect to: " + device.jid + " reason: " + ev.reason);
            Analytics.log("CALL_RECONNECT", ev.reason);

            ViewUtils.setVisibility(_loadingPb, View.VISIBLE);  // show progress

            // The old outgoing call is ended first. HD and PiP icons and HD polling are cleared
            // because CallAcceptedEvent posts them again for the new session.
            callApp.endOutgoingCall(finishing);
            hideHdAndPip();
            if (FeatureFlags.isHdEnabled()) {
                callHandler.removeCallbacks(hdCheckRunnable);
            }
            startCall();

            _leftBar.clearQualityStatus();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(MicStateEvent ev) {
            // While the mic tip is shown, the pending auto-hide is cancelled so the controls stay
            // visible.
            if (ev.enabled) {
                cancelHideControls();
                _micTip.setVisibility(View.VISIBLE);
            } else {
                _micTip.setVisibility(View.GONE);
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(PushTalkEvent ev) {
            Analytics.logToggle("PUSH_TALK", ev.isPressed());
            if (ev.isPressed()) {
                // Pressing starts a permission request through PermissionHelper. Releasing undoes
                // push-to-talk only if AutoResetChecker reports it active, and then turns audio
                // send off and posts MicStateEvent(false).
                PermissionHelper.requestPushTalk(BaseVideoActivity.this);
            } else {
                if (AutoResetChecker.isPushTalkActive()) {
                    // stop push to talk
                    callApp.setAudioSend(false);
                    callApp.setPushToTalk(false);

                    EventHub.post(new MicStateEvent(false));
                }
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(RecordingEvent ev) {
            // Guards against an event arriving when the timer view is not bound.
            if (_timerTv == null) {
                return;
            }

            if (recBlinkAnimator == null) {
                // Pulses the recording dot's alpha from 1 to 0.4 and back once per second, without
                // end, until cancelled.
                recBlinkAnimator = ObjectAnimator.ofFloat(_recIv, "alpha", 1f, 0.4f, 1f);
                recBlinkAnimator.setDuration(1000);
                recBlinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }

            if (ev.recording) {  // recording started
                cancelHideControls();
                ViewUtils.setVisible(_recIv, true);
                ViewUtils.setVisible(_timerTv, true);
                // The clock restarts on each recording start. The first tick, 1 s later, shows
                // "0:01".
                recordingStartTime = SystemClock.uptimeMillis();
                _timerTv.setText("0:00");
                callHandler.postDelayed(recordingTimerRunnable, 1000);
                recBlinkAnimator.start();
            } else {
                ViewUtils.setVisible(_recIv, false);
                ViewUtils.setVisible(_timerTv, false);
                callHandler.removeCallbacks(recordingTimerRunnable);
                recBlinkAnimator.cancel();
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(DeviceManager.AccessNotPermittedEvent ev) {
            // Only the two known reasons show a dialog. Any other reason is only logged.
            String reason = ev.reason;
            Logger.info("Finishing call: AccessNotPermitted");
            if ("not_permitted".equals(reason)) {
                AccessDialogs.getInstance().showNotPermitted(BaseVideoActivity.this);
            } else if ("not_permitted2".equals(reason)) {
                AccessDialogs.getInstance().showNotPermitted2(BaseVideoActivity.this);
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(NoVideoDataEvent ev) {
            Logger.info("CallActivity got NoVideoDataEvent %d", ev.code);
            Analytics.log("ERR_CALL_NODATA");
            AdsManager.getInstance().onCallProblem();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(DeviceManager.DeviceSelectedEvent ev) {
            if (device == null) {
                return;
            }

            // The current device is passed on, not the one in the event.
            callStateHelper.onDeviceSelected(device);
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(CallTimeoutEvent ev) {
            Logger.info("CallActivity CallTimeoutEvent");
            AdsManager.getInstance().onCallProblem();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(VideoStateEvent ev) {
            if (!ev.enabled) {
                // Only a stop reaches the helper. A VideoStateEvent with video enabled does
                // nothing here.
                callStateHelper.onRemoteVideoStopped();
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(RotateEvent ev) {
            ViERenderer.Rotate();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(CallAcceptedEvent ev) {
            if (!acceptLogged) {
                acceptLogged = true;
                Analytics.log("CALL_ACCEPTED2", CallFormatter.callType(videoCall));
            }

            // Both tasks run 1.8 s after acceptance, unless the call has ended by then; the
            // controls then auto-hide 4 s later and the HD check starts 5 s after that.
            callHandler.postDelayed(hideLoadingRunnable, 1800);
            callHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the UI work if cleanup ran during the 1.8 s delay.
                    if (cleanedUp) {
                        return;
                    }
                    ViewUtils.setVisible(_bottomBarWrapper, true);
                    callHandler.postDelayed(hideControlsRunnable, 4 * 1000);

                    ViewUtils.setVisible(_imageHD, true);
                    // supportsPip returns false here, so only a subclass that overrides it shows
                    // the PiP icon.
                    if (supportsPip()) {
                        ViewUtils.setVisible(_imagePIP, true);
                    }
                    // canUseHd can show a toast, so short-circuiting makes sure it is called only
                    // when HD is switched on.
                    if (FeatureFlags.isHdEnabled() && canUseHd()) {
                        callHandler.postDelayed(hdCheckRunnable, 5 * 1000);
                    }
                }
            }, 1800);
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(ToggleEvent ev) {
            Logger.info("ToggleEvent:%s %b", ev.type, ev.enabled);
            Analytics.logToggle(ev.type.name(), ev.enabled);
            switch (ev.type) {
                case VIDEO:
                    // With dual video, local capture is switched, along with the subclass hook.
                    // Without it, the remote device is told to start or stop sending.
                    if (dualVideo) {
                        callApp.setVideoSend(ev.enabled);
                        if (ev.enabled) {
                            onVideoEnabled();
                            callApp.startCamera();
                        } else {
                            onVideoDisabled();
                            callApp.stopCamera();
                        }
                    } else {
                        CallMessage.send(device.jid, ev.enabled ? "enablevideosend\n" : "disablevideosend\n");
                    }
                    break;
                case AUDIO:
                    if (dualVideo) {
                        callApp.setAudioSend(ev.enabled);
                    } else {
                        sendAudio(ev.enabled);
                    }
                    break;
                case HANGUP:
                    // Goes through onBackPressed so backPressed is set and onStop does not pause
                    // video on the way out.
                    onBackPressed();
                    break;
                case NIGHT_VISION:
                    callApp.setLlp(device.jid, ev.enabled);
                    break;
                case FLASH:
                    CallMessage.send(device.jid, ev.enabled ? "enableflash" : "disableflash");
                    break;
                case LONG_EXPOSURE:
                    CallMessage.send(device.jid, ev.enabled ? "enablelongexposure" : "disablelongexposure");
                    break;
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(ControlMessageEvent ev) {
            // Three commands are handled and any other is ignored. devicebusy shows the toast
            // before endCall finishes the screen.
            CallMessage msg = CallMessage.parse(ev.body);
            String command = msg.command;
            if ("cameraerror".equals(command)) {
                showRemoteCameraError();
            } else if ("ack".equals(command)) {
                callStateHelper.onAck(ev.from, device);
            } else if ("devicebusy".equals(command)) {
                showUserUnavailable();
                endCall();
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(SwitchCameraEvent ev) {
            Logger.info("BaseVideoActivity.SwitchCameraEvent dualvideo %b, isCallee %b", dualVideo, isCallee);
            if (dualVideo) {
                callApp.switchCamera();
            } else {
                // A callee addresses the caller's jid taken from the controller. A caller
                // addresses the device it dialled.
                if (isCallee) {
                    VieApplication.sendSwitchCameraCommand(callApp.getCallerJid());
                } else {
                    VieApplication.sendSwitchCameraCommand(device.jid);
                }
            }
            // Shown in every branch, whether the switch is local or remote.
            Toasts.show(R.string.switching_camera);
        }
    };

    /**
     * Hides the overlay and clears the black background that setupRemoteRenderer set, so the video
     * frames show through.
     */
    Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.setVisible(_loadingContainer, false);
            if (remoteSurface != null) {
                remoteSurface.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    };

    Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideBottomBar();
        }
    };

    /**
     * A tap on the video first cancels any pending auto-hide, then flips the controls.
     */
    View.OnClickListener windowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelHideControls();
            toggleControls();
        }
    };

    // polls the received video size; warns once the height stays below 360 after the first low reading
    Runnable hdCheckRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The status is split on spaces and needs at least three fields. Field 1 is read
                // as the height, so "x 240 y" gives 240, which is low. A parse error is caught and
                // polling goes on.
                String status = CallMessage.query("get_video_status");
                if (!TextUtils.isEmpty(status)) {
                    String[] vals = status.split(" ");
                    if (vals != null && vals.length > 2) {
                        int height = Integer.parseInt(vals[1]);
                        if (height < 360) {
                            if (!firstHdCheck) {
                                Analytics.log("CALL_HD_LOW_QUALITY");
                                Toasts.show(R.string.hd_video_low_quality);
                                // Returns before the repost, so polling stops after the warning is
                                // shown.
                                return;
                            }
                            firstHdCheck = false;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reached for good readings, the first low reading and errors, so the check repeats
            // every 5 s.
            callHandler.postDelayed(this, 5 * 1000);
        }
    };
    /**
     * Cleared by the first low reading, so a single dip below 360 is tolerated.
     */
    boolean firstHdCheck = true;

    /**
     * While this is false, onStop and onRestart do not pause or resume the remote video.
     */
    boolean shouldResumeVideo() {
        return false;
    }

    protected void onVideoDisabled() {}

    protected void onVideoEnabled() {}

    /**
     * Makes a fresh renderer surface and gives it to WebRtcApi. It shows black until
     * hideLoadingRunnable runs. A failure is only logged, and Navigator is told the call screen is
     * shown in every case.
     */
    void setupRemoteRenderer() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        remoteSurface = ViERenderer.CreateRenderer(this);
        if (remoteSurface != null) {
            try {
                WebRtcApi.get().SetRemoteSurface(remoteSurface);
                remoteSurface.setBackgroundColor(Color.BLACK);
                // Clears the container so a later call does not stack a second surface over the
                // old one.
                _remoteCtn.removeAllViews();
                _remoteCtn.addView(remoteSurface, layoutParams);
            } catch (Exception ex) {
                Analytics.log("ERR_SURFACE_ADDVIEW");
                ErrorReporter.report(ex);
            }
        } else {
            Analytics.log("ERR_CREATE_SURFACE");
        }

        Navigator.onCallScreenShown(this);
    }

    void cancelHideControls() {
        callHandler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * Runs at most once a session: cleanedUp is set at the very end (or when no device was given)
     * and only setupToolbar and the open-app restart clear it, so onDestroy, endCall and the
     * permission paths can all call this without tearing the call down twice.
     */
    void cleanup(boolean checkPush) {
        if (cleanedUp) {
            return;
        }
        Logger.info("CallActivity cleanup");
        // Timers and pending UI posts are cancelled and recording stops before the call ends, so
        // nothing touches the views after teardown.
        callHandler.removeCallbacks(recordingTimerRunnable);

        Analytics.log("CALL_END");

        saveLastCallee();

        cancelHideControls();
        callHandler.removeCallbacks(hideLoadingRunnable);
        callApp.stopRecording();
        // Only a caller ends its outgoing call here. A callee's call is left to the controller.
        if (!isCallee) {
            callApp.endOutgoingCall(finishing);
        }
        if (FeatureFlags.isHdEnabled()) {  // remove hd callback in any case
            callHandler.removeCallbacks(hdCheckRunnable);
        }
        Navigator.onCallScreenClosed(this);

        // The subclass hook runs before cleanedUp is set, while session state is still in place.
        onCallEnded(checkPush);

        cleanedUp = true;
    }

    public void endCall() {
        // Ends the call with checkPush set to true.
        endCallAndFinish(true);
    }

    public void endCallAndFinish(boolean checkPush) {
        // Set before cleanup so endOutgoingCall sees that the screen is closing.
        finishing = true;
        cleanup(checkPush);
        finish();
    }

    void onCallEnded(boolean checkPush) {
    }

    void reportVideoActivity() {
        // Records a video use for quick actions. setupToolbar records an empty action for outgoing
        // calls.
        CloudDevices.getInstance().updateQuickActions(device, "video");
    }

    void onLayoutReady() {
        // Called once, from the one-shot layout listener after savePositions, so leftBarY is
        // already known.
        positionLeftBar();
    }

    void positionLeftBar() {
        ((ViewGroup.MarginLayoutParams) _leftBarWrapper.getLayoutParams()).leftMargin = ScreenInfo.leftInset;
        _leftBar.setY(leftBarY + _leftBar.getHeight());
    }

    String formatElapsed(long startTime) {
        // Uses whole seconds, truncated, and minutes are not wrapped into hours. 125,400 ms gives
        // "2:05", and 3,700 s gives "61:40".
        int elapsed = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
        int minute = elapsed / 60;
        int second = elapsed % 60;
        return minute + ":" + String.format(Locale.US, "%02d", second);
    }

    void showCallingNotice() {
        if (device == null) {
            return;
        }
        // The notice and the loading text appear only when DeviceManager marks this jid as a
        // background call.
        if (DeviceManager.getInstance().isBackgroundCall(device.jid)) {
            ViewUtils.setVisibility(_bgCallNotifyTv, View.VISIBLE);
            ViewUtils.setVisibility(_loadingTv, View.VISIBLE);
        }
    }

    void hideBottomBar() {
        // Slides the bottom bar down by its height from bottomBarY. The left bar is hidden at
        // once, and its night-vision visibility is saved first so showBottomBar can restore it.
        controlsVisible = false;
        bottomBarHideAnimator = ObjectAnimator.ofFloat(bottomBar, "y", bottomBarY + bottomBar.getHeight());
        bottomBarHideAnimator.start();

        savedNightVisionVis = _leftBar.getNightVisionSbVis();
        _leftBar.setNightVisionVis(View.INVISIBLE);
        ViewUtils.setVisible(_leftBar, false);
    }

    @OnClick(R.id.image_hd)
    void OnImageHDClick() {
        Analytics.logFlag("ICON_HD_VIDEO", FeatureFlags.isHdEnabled());
        showHdDialog();
    }

    @OnClick(R.id.stop_call_bt)
    void OnStopCallClick() {
        onBackPressed();
    }

    void hideHdAndPip() {
        ViewUtils.setVisible(_imageHD, false);
        ViewUtils.setVisible(_imagePIP, false);
    }

    void savePositions() {
        if (positionsSaved) {
            return;
        }

        // Records the resting Y of both bars. Before this runs, both Y fields are 0.
        positionsSaved = true;
        bottomBarY = bottomBar.getY();
        leftBarY = _leftBar.getY();
    }

    void setupToolbar() {
        // Needs init to have run first, because bottomBar is created there. It also resets the
        // per-session flags so a restarted session can clean up and log acceptance again.
        getSupportActionBar().setTitle(JidNames.displayName(device.jid));
        videoCall = device.isVideoCall();

        _toolbar.setVisibility(View.GONE);

        bottomBar.setDevice(device);

        controlsVisible = true;
        cleanedUp = false;
        acceptLogged = false;

        _leftBar.setUser(device);

        if (!isCallee) {
            CloudDevices.getInstance().updateQuickActions(device, "");
        }
    }

    public boolean canUseHd() {
        int type = device.type;
        boolean ret;
        // device types 2 and 5 need a capability lookup before HD can be used
        if (type != 2 && type != 5) {
            ret = true;
        } else if (FeatureFlags.isHdCheckEnabled() && CloudDeviceSource.getInstance().isHdQueryReady()) {
            ret = CloudDevices.getInstance().supports(device.userId, "hd");
        } else {
            ret = false;
        }

        if (!ret) {
            Toasts.show(R.string.feature_not_support_ios);
        }
        return ret;
    }

    public boolean supportsPip() {
        return false;
    }

    void enablePushTalk() {
        // Counterpart of the push-to-talk release branch: audio send and push-to-talk go on and a
        // MicStateEvent(true) is posted.
        callApp.setAudioSend(true);
        callApp.setPushToTalk(true);
        EventHub.post(new MicStateEvent(true));
    }

    void enterPip() {
        // Enters picture-in-picture with a square 1:1 aspect ratio.
        super.onUserLeaveHint();
        enterPictureInPictureMode(new PictureInPictureParams.Builder()
                .setAspectRatio(new Rational(1, 1))
                .build());
    }

    protected void sendAudio(boolean enable) {
        CallMessage.send(device.jid, enable ? "enableaudiosend\n" : "disableaudiosend\n");
    }

    /**
     * A denial and a never-ask-again both open the permission settings screen.
     */
    void onPushTalkDenied() {
        Logger.log("PERMISSION", "onPushTalkDenied");
        AutoResetChecker.showPermissionSettings(this);
    }

    void onPushTalkNeverAskAgain() {
        Logger.log("PERMISSION", "onPushTalkNeverAskAgain");
        AutoResetChecker.showPermissionSettings(this);
    }

    void showBottomBar() {
        controlsVisible = true;
        // Slides the bottom bar back to bottomBarY. The left bar is made visible at its hidden
        // position, so toggleLeftBar can slide it in.
        bottomBarShowAnimator = ObjectAnimator.ofFloat(bottomBar, "y", bottomBarY);
        bottomBarShowAnimator.start();

        _leftBar.setNightVisionVis(savedNightVisionVis);

        _leftBar.setY(leftBarY + _leftBar.getHeight());
        ViewUtils.setVisible(_leftBar, true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.debug("KeyEvent ----> " + event.getKeyCode() + "/" + event.getAction());
        // On TV, every key cancels auto-hide. An OK release with hidden controls shows them. A
        // back release with visible controls hides them, and that release is not passed on to
        // super, so it does not end the call.
        if (FeatureFlags.isTv()) {
            cancelHideControls();
            int action = event.getAction();

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {  // OK key
                if (action == KeyEvent.ACTION_UP && !controlsVisible) {
                    toggleControls();
                    return false;
                }
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {  // back key
                if (action == KeyEvent.ACTION_UP && controlsVisible) {
                    hideBottomBar();
                    return false;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    void showHdAndPip() {
        ViewUtils.setVisible(_imageHD, true);
        ViewUtils.setVisible(_imagePIP, true);
    }

    private void onPipDialogAction(AlertDialogBuilder dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        // Runs when the user picks the PiP option: marks the hint as shown and enters PiP mode.
        AppPrefs.markPipHintShown();

        enterPip();
    }

    protected void showUserUnavailable() {
        // Builds the toast text from the formatted user id and a localized suffix.
        Toasts.showText(TextFormatter.displayName(device.userId) + " " + getString(R.string.user_not_available));
    }

    void showHdDialog() {
        final AlertDialogBuilder dialog = DialogFactory.create(this);
        // The title and message depend on whether HD is switched on. With HD off, they depend on
        // whether billing grants the c_hd feature.
        dialog.setTitle(FeatureFlags.isHdEnabled() ? R.string.hd_video_dialog_title_2 : R.string.hd_video_dialog_title);
        int contentResId;
        if (FeatureFlags.isHdEnabled()) {
            contentResId = R.string.hd_video_dialog_content_setting_2;
        } else {
            contentResId = BillingManager.getInstance().hasFeature("c_hd") ? R.string.hd_video_dialog_content_setting : R.string.hd_video_dialog_content_plan;
        }
        dialog.setMessage(contentResId);
        dialog.setPositiveButton(R.string.continue_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Continue opens the advanced settings (with the HD extra) for entitled users, or
                // the upgrade screen for others. Then this screen finishes, and onDestroy runs
                // cleanup.
                if (BillingManager.getInstance().hasFeature("c_hd")) {
                    Intent intent = new Intent(BaseVideoActivity.this, AdvancedSettingsActivity.class);
                    intent.putExtra("key_hd_flash", true);
                    startActivity(intent);
                } else {
                    Navigator.openUpgrade(BaseVideoActivity.this, 13, BillingManager.getUpgradeSource());
                }
                finish();
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    void showPipHint() {
        if (!AppPrefs.shouldShowPipHint()) {
            return;
        }

        // Marked before the dialog shows, so the hint appears once whichever button is pressed.
        AppPrefs.markPipHintShown();

        AlertDialogBuilder dialog = DialogFactory.create(this);
        dialog.setTitle(R.string.pip_title);
        dialog.setMessage(R.string.pip_text);
        dialog.setPositiveButton(R.string.try_pip_mode, (dialogInterface, i) -> onPipDialogAction(dialog, dialogInterface, i));
        dialog.setNegativeButton(R.string.ok, null);
        dialog.show();
    }

    private void showRemoteCameraError() {
        AlertDialogBuilder dialog = DialogFactory.create(this);
        dialog.setTitle(R.string.remote_camera_error_title);
        dialog.setMessage(R.string.remote_camera_error_text);
        dialog.setPositiveButton(R.string.ok, null);
        // showIfActive is passed this activity, unlike the other dialogs, which call show().
        dialog.showIfActive(this);
    }

    @Override
    protected void init() {
        callApp = (CallController) getApplication();
        finishing = false;
        callStateHelper = new CallStateHelper();

        _windowVw.setOnClickListener(windowClickListener);

        // The listener removes itself on the first layout, so bar positions are measured once,
        // after the views have real sizes.
        _windowVw.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewUtils.removeLayoutListener(_windowVw, this);

                savePositions();
                onLayoutReady();
            }
        });

        // The icon shows HD or SD according to the flag at init time.
        _imageHD.setImageResource(FeatureFlags.isHdEnabled() ? R.drawable.ic_hd : R.drawable.ic_sd);

        bottomBar = new CallBottomBar(this);
        _bottomBarWrapper.addView(bottomBar);
    }

    void startCall() {
        Logger.info("CallActivity startCall");
        // A missing device or jid is logged, with a flag telling the two apart, and no call is
        // made.
        if (device == null || device.jid == null) {
            Analytics.logFlag("ERR_CALL_START", device == null);
        } else {
            setupRemoteRenderer();
            callApp.startCall(device.jid, startOnConnect);
        }
    }

    void saveLastCallee() {
        if (device == null) {
            return;
        }
        AppPrefs.putString("PREF_LAST_CALLEE_JID", device.jid);
        // Stores the last call time as wall-clock time, unlike the uptime-based timers.
        AppPrefs.putLong("PREF_LAST_CALL_TIME", System.currentTimeMillis());
    }

    void toggleControls() {
        if (!controlsVisible) {
            showBottomBar();
        } else {
            hideBottomBar();
        }
    }

    void toggleLeftBar() {
        // A hidden bar is made visible first. Y above 0 counts as off-screen and slides to
        // leftBarY; otherwise it slides down by its height.
        if (_leftBar.getVisibility() != View.VISIBLE) {
            ViewUtils.setVisible(_leftBar, true);
        }

        if (_leftBar.getY() > 0) {
            leftBarShowAnimator = ObjectAnimator.ofFloat(_leftBar, "y", leftBarY);
            leftBarShowAnimator.start();
        } else {
            leftBarHideAnimator = ObjectAnimator.ofFloat(_leftBar, "y", leftBarY + _leftBar.getHeight());
            leftBarHideAnimator.start();
        }
    }

    void startCallIfIdle() {
        // Timing starts even when an accepted or requested call makes this return early. onDestroy
        // ends the timing.
        Analytics.startTiming("CALL");
        if (callApp.isCallAccepted() || callApp.isCallRequested()) {
            Analytics.log("CALL_ALREADY_START", callApp.isCallAccepted(), callApp.isCallRequested());
            return;
        }

        startCall();
    }

    @Override
    public void onBackPressed() {
        // Set before endCall so that the onStop following finish() skips the video pause.
        backPressed = true;
        endCall();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (savedInstanceState != null) {
            // Saved state takes priority. After recreation from it, startOnConnect stays false
            // because the intent extras are skipped.
            device = savedInstanceState.getParcelable("KEY_DEVICE");
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (device == null) {
                device = extras.getParcelable("com.HomeSafe.EXTRA_CONTACT");
                startOnConnect = extras.getBoolean("com.HomeSafe.EXTRA_START");
            }
        }

        // Without a device the screen finishes before init and before registering for events, with
        // nothing to clean up.
        if (device == null) {
            cleanedUp = true;
            finish();
            return;
        }

        // The order matters: init creates the bottom bar that setupToolbar uses, and events are
        // subscribed only after the views are ready.
        init();
        setupToolbar();
        showCallingNotice();

        Analytics.log("CALL_CREATE");

        EventHub.register(eventListener);
    }

    @Override
    protected void onDestroy() {
        // cleanup returns at once if an earlier endCall or permission path already ran it.
        cleanup(true);
        Analytics.endTiming("CALL");
        callHandler.removeCallbacks(finishRunnable);
        EventHub.unregister(eventListener);
        // Stops the banner's reloads so it does not keep scheduling work after the screen is gone.
        _comboBanner.cancelReloads();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionHelper, which handles the push-to-talk request made from
        // PushTalkEvent.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // With shouldResumeVideo true, the remote device is asked to send video again after onStop
        // paused it.
        if (shouldResumeVideo()) {
            CallMessage.send(device.jid, "enablevideosend\n");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("KEY_DEVICE", device);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reports the device as opened and records a video quick action. The PiP hint
        // is offered only when PiP is supported.
        CloudDevices.getInstance().onDeviceOpened(device);
        reportVideoActivity();

        if (supportsPip()) {
            showPipHint();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.trace("BaseVideoActivity.onStop");
        // A stop caused by back is consumed here once, since the call is already ending.
        if (backPressed) {  // back pressed
            backPressed = false;
            return;
        }

        // Leaving by any other route pauses the call when the subclass opts in: recording stops
        // and the remote device stops sending video.
        if (shouldResumeVideo()) {
            callApp.stopRecording();
            CallMessage.send(device.jid, "disablevideosend\n");
        }
    }
}
