/*
 * Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms.ads.initialization):
 * the ad service is not served in this build. What MobileAds.initialize reports.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
