/*
 * Stand-in for Google Mobile Ads' AdError (com.google.android.gms.ads): the ad service is not
 * served in this build. An error with a code and a message.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + "}";
    }
}
