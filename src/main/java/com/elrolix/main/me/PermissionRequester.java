/*
 * Decides, for each permission-gated action on MeFragment, whether to run it at once, explain
 * first, or ask the system. Each request method checks that every permission in its array is held,
 * then whether a rationale is due, and only then calls requestPermissions with its own code from 7
 * to 12. The fragment must pass the system's answer to onRequestPermissionsResult, which maps each
 * code back to the same fragment method the already-granted branch calls. So an action runs the
 * same way whether the permission was already held or was just granted.
 */
package com.elrolix.main.me;

import android.Manifest;

import java.lang.ref.WeakReference;

import com.elrolix.permission.PermissionRequireDialog;

import permission.PermissionChecks;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/* Runtime permission requests for MeFragment, with a rationale step where the system asks for one. */
final class PermissionRequester {
    /**
     * All four must be held before openDetection runs; they are asked for together under code 7,
     * so a refusal of any one of them counts as a refusal of the whole request.
     */
    private static final String[] mediaPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] cameraAudioPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final String[] fineLocationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] activityRecognitionPermissions = {Manifest.permission.ACTIVITY_RECOGNITION};
    private static final String[] backgroundLocationPermissions = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    /**
     * Holds the same single permission as fineLocationPermissions. It is paired with code 12, so a
     * grant ends in openGeofencing rather than the location history screen.
     */
    private static final String[] fineLocationAltPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Every member is static, so an instance carries no state.
     */
    PermissionRequester() {
    }

    /**
     * Passed to the fragment's media rationale. On proceed it sends the same request with code 7,
     * so the answer follows the same path as a direct request. The fragment is held weakly so a
     * pending rationale does not keep it from being collected; if it is already gone, proceed does
     * nothing.
     */
    private static final class MediaPermissionCallback implements PermissionRequest {
        private final WeakReference<MeFragment> fragmentRef;

        private MediaPermissionCallback(MeFragment meFragment) {
            this.fragmentRef = new WeakReference<>(meFragment);
        }

        @Override
        public void proceed() {
            MeFragment meFragment = this.fragmentRef.get();
            if (meFragment != null) {
                meFragment.requestPermissions(PermissionRequester.mediaPermissions, 7);
            }
        }

        /**
         * Declining the rationale sends no request and shows no dialog; the action simply does not
         * run.
         */
        @Override
        public void cancel() {
        }
    }

    static void requestMediaAndStorage(MeFragment meFragment) {
        if (PermissionChecks.hasPermissions(meFragment.requireActivity(), mediaPermissions)) {
            meFragment.openDetection();
        } else if (PermissionChecks.shouldShowRationale(meFragment, mediaPermissions)) {
            meFragment.showMediaRationale(new MediaPermissionCallback(meFragment));
        } else {
            meFragment.requestPermissions(mediaPermissions, 7);
        }
    }

    /**
     * Has no rationale step: if the permissions are missing it goes straight to the system dialog,
     * and the answer comes back as code 8, which leads to startDetection.
     */
    static void requestCameraAndAudio(MeFragment meFragment) {
        if (PermissionChecks.hasPermissions(meFragment.requireActivity(), cameraAudioPermissions)) {
            meFragment.startDetection();
        } else {
            meFragment.requestPermissions(cameraAudioPermissions, 8);
        }
    }

    /**
     * Rationale callback for the location history path; it sends the request again under code 9 if
     * the fragment still exists.
     */
    private static final class FineLocationCallback implements PermissionRequest {
        private final WeakReference<MeFragment> fragmentRef;

        private FineLocationCallback(MeFragment meFragment) {
            this.fragmentRef = new WeakReference<>(meFragment);
        }

        @Override
        public void proceed() {
            MeFragment meFragment = this.fragmentRef.get();
            if (meFragment != null) {
                meFragment.requestPermissions(PermissionRequester.fineLocationPermissions, 9);
            }
        }

        @Override
        public void cancel() {
        }
    }

    static void requestFineLocation(MeFragment meFragment) {
        if (PermissionChecks.hasPermissions(meFragment.requireActivity(), fineLocationPermissions)) {
            meFragment.handleLocationHistoryClick();
        } else if (PermissionChecks.shouldShowRationale(meFragment, fineLocationPermissions)) {
            meFragment.showLocationRationale(new FineLocationCallback(meFragment));
        } else {
            meFragment.requestPermissions(fineLocationPermissions, 9);
        }
    }

    /**
     * Rationale callback for activity recognition; proceed sends the request again under code 10.
     */
    private static final class ActivityRecognitionCallback implements PermissionRequest {
        private final WeakReference<MeFragment> fragmentRef;

        private ActivityRecognitionCallback(MeFragment meFragment) {
            this.fragmentRef = new WeakReference<>(meFragment);
        }

        @Override
        public void proceed() {
            MeFragment meFragment = this.fragmentRef.get();
            if (meFragment != null) {
                meFragment.requestPermissions(PermissionRequester.activityRecognitionPermissions, 10);
            }
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Once granted, the fragment's requestFineLocation runs next, so the location step comes after
     * activity recognition in this flow.
     */
    static void requestActivityRecognition(MeFragment meFragment) {
        if (PermissionChecks.hasPermissions(meFragment.requireActivity(), activityRecognitionPermissions)) {
            meFragment.requestFineLocation();
        } else if (PermissionChecks.shouldShowRationale(meFragment, activityRecognitionPermissions)) {
            meFragment.showActivityRecognitionRationale(new ActivityRecognitionCallback(meFragment));
        } else {
            meFragment.requestPermissions(activityRecognitionPermissions, 10);
        }
    }

    /**
     * Rationale callback for background location; proceed sends the request again under code 11.
     */
    private static final class BackgroundLocationCallback implements PermissionRequest {
        private final WeakReference<MeFragment> fragmentRef;

        private BackgroundLocationCallback(MeFragment meFragment) {
            this.fragmentRef = new WeakReference<>(meFragment);
        }

        @Override
        public void proceed() {
            MeFragment meFragment = this.fragmentRef.get();
            if (meFragment != null) {
                meFragment.requestPermissions(PermissionRequester.backgroundLocationPermissions, 11);
            }
        }

        @Override
        public void cancel() {
        }
    }

    static void requestBackgroundLocation(MeFragment meFragment) {
        if (PermissionChecks.hasPermissions(meFragment.requireActivity(), backgroundLocationPermissions)) {
            meFragment.requestLocation();
        } else if (PermissionChecks.shouldShowRationale(meFragment, backgroundLocationPermissions)) {
            meFragment.showBackgroundLocationRationale(new BackgroundLocationCallback(meFragment));
        } else {
            meFragment.requestPermissions(backgroundLocationPermissions, 11);
        }
    }

    /**
     * Shares the fragment's location rationale with FineLocationCallback but sends the request
     * under code 12, so a grant opens geofencing.
     */
    private static final class FineLocationRetryCallback implements PermissionRequest {
        private final WeakReference<MeFragment> fragmentRef;

        private FineLocationRetryCallback(MeFragment meFragment) {
            this.fragmentRef = new WeakReference<>(meFragment);
        }

        @Override
        public void proceed() {
            MeFragment meFragment = this.fragmentRef.get();
            if (meFragment != null) {
                meFragment.requestPermissions(PermissionRequester.fineLocationAltPermissions, 12);
            }
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Uses showLocationRationale, the same rationale as requestFineLocation. Only the callback,
     * and so the request code, tells the two flows apart.
     */
    static void requestFineLocationAlt(MeFragment meFragment) {
        if (PermissionChecks.hasPermissions(meFragment.requireActivity(), fineLocationAltPermissions)) {
            meFragment.openGeofencing();
        } else if (PermissionChecks.shouldShowRationale(meFragment, fineLocationAltPermissions)) {
            meFragment.showLocationRationale(new FineLocationRetryCallback(meFragment));
        } else {
            meFragment.requestPermissions(fineLocationAltPermissions, 12);
        }
    }

    /**
     * The answer to one of the requests above: a grant goes on to what the request was for, a
     * refusal leaves the screen closed and says why the app asks.
     */
    static void onRequestPermissionsResult(MeFragment meFragment, int requestCode, int[] grantResults) {
        // Codes outside 7 to 12 were not sent by this class, so they return without showing a
        // dialog.
        if (requestCode < 7 || requestCode > 12) {
            return;
        }
        // If any entry in grantResults is a refusal, only the explanation dialog is shown, tagged
        // "permission" in the parent fragment manager, and no action runs.
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            new PermissionRequireDialog().show(meFragment.getParentFragmentManager(), "permission");
            return;
        }
        switch (requestCode) {
            case 7:
                meFragment.openDetection();
                break;
            case 8:
                meFragment.startDetection();
                break;
            case 9:
                meFragment.handleLocationHistoryClick();
                break;
            case 10:
                meFragment.requestFineLocation();
                break;
            case 11:
                meFragment.requestLocation();
                break;
            // Because of the range check above, only code 12 can reach this branch.
            default:
                meFragment.openGeofencing();
                break;
        }
    }
}
