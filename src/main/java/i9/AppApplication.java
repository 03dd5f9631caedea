package i9;

import app.call.CallController;

/**
 * The application object as the quarinor launcher reaches it; VieApplication holds the bodies.
 */
public abstract class AppApplication extends CallController {

    public abstract void initMapAndGeofence();
}
