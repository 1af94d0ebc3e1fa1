/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here; see README): only the members the app
 * calls or overrides. No network, no ads, no revenue.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private AdSize() {
    }

    /** Takes the width in dp; the stand-in draws no banner, so no size is kept. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
