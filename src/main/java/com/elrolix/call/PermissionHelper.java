/*
 * Checks the microphone permission and either turns push-to-talk on at once or asks the system.
 * The activity passes the answer back through onRequestPermissionsResult, which chooses one of
 * three outcomes on the target.
 */
package com.elrolix.call;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Asks for the microphone before push-to-talk: granted, the call screen turns push-to-talk on;
 * refused, it points the user to the app's settings.
 */
final class PermissionHelper {
    /**
     * Marks this request, so results for any other request code are ignored.
     */
    private static final int REQUEST_PUSH_TALK = 7;
    private static final String[] PERMISSION_PUSH_TALK = {Manifest.permission.RECORD_AUDIO};

    private PermissionHelper() {
    }

    static void requestPushTalk(BaseVideoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PUSH_TALK)) {
            target.enablePushTalk();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PUSH_TALK, REQUEST_PUSH_TALK);
        }
    }

    static void onRequestPermissionsResult(BaseVideoActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_PUSH_TALK) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.enablePushTalk();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PUSH_TALK)) {
            target.onPushTalkNeverAskAgain();
        } else {
            target.onPushTalkDenied();
        }
    }
}
