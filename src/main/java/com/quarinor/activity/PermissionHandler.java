/*
 * Drives the launcher's permission flow for camera, microphone and location: onDialogDismissed
 * starts it and onRequestResult reads the system's answer, each calling back into EntryActivity as
 * granted, denied or never-ask-again, while a rationale dialog continues the flow through Request.
 */
package com.quarinor.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Requests the permissions the app needs for the launcher and hands each outcome back to it.
 */
public final class PermissionHandler {
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int REQUEST_PERMISSIONS = 1;

    private PermissionHandler() {
    }

    static void onDialogDismissed(EntryActivity target) {
        // Asks only when something is missing; a rationale comes first when the system says one is
        // due for any of the permissions.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.handlePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showPermissionRationale(new Request(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    static void onRequestResult(EntryActivity target, int requestCode, int[] grantResults) {
        // Results for other request codes belong to other requests and are ignored.
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.handlePermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.handlePermissionNeverAskAgain();
        } else {
            target.handlePermissionDenied();
        }
    }

    private static final class Request implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
         * cancel do nothing once it is gone.
         */
        private final WeakReference<EntryActivity> target;

        Request(EntryActivity target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EntryActivity activity = target.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
            }
        }

        @Override
        public void cancel() {
            EntryActivity activity = target.get();
            if (activity != null) {
                activity.handlePermissionDenied();
            }
        }
    }
}
