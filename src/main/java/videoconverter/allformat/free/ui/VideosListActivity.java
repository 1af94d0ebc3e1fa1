/*
 * Lists the playable video files found on external storage in a grid, under an adaptive banner ad.
 * onCreate builds the banner, the grid and a loading dialog, then starts ScanTask: onPreExecute
 * shows the dialog, doInBackground runs scanVideos to fill videoFiles off the main thread, and
 * onPostExecute hides the dialog and hands the list to a MyVideosAdapter. The banner follows the
 * activity's pause, resume and destroy calls. Back and the action-bar up button both open
 * HomeActivity and finish this activity.
 */
package videoconverter.allformat.free.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.helpers.MyVideosAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import videoconverter.allformat.free.R;

public class VideosListActivity extends AppCompatActivity {
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    public RecyclerView recyclerView;
    public AdView adView;
    public FrameLayout adContainer;
    public String path;

    /**
     * Filled by scanVideos on the background thread and read only after it returns, in
     * onPostExecute; it is never cleared, so each scan appends to it.
     */
    public List<File> videoFiles = new ArrayList<>();
    public MyVideosAdapter videoAdapter;

    @Override
    public void onBackPressed() {
        BackPressHelper.handleBackPress();
        // Back opens HomeActivity directly instead of calling super, so the previous screen is not
        // simply resumed.
        startActivity(new
                Intent(VideosListActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Walks the whole tree breadth first: the queue takes from its head and adds each readable
     * folder's children to its tail. A file counts when its name ends in one of the listed
     * extensions (case-sensitive, so .MP4 is missed) and MediaPlayer.create can open it.
     */
    public static void scanVideos(VideosListActivity activity){

        activity.path = Environment.getExternalStorageDirectory().toString();
        try {
            File file = new File(activity.path);

            // A null root listing throws NullPointerException, which the catch below turns into the
            // end of the scan. A folder below it whose listing is null is skipped.
            LinkedList<File> files = new LinkedList<>(Arrays.asList(Objects.requireNonNull(file.listFiles())));
            while (!files.isEmpty()) {
                File curentFile = files.remove();
                if (curentFile.isDirectory() && curentFile.canRead()) {
                    File[] children = curentFile.listFiles();
                    if (children != null) files.addAll(Arrays.asList(children));
                } else if (curentFile.getName().endsWith(".mp4") || curentFile.getName().endsWith(".flv")
                        || curentFile.getName().endsWith(".mkv") || curentFile.getName().endsWith(".avi")
                        || curentFile.getName().endsWith(".mov") || curentFile.getName().endsWith(".mpeg") && curentFile.canRead()) {

                    // MediaPlayer.create returns null when the file cannot be prepared, which
                    // filters out files that only carry a video extension.
                    MediaPlayer mediaPlayer = MediaPlayer.create(activity, Uri.fromFile(curentFile));

                    // Kept only when non-empty and openable; for example a zero-byte clip.mp4 is
                    // left out even if a player was made.
                    if (curentFile.length() > 0 && curentFile.exists() && (mediaPlayer != null)) {
                            activity.videoFiles.add(curentFile);
                    }
                    // The player is only used to check that the file is playable
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the walk; files already added stay in videoFiles.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list);
        adView = new AdView(VideosListActivity.this);
        adContainer = findViewById(R.id.video_ft);
        adView.setAdUnitId(getString(R.string.bannerId)); // Admob key
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        final Display display = this.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The banner takes the screen width in dp: 1080 px at density 3.0 gives 360.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);// Admob
        // An anchored adaptive banner picks its height for this width and the current orientation.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
        adView.loadAd(adRequest);

        setTitle("Select Video");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recylerview);
        // The column count comes from an integer resource, so resource qualifiers can give a
        // different grid on other screens.
        int numOfCol = getResources().getInteger(R.integer.grid_column_count);

        recyclerView.setLayoutManager(new GridLayoutManager(VideosListActivity.this, numOfCol));

        dialogBuilder =  new AlertDialog.Builder(VideosListActivity.this, R.style.CustomAlertDialog);
        View view = this.getLayoutInflater().inflate(R.layout.loadingdialog, null);
        dialogBuilder.setView(view);
        dialog =  dialogBuilder.create();
        // Not cancelable, so the dialog stays up until onPostExecute or onDestroy dismisses it.
        dialog.setCancelable(false);

        new ScanTask().execute();

    }

    /**
     * Adds no items of its own; the up button comes from setDisplayHomeAsUpEnabled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        if (this.adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                Intent intent = new Intent(VideosListActivity.this, HomeActivity.class);
                // If HomeActivity is already in the task, CLEAR_TOP closes the activities above
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A non-static inner class, so it reaches the activity's dialog, list and grid; onPreExecute
     * and onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    public class ScanTask extends AsyncTask<Void,Void,Void>{
        @Override
        public void onPreExecute() {
            dialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            VideosListActivity.scanVideos(VideosListActivity.this);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            dialog.dismiss();
            // The adapter is made only after the scan, so it gets the finished list.
            videoAdapter = new MyVideosAdapter(VideosListActivity.this, videoFiles);
            recyclerView.setAdapter(videoAdapter);
            super.onPostExecute(aVoid);
        }
    }
}
