/*
 * Delivers events to subscribers by reflection. post scans each registered subscriber's declared
 * methods on every call, with no cache. Delivery runs on the posting thread except for
 * onEventMainThread methods, which are handed to the main looper when the poster is on another
 * thread.
 */
package events;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event bus. A subscriber gets each posted event whose type matches the parameter of
 * one of its methods named onEvent (called on the posting thread) or onEventMainThread (called on
 * the main thread). Subscribers are usually anonymous classes, so their methods are made
 * accessible before they are called.
 */
public class EventBus {

    public static class EventListener {
    }

    public static class EventSubscriber {
    }

    public static class Subscriber {
    }

    /**
     * Copy-on-write, so a post iterates a snapshot even while subscribers register or unregister
     * during delivery.
     */
    private static final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private static Handler mainHandler;

    public static void register(Object subscriber) {
        // Null and already registered subscribers (by equals) are ignored.
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public static void post(Object event) {
        for (Object subscriber : subscribers) {
            // Walks the superclasses up to Object, so methods a subscriber inherits are found as
            // well.
            for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    Class<?>[] parameters = method.getParameterTypes();
                    // isInstance also matches supertypes: a RecordingStateEvent reaches
                    // onEvent(RecordingEvent), and a subscriber with methods for both types gets
                    // both calls.
                    if (parameters.length == 1 && parameters[0].isInstance(event)) {
                        if ("onEvent".equals(method.getName())) {
                            invoke(method, subscriber, event);
                        } else if ("onEventMainThread".equals(method.getName())) {
                            onMainThread(method, subscriber, event);
                        }
                    }
                }
            }
        }
    }

    private static void onMainThread(final Method method, final Object subscriber, final Object event) {
        // On the main thread the call runs at once, before post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(method, subscriber, event);
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // From any other thread the call is queued and may run after post has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                invoke(method, subscriber, event);
            }
        });
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the subscriber's own runtime exception; it ends delivery to the
            // subscribers left in that post.
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
