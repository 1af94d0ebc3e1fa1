/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here; see README): only the members the app
 * calls or overrides. No network, no ads, no revenue.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** Every load answers on the main thread with a blank ad; show() draws nothing. */
public class AppOpenAd {

    AppOpenAd() {
    }

    /**
     * Ignores every argument and never fails, while the library loads over the network and can
     * fail.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public void show(Activity activity) {
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd appOpenAd) {
        }
    }
}
