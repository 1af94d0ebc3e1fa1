/*
 * Starts an interstitial load each time one is constructed, and shares the loaded ad through a
 * static field.
 */
package videoconverter.allformat.free.ui;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.activity.helpers.InterstitialLoadCallback;

import videoconverter.allformat.free.R;

/**
 * Holds the interstitial that the picker and the converter show. Creating one starts a load whose
 * result InterstitialLoadCallback puts into interstitialAd.
 */
public class InterstialLoader {

    /**
     * Shared by every screen and null until a load succeeds; ConvertTask checks it for null before
     * showing it.
     */
    public static InterstitialAd interstitialAd;

    public InterstialLoader(Context context) {
        InterstitialAd.load(context, context.getString(R.string.interstital), new AdRequest.Builder().build(),
                new InterstitialLoadCallback(this));
    }
}
