/*
 * Runs the splash screen's delayed reveal on a background thread so the UI thread is not blocked
 * during the wait.
 */
package app.activity.helpers;

import android.os.Looper;
import android.view.View;

import videoconverter.allformat.free.ui.AppOpenManager;
import videoconverter.allformat.free.ui.SplashActivity;

/**
 * After seven seconds, calls AppOpenManager.appOpenAd.show(activity) if it is set, then shows
 * splashLayout on the UI thread.
 */
public class SplashDelayThread extends Thread{

    public final SplashActivity activity;

    public SplashDelayThread(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Looper.prepare gives this worker thread a looper before it sleeps.
        Looper.prepare();
        try {
            // runOnUiThread is inside the same try, so if the sleep is interrupted the UI step is
            // skipped and the layout stays hidden.
            Thread.sleep(7000);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (AppOpenManager.appOpenAd != null) {
                        AppOpenManager.appOpenAd.show(activity);
                    }
                    // The layout is made visible whether or not an ad was shown.
                    activity.splashLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
