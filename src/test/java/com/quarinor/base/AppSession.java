package com.quarinor.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.elrolix.billing.BillingManager;

import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.call.AppPrefs;

import events.EventBus;

/**
 * Test helper: the running application, its engine stand-in, the main looper, and a recorder of
 * what is posted on the app's bus. Each test class runs in its own JVM (see the pom), so the
 * application Robolectric created for the test is the only one on the bus.
 */
public final class AppSession {

    /**
     * Leaves on the bus only the listener of the application Robolectric made for this test, and
     * the engine with no records: earlier tests of the class ran with applications of their own.
     */
    public static void onlyThisApp() throws Exception {
        Field field = EventBus.class.getDeclaredField("subscribers");
        field.setAccessible(true);
        ((List<?>) field.get(null)).clear();
        EventBus.register(app().eventListener);
        engine().reset();
    }

    public static VieApplication app() {
        return (VieApplication) RuntimeEnvironment.getApplication();
    }

    public static ViEAndroidJavaAPIPlayFile engine() {
        return ViEAndroidJavaAPIPlayFile.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores an account as the log-in screen does. */
    public static void register(String user, String password) {
        AppPrefs.saveCredentials(user, password);
    }

    /** Logs in with the stored account and lets the relay's answer arrive. */
    public static void logIn() {
        app().login("Test");
        idle();
    }

    /** Collects every event of one type posted on the bus from now on. */
    public static <T> List<T> record(final Class<T> type) {
        final List<T> seen = new ArrayList<>();
        EventBus.register(new Object() {
            public void onEvent(Object event) {
                if (type.isInstance(event)) {
                    seen.add(type.cast(event));
                }
            }
        });
        return seen;
    }

    /**
     * Test code only: hands the billing helper a Google Play purchase of the product, as Play
     * would report it, so that the plan is worked out as paid.
     */
    public static void setPaid(String productId) throws JSONException {
        String json = "{\"productId\":\"" + productId + "\",\"purchaseState\":1,\"purchaseToken\":\"t\"}";
        BillingManager.getInstance().setPurchase(new Purchase(json, ""));
        idle();
    }
}
