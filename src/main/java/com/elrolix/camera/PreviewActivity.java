/*
 * Shows a live local camera preview for the currently selected device. init() sets up the
 * detection tip and registers the call listener, and onCreate then fills the toolbar with the
 * device's type title and name. The preview follows the visible lifecycle: onResume enables it and
 * attaches it to the camera container, and onPause disables and releases it. onStop warns if
 * motion or sound detection is still on, and the back key clears the preview flag and finishes the
 * activity.
 */
package com.elrolix.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.call.view.PreviewBottomBar;
import com.elrolix.main.devices.Device;
import com.elrolix.view.ObservableFrameLayout;
import com.elrolix.view.TriangleView;

import net.homesafe.R;

import org.webrtc.videoengine.VideoCaptureAndroid;

import app.call.AppColors;
import app.call.AppPrefs;
import app.call.CallController;
import app.call.DeviceEditor;
import app.call.DeviceManager;
import app.call.FeatureFlags;
import app.call.ResourceUtils;

import app.calling.CallManager;

import app.navigation.ViewUtils;

import analytics.Analytics;

import events.EventBus;

public class PreviewActivity extends VFragmentActivity {

  @BindView(R.id.timer_tv) TextView _lmTimerTv;
  @BindView(R.id.float_tv) TextView _floatTv;
  @BindView(R.id.float_container) View _floatContainer;
  @BindView(R.id.triangle) TriangleView _triangle;

  @BindView(R.id.camera_container)
  ObservableFrameLayout _localContainer;

  @BindView(R.id.bottom_bar) PreviewBottomBar _bottomBar;

  private CallController app;
  private CallManager callManager;
  private int cameraCount;
  /**
   * True from init() until the back key is pressed, and resetPreview reattaches the preview only
   * while this is true.
   */
  private boolean previewActive;
  EventBus.EventSubscriber callListener;

  /**
   * Always releases the current preview before any reattach, so repeated resumes do not stack
   * attachments on the container.
   */
  private void resetPreview(TextView lmTimerTv, ObservableFrameLayout localContainer) {
    callManager.releasePreview();
    if (previewActive) {
      callManager.attachPreview(localContainer);
    }
  }

  private void deactivate() {
    previewActive = false;
  }

  private void setupDeviceToolbar() {
    Device device = DeviceManager.getInstance().getCurrentDevice();
    getSupportActionBar().setTitle(DeviceEditor.getTypeTitle(device.type));
    _toolbarUser.setVisibility(View.VISIBLE);
    _toolbarUser.setText(device.name);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_preview;
  }

  @Override
  protected void init() {
    callManager = CallManager.getInstance();
    // The count of cameras present on the device, read once when the activity starts.
    cameraCount = Camera.getNumberOfCameras();
    previewActive = true;
    // When the tip preference is set, the tip is shown and then hidden after 3000 ms; otherwise it
    // is hidden at once.
    if (AppPrefs.isShowMdsdTip()) {
      _floatTv.setText(R.string.motion_sound_detection);
      _triangle.setColor(AppColors.tipColor);
      // Hide the detection tip after a few seconds
      _floatContainer.postDelayed(new Runnable() {
        @Override
        public void run() {
          ViewUtils.setVisible(_floatContainer, false);
        }
      }, 3000);
    } else {
      ViewUtils.setVisible(_floatContainer, false);
    }
    EventBus.register(callListener);
  }

  @Override
  public void onBackPressed() {
    // The flag is cleared before finish(), so a later resetPreview only releases and does not
    // reattach.
    deactivate();
    app.setLlpEnabled(false);
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
    setupDeviceToolbar();
    // app is assigned after init() and setupDeviceToolbar(), so neither of them may use it.
    app = (CallController) getApplication();
  }

  @Override
  protected void onDestroy() {
    EventBus.unregister(callListener);
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    callManager.setPreviewEnabled(false);
    resetPreview(null, null);
    Analytics.removeKey("CALL");
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Preview is enabled before the container is reattached at the end of this method, the reverse
    // of the order in onPause.
    callManager.setPreviewEnabled(true);
    VideoCaptureAndroid.setLocalPreview(null);
    // The CALL analytics key is set while the preview is in the foreground and removed again in
    // onPause.
    Analytics.setKey("CALL", "true");
    resetPreview(_lmTimerTv, _localContainer);
  }

  @Override
  protected void onStart() {
    super.onStart();
    ViewUtils.enterImmersiveMode(getWindow().getDecorView());
  }

  @Override
  protected void onStop() {
    // Shows a short toast if either detection flag is still set when the activity leaves the
    // screen.
    if (CallManager.isMotionDetectionEnabled() || CallManager.isSoundDetectionEnabled()) {
      ResourceUtils.showToast(R.string.detection_still_on, Toast.LENGTH_SHORT);
    }
    super.onStop();
  }

  @Override
  protected void applySecurity() {
    // When security is disabled by the feature flag, the base class's security step is skipped
    // entirely.
    if (FeatureFlags.isSecurityDisabled()) {
      return;
    }
    super.applySecurity();
  }
}
