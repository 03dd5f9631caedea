package app.service;

import android.content.Context;
import android.content.Intent;

import com.elrolix.service.LongService;

/**
 * Stops the keep-alive service and clears its state when the user logs out.
 */
public class ServiceManager {

    public static void stop(Context context) {
        context.stopService(new Intent(context, LongService.class));
    }

    public static void clear() {
        LongService.setCallRunning(false);
    }
}
