/*
 * Runs as the process's Application. At start it registers itself for every activity's lifecycle
 * callbacks and begins loading one app-open ad, which lands in the static appOpenAd. A count of
 * started activities tells when the app comes back to the foreground. Only at that moment, with an
 * ad present and no suppression, is the ad shown.
 */
package videoconverter.allformat.free.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import videoconverter.allformat.free.R;

/**
 * The application class: loads the app-open ad when the process starts, and shows it when the app
 * comes back to the foreground unless suppressAdOnStart is set (an interstitial step is running).
 * SplashActivity shows the ad itself.
 */
public class AppOpenManager extends Application implements Application.ActivityLifecycleCallbacks {

    public static AppOpenAd appOpenAd;
    public static boolean suppressAdOnStart;

    /**
     * The number of activities now between onStart and onStop; it is 0 exactly when none of the
     * app's activities is visible.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        AppOpenAd.load(this, getString(R.string.appOpenId), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // A failed load never reaches this line, so appOpenAd stays null and
                        // onActivityStarted skips the show.
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment comes first, so it runs on every start even when a later check fails.
        // Only the start that takes the count from 0 to 1 can show the ad. Moving between screens
        // keeps the count above 0, because Android starts the next activity before it stops the
        // previous one: A at 1, then B starts (2), then A stops (1).
        if (startedActivities++ == 0 && !suppressAdOnStart && appOpenAd != null
                && !(activity instanceof SplashActivity)) {
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
