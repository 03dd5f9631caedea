package com.elrolix.service;

import app.navigation.Logger;

/**
 * Push-message registration (Firebase Cloud Messaging). FCM is not served here, so this plain
 * stand-in has no push token to register and no pushes waiting: both calls only log that.
 */
public class GcmService {

    public static void registerToken() {
        Logger.info("GcmService: FCM is not available, no push token registered");
    }

    public static void flushPending() {
        Logger.info("GcmService: FCM is not available, no pending pushes");
    }
}
