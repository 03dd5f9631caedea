/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener
 * (com.google.android.gms.ads.initialization): the ad service is not served in this build. Hears
 * the end of MobileAds.initialize.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
