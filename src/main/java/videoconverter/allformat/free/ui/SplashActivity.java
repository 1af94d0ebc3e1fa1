/*
 * Shows a splash screen whose layout starts hidden and is revealed when an app-open ad is shown,
 * and moves on to HomeActivity in homeMover. onCreate shows a loaded AppOpenManager.appOpenAd at
 * once, otherwise starts SplashDelayThread. Each pause registers the HomeKeyWatcher receiver and
 * each resume unregisters it, so it is live only while paused, and onDestroy drops one left from a
 * last pause. With resumeState at 1, a resume repeats the ad-or-wait choice using a seven-second
 * thread.
 */
package videoconverter.allformat.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.helpers.HomeKeyWatcher;
import app.activity.helpers.SplashDelayThread;

import androidx.appcompat.app.AppCompatActivity;

import videoconverter.allformat.free.R;

public class SplashActivity extends AppCompatActivity {
    public TextView convertText;
    public ConstraintLayout splashLayout;
    public HomeKeyWatcher receiverHelper;

    public Thread splashThread;
    /**
     * Starts at 0, so a resume only reruns the ad-or-wait step after something sets it to 1.
     */
    public int resumeState = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        convertText = findViewById(R.id.textViewVideoConvert);

        splashLayout = findViewById(R.id.const_splashConverter);
        splashLayout.setVisibility(View.GONE);


        receiverHelper = new HomeKeyWatcher(this);
        if (AppOpenManager.appOpenAd != null) {
            AppOpenManager.appOpenAd.show(this);
            splashLayout.setVisibility(View.VISIBLE);
        } else {
            splashThread = new SplashDelayThread(this);
            splashThread.start();
        }
    }
    @Override
    public void onPause() {
        // Register the home-key receiver with a listener that points it at this activity
        receiverHelper.listener = new HomeKeyHandler(this);
        // The receiver is an inner class of HomeKeyWatcher, so it is built through the watcher;
        // each pause makes a new one.
        receiverHelper.receiver = receiverHelper.new CloseDialogReceiver();
        if (receiverHelper.receiver != null) {
            receiverHelper.context.registerReceiver(receiverHelper.receiver, receiverHelper.filter);
        }
        super.onPause();
    }

    public void homeMover(View view) {
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Empty and without super, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onResume() {
        // The receiver registered at the last pause is dropped; the next pause registers a new one.
        if (receiverHelper.receiver != null) {
            receiverHelper.context.unregisterReceiver(receiverHelper.receiver);
            receiverHelper.receiver = null;
        }
        if (resumeState == 1) {
            if (AppOpenManager.appOpenAd != null) {
                AppOpenManager.appOpenAd.show(SplashActivity.this);
                splashLayout.setVisibility(View.VISIBLE);
            } else {
                splashThread = new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        try {
                            Thread.sleep(7000L);
                            // Views may only be touched on the main thread, so the ad and layout
                            // step is posted there after the wait.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Checked again since an ad may have loaded during the wait;
                                    // the layout is shown either way.
                                    if (AppOpenManager.appOpenAd != null) {
                                        AppOpenManager.appOpenAd.show(SplashActivity.this);
                                    }
                                    splashLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (InterruptedException e) {
                            // An interrupted sleep skips the posted step, leaving the layout as it
                            // was.
                            e.printStackTrace();
                        }
                    }
                };

                splashThread.start();

            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (receiverHelper.receiver != null) {
            // Still set here only when the activity is destroyed after a pause with no later
            // resume.
            receiverHelper.context.unregisterReceiver(receiverHelper.receiver);
        }
        super.onDestroy();
    }

    /**
     * The listener HomeKeyWatcher casts to: it carries the activity whose resumeState it sets.
     */
    public static class HomeKeyHandler implements HomeKeyWatcher.HomeKeyListener {
        public final SplashActivity activity;

        public HomeKeyHandler(SplashActivity activity) {
            this.activity = activity;
        }
    }
}
