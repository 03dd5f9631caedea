package com.elrolix.permission;

import android.Manifest;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

/**
 * Asks for the location permission that another device's request needs, shown over whatever is in
 * front, and closes on the answer.
 */
public class PermissionDialogActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
