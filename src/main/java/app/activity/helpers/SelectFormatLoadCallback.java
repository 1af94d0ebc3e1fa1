/*
 * Stores each interstitial load result in the static InterstialLoader.interstitialAd slot, which
 * is set to the ad on success and null on failure. Later show calls read it from there.
 */
package app.activity.helpers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import videoconverter.allformat.free.ui.InterstialLoader;
import videoconverter.allformat.free.ui.SelectFormatActivity;

public class SelectFormatLoadCallback extends InterstitialAdLoadCallback {

    /**
     * The activity is kept, but both callbacks touch only the static slot.
     */
    public final SelectFormatActivity activity;

    public SelectFormatLoadCallback(SelectFormatActivity activity) {
        this.activity = activity;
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
