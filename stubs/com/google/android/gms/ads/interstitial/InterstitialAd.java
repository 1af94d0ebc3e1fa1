/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here; see README): only the members the app
 * calls or overrides. No network, no ads, no revenue.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Every load answers on the main thread with a blank ad; show() runs through its callback. */
public class InterstitialAd {

    private FullScreenContentCallback callback;

    public InterstitialAd() {
    }

    /**
     * Always succeeds and uses none of its arguments; the library's load can fail through
     * onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Nothing is drawn: the callback hears shown, impression and dismissed, in that order. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
