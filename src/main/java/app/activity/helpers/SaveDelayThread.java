/*
 * Ends the save flow after a conversion. It waits five seconds off the UI thread, then on the UI
 * thread shows the shared interstitial if one is loaded. When that ad is dismissed or fails to
 * show, or straight away if there is none, it closes the loading dialog, shows the success toast,
 * opens MyVideosActivity, finishes the activity and clears AppOpenManager.suppressAdOnStart.
 */
package app.activity.helpers;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import videoconverter.allformat.free.ui.AppOpenManager;
import videoconverter.allformat.free.ui.InterstialLoader;
import videoconverter.allformat.free.ui.MyVideosActivity;
import videoconverter.allformat.free.ui.SelectFormatActivity;

public class SaveDelayThread extends Thread {

    public final SelectFormatActivity.ConvertTask owner;

    public SaveDelayThread(SelectFormatActivity.ConvertTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Looper.prepare gives this worker thread a looper before it sleeps.
        Looper.prepare();
        try {
            // An interrupted sleep is only logged, and the UI step still runs.
            Thread.sleep(5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dialogs, toasts and activity starts must run on the UI thread.
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared slot is read once, after the wait, so a load that finished during
                // those five seconds is used.
                final InterstitialAd interstitialAd = InterstialLoader.interstitialAd;
                if (interstitialAd != null) {
                    // The callback is registered before show(activity) is called, so it is in place
                    // when that call reacts.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The loading dialog stays up behind the ad and closes only when the
                            // ad ends.
                            owner.activity.loadingDialog.dismiss();
                            // In the ad path, a new load is requested before leaving.
                            SelectFormatActivity.loadInterstitialAd(owner.activity);
                            Toast.makeText(owner.activity, "Completed & Saved successfully.", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(owner.activity, MyVideosActivity.class);
                            owner.activity.startActivity(intent);
                            owner.activity.finish();
                            // The suppression flag is cleared only after MyVideosActivity has been
                            // started.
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
                    });
                    InterstialLoader.interstitialAd.show(owner.activity);
                } else {
                    // Without an ad, the same steps run at once but no new load is requested.
                    owner.activity.loadingDialog.dismiss();

                    Toast.makeText(owner.activity, "Completed & Saved successfully.", Toast.LENGTH_LONG).show();
                    final Intent intent = new Intent(owner.activity, MyVideosActivity.class);
                    owner.activity.startActivity(intent);
                    owner.activity.finish();
                    AppOpenManager.suppressAdOnStart = false;
                }

            }
        });


    }
}
