/*
 * Builds a multi-line text report about the device and shows it in a single text view.
 * showDeviceInfo starts from the info text returned by ContactHelper and appends build properties,
 * screen size and density, orientation, and the last received video resolution. It runs once the
 * view is created and bound, so the report reflects values at that moment and is not refreshed.
 */
package com.elrolix.debug;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.homesafe.R;

import com.quarinor.base.VieApplication;

import app.call.BaseFragment;
import app.call.ContactHelper;
import app.call.FeatureFlags;
import app.call.ResourceUtils;

public class DeviceInfoFragment extends BaseFragment {

  @BindView(R.id.info_tv) TextView _infoTv;

  private void showDeviceInfo() {
    // The builder returned here is appended to directly, so the extra section always follows the
    // contact info.
    StringBuilder builder = ContactHelper.buildInfo(getContext());
    builder.append("\n----------Extra info-----------\n");
    builder.append(String.format("OS info: %s, %s, %s, %s, %s\n", Build.FINGERPRINT, Build.BOARD,
        Build.BRAND, Build.HARDWARE, Build.SERIAL));
    // Width and height are cast to int because %d rejects floating-point arguments with an
    // IllegalFormatConversionException. Density keeps two decimals, so a density of 3.0 prints as
    // "3.00".
    builder.append(
        String.format("Screen resolution: %dx%d, Density: %.2f\n", (int) FeatureFlags.getScreenWidth(),
            (int) FeatureFlags.getScreenHeight(), FeatureFlags.getDensity()));
    builder.append(
        String.format("Orientation: %d isPortraitMode: %b\n",
            ResourceUtils.getContext().getResources().getConfiguration().orientation,
            FeatureFlags.isPortraitMode()));
    // Empty until a peer has sent its video resolution.
    builder.append(String.format("Last received video resolution: %s\n",
        ((VieApplication) getActivity().getApplication()).videoResolutionSpec));
    _infoTv.setText(builder.toString());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layoutId = R.layout.fragment_device_info;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Runs after ButterKnife.bind, so _infoTv is set by the time the report is written.
    showDeviceInfo();
  }
}
