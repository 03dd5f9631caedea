/*
 * The application's abstract base as the rest of the code sees it. It keeps a static DaoHelper
 * slot and a foreground flag, and it declares the call, camera, login and recording operations
 * that a subclass must implement. onCreate registers this object in ResourceUtils before the base
 * set-up runs.
 */
package app.call;

import com.elrolix.model.DaoHelper;

/**
 * The application object as the elrolix code reaches it. VieApplication holds the bodies; the
 * members the elrolix code calls are declared here under VieApplication's names.
 */
public abstract class CallController extends AppInit {

    /**
     * Not assigned in this class; it is static, so one value serves the whole process.
     */
    public static DaoHelper daoHelper;

    /**
     * Set by onEnterForeground and cleared by onEnterBackground; a new object starts with false.
     */
    public boolean isForeground;

    public abstract void clearLogin();

    public abstract void scheduleAlarm();

    public abstract void cancelAlarm();

    public abstract void cancelLoginTimeout();

    public abstract void login(String reason);

    public void onEnterForeground() {
        isForeground = true;
    }

    public void onEnterBackground() {
        isForeground = false;
    }

    @Override
    public void onCreate() {
        // This is registered before super.onCreate, so code that reaches the application through
        // ResourceUtils during the base set-up finds this object. attachBaseContext has already
        // stored the same value.
        ResourceUtils.app = this;
        super.onCreate();
    }

    public abstract boolean isCallAccepted();

    public abstract boolean isCallRequested();

    public abstract void endOutgoingCall(boolean forced);

    public abstract void endIncomingCall(boolean forced);

    public abstract void startCamera();

    public abstract void stopCamera();

    public abstract void refreshMapAndGeofence();

    public abstract void startCall(String to, boolean dualVideo);

    public abstract void startCallSession();

    public abstract void setAudioSend(boolean on);

    public abstract void setVideoSend(boolean on);

    public abstract void setPushToTalk(boolean on);

    public abstract boolean isPushToTalk();

    public abstract boolean switchCamera();

    public abstract void setLlp(String to, boolean on);

    public abstract void setLlpEnabled(boolean on);

    public abstract String getCalleeJid();

    public abstract String getCallerJid();

    public abstract void startRecording();

    public abstract void stopRecording();

    public abstract boolean isRecording();
}
