/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here; see README): only the members the app
 * calls or overrides. No network, no ads, no revenue.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view: banners load nothing. */
public abstract class BaseAdView extends View {

    /**
     * A plain View here, while the library's BaseAdView is a ViewGroup.
     */
    BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
