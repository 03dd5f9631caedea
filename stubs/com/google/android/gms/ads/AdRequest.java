/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads): the ad service is not
 * served in this build. A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
