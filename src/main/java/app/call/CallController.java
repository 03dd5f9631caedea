package app.call;

/**
 * The application object as the elrolix call and settings code reaches it. VieApplication holds
 * the bodies; the members the elrolix code calls are declared here under VieApplication's names.
 */
public abstract class CallController extends ResourceUtils {

    public abstract void clearLogin();

    public abstract void scheduleAlarm();

    public abstract void cancelAlarm();

    public abstract void cancelLoginTimeout();
}
