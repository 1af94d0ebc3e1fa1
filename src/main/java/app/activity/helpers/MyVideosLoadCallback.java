/*
 * Stores each interstitial load result in the static InterstialLoader.interstitialAd slot, using
 * null on failure, for the adapter flow to read later. The adapter argument is not kept.
 */
package app.activity.helpers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import videoconverter.allformat.free.ui.InterstialLoader;

public class MyVideosLoadCallback extends InterstitialAdLoadCallback {

    public MyVideosLoadCallback(MyVideosAdapter adapter) {
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        InterstialLoader.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstialLoader.interstitialAd = null;
    }
}
