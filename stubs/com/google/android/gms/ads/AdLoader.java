/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here; see README): only the members the app
 * calls or overrides. No network, no ads, no revenue.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Native ads: the stand-in serves none, so a load never reaches the listeners. */
public final class AdLoader {

    AdLoader() {
    }

    public void loadAd(AdRequest request) {
    }

    public static final class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
