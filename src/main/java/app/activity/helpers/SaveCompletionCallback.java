/*
 * Full-screen callback for the interstitial shown after a conversion task finishes. Dismissal and
 * a failed show both lead the user to MyVideosActivity.
 */
package app.activity.helpers;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import videoconverter.allformat.free.ui.AppOpenManager;
import videoconverter.allformat.free.ui.MyVideosActivity;
import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * onAdImpression() and onAdShowedFullScreenContent() set suppressAdOnStart to true.
 * onAdDismissedFullScreenContent() toasts, opens MyVideosActivity, finishes the
 * activity, and only then clears the flag.
 */
public class SaveCompletionCallback extends FullScreenContentCallback {

    public final SelectFormatActivity.ConvertTask owner;

    public SaveCompletionCallback(SelectFormatActivity.ConvertTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The next interstitial load is requested before leaving, so the shared slot can refill
        // for later screens.
        SelectFormatActivity.loadInterstitialAd(owner.activity);
        Toast.makeText(owner.activity, "Completed & Saved successfully.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(owner.activity, MyVideosActivity.class);
        owner.activity.startActivity(intent);
        // Finishing removes SelectFormatActivity, so going back from MyVideosActivity does not
        // return to it.
        owner.activity.finish();
        AppOpenManager.suppressAdOnStart = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) { onAdDismissedFullScreenContent(); }

    @Override
    public void onAdImpression() {
        AppOpenManager.suppressAdOnStart = true;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.suppressAdOnStart = true;
    }
}
