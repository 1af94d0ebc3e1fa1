/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here; see README): only the members the app
 * calls or overrides. No network, no ads, no revenue.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    /**
     * Empty here, while the library's listener declares onNativeAdLoaded(NativeAd).
     */
    public interface OnNativeAdLoadedListener {
    }
}
