package app.activity.helpers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import videoconverter.allformat.free.ui.InterstialLoader;

/**
 * A loaded object replaces InterstialLoader.interstitialAd, and a failure sets it to null.
 */
public class MyVideosLoadCallback extends InterstitialAdLoadCallback {

    public MyVideosLoadCallback(MyVideosAdapter adapter) {
    }

    @Override
    public void onAdLoaded(InterstitialAd o) {
        InterstialLoader.interstitialAd = o;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError iAdError) {
        InterstialLoader.interstitialAd = null;
    }
}
