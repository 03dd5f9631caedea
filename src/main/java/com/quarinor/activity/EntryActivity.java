/*
 * Decides where the app starts. Each onStart checks permissions: outside debug builds, when a
 * request is still needed and some permission is missing, a permission dialog is shown; otherwise
 * init runs at once. The denied, granted and never-ask-again handlers each log and then run init,
 * so startup continues whatever the answer. init starts map and geofence setup when location is
 * granted, then routes by registration and onboarding state.
 */
package com.quarinor.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.permission.PermissionRequireDialog;

import i9.AppApplication;
import i9.AppState;
import i9.Settings;

import na.Logger;
import app.navigation.Navigator;

import permission.Permissions;

import permissions.dispatcher.PermissionRequest;

public class EntryActivity extends VFragmentActivity implements DialogInterface.OnDismissListener {
    private void checkPermissions() {
        if(!AppState.isDebugBuild && Settings.isPermissionRequestNeeded() && !AppState.hasAllPermissions()) {
            new PermissionRequireDialog().show(this.getSupportFragmentManager(), "permission dialog");
        } else {
            this.init();
        }
    }

    private void navigateOnStart() {
        // Onboarding comes first. After it, a completed setup leads to the login screen and an
        // unfinished one to the main screen, and the activity finishes on every branch.
        if(!Settings.isOnboarded()) {
            Navigator.openOnboarding(this);
        } else if(Settings.isSetupDone()) {
            Navigator.startLoginScreen(this);
        } else {
            Navigator.openMain(this);
        }

        this.finish();
    }

    void handlePermissionDenied() {
        Logger.log("onPermissionDenied");
        this.init();
    }

    void handlePermissionGranted() {
        Logger.log("hasPermission");
        this.init();
    }

    void handlePermissionNeverAskAgain() {
        Logger.log("onPermissionNeverAskAgain");
        this.init();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
        // Map and geofence setup runs only when location is granted but not every permission is.
        if(!AppState.hasAllPermissions() && Permissions.hasLocation()) {
            ((AppApplication)this.getApplication()).initMapAndGeofence();
            Logger.log("hasLocationPermission");
        }

        if(Settings.isRegistered()) {
            this.startLoggedIn();
        } else {
            this.navigateOnStart();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requireLogin = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.log("permission dialog on cancel");
        PermissionHandler.onDialogDismissed(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHandler.onRequestResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.checkPermissions();
    }

    void showPermissionRationale(PermissionRequest request) {
        Logger.log("showRationaleForPermission");
        // No rationale is shown; the request goes ahead at once.
        request.proceed();
    }

}
