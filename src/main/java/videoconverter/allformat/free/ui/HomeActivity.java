/*
 * Sets up the home layout, starts an interstitial load, and opens one of two screens when a button
 * is tapped.
 */
package videoconverter.allformat.free.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import videoconverter.allformat.free.R;

/**
 * The hub every screen returns to: opens the video picker and the converted videos. It starts the
 * first interstitial load, so the picker's first tap can find one.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The loader object is dropped at once; only its static interstitialAd keeps the load's
        // result.
        new InterstialLoader(this);
    }

    /**
     * Takes the tapped View, the shape a layout click handler needs; the view itself is not used.
     */
    public void openVideosList(View view) {
        startActivity(new Intent(HomeActivity.this, VideosListActivity.class));
    }

    public void openMyVideos(View view) {
        startActivity(new Intent(HomeActivity.this, MyVideosActivity.class));
    }
}
