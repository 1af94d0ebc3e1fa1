/*
 * Lists the videos found under the public Movies folder's "Video Converter" directory in a grid,
 * with an adaptive banner ad in its own container. onCreate sets up the ad, the grid and a
 * non-cancelable loading dialog, then starts LoadVideosTask. The task walks the folder tree on a
 * background thread, keeps files with a video extension that MediaPlayer can open, and collects
 * them in videoFiles. onPostExecute then either shows the empty-state text or binds that list to
 * ConvertedVideosAdapter. The lifecycle overrides pause, resume and destroy the banner, and
 * pressing back starts HomeActivity and closes this screen.
 */
package videoconverter.allformat.free.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.activity.helpers.ConvertedVideosAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import videoconverter.allformat.free.R;

public class MyVideosActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public String folderPath;
    /**
     * Filled by the background scan and read by onPostExecute, which AsyncTask runs only after
     * doInBackground returns; the adapter receives this same list instance.
     */
    public List<File> videoFiles = new ArrayList<>();
    public ConvertedVideosAdapter adapter;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog loadingDialog;
    public AdView adView;
    public TextView emptyView;
    public FrameLayout adContainer;

    @Override
    public void onBackPressed() {
        BackPressHelper.handleBackPress();
        Intent intent = new Intent(MyVideosActivity.this,HomeActivity.class);
        startActivity(intent);
        // Finishing here removes this screen, so the freshly started HomeActivity takes its place
        // instead of stacking on top of it.
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_videos);




        this.adView = new AdView(this);
        this.adContainer = findViewById(R.id.my_ft);
        emptyView = findViewById(R.id.tv_noVideo);


        this.adView.setAdUnitId(getString(R.string.bannerId));
        this.adContainer.addView(this.adView);
        AdRequest request = new AdRequest.Builder().build();
        // The size must be set before loadAd; its width comes from getAdSize, which measures the
        // current display.
        adView.setAdSize(getAdSize(this));
        adView.loadAd(request);
        // Replaces the VM policy with one built with no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        setTitle("Converted Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerviewMyVideos);
        // For example, with Movies at /storage/emulated/0/Movies this gives
        // /storage/emulated/0/Movies/Video Converter/ with a trailing slash.
        folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/"+ "Video Converter" + "/";
        //set grid column number

        int gridColumnCount = getResources().getInteger(R.integer.grid_column_count1);
        //set layout manager to specify views arrangement
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, gridColumnCount);
        //bind RecyclerView to this manager
        recyclerView.setLayoutManager(mLayoutManager);

        dialogBuilder = new AlertDialog.Builder(MyVideosActivity.this,R.style.CustomAlertDialog);
        View layoutView = getLayoutInflater().inflate(R.layout.loadingdialog, null);
        dialogBuilder.setView(layoutView);
        loadingDialog = dialogBuilder.create();
        // The user cannot dismiss the loading dialog while the scan is running; only onPostExecute
        // closes it, or onDestroy if the screen goes first.
        loadingDialog.setCancelable(false);
        // onPreExecute shows the loading dialog on the UI thread before the background scan
        // starts.
        new LoadVideosTask().execute();
    }


    // Adaptive banner size for the full screen width in dp
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, for example 1080 px at density 2.75 gives 392 dp after the cast
        // truncates 392.7.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / density));
    }
    public class LoadVideosTask extends AsyncTask<Void,Void,Void> {

        @Override
        public Void doInBackground(Void... voids) {
            try{
                File rootFile = new File(folderPath);
                // A breadth-first queue is seeded with the folder's direct children; if the folder
                // is missing, listFiles returns null, requireNonNull throws, the catch swallows it
                // and videoFiles stays empty, so the empty view appears.
                LinkedList<File> filesListQue = new LinkedList<File>(Arrays.asList(Objects.requireNonNull(rootFile.listFiles())));
                while (!filesListQue.isEmpty()){
                    File currentFile = filesListQue.remove();
                    // Unreadable directories are not descended into, and listFiles can still
                    // return null for a readable one, hence the null check below.
                    if (currentFile.isDirectory() && currentFile.canRead()){
                        File[] children = currentFile.listFiles();
                        if (children != null) filesListQue.addAll(Arrays.asList(children));
                    }else if (currentFile.getName().endsWith(".mp4") || currentFile.getName().endsWith(".flv") || currentFile.getName().endsWith(".mkv") || currentFile.getName().endsWith(".3gp") || currentFile.getName().endsWith(".avi") || currentFile.getName().endsWith(".mov") || currentFile.getName().endsWith(".mpeg") && currentFile.canRead()){

                        // a player that can be created marks a playable video
                        MediaPlayer mp = MediaPlayer.create(MyVideosActivity.this,Uri.fromFile(currentFile));
                        // Zero-byte files are skipped even when a player could be created for
                        // them.
                        if (currentFile.length() > 0 && currentFile.exists() && mp != null)
                            videoFiles.add(currentFile);
                        // Every created player is released whether or not its file was listed, so
                        // each candidate holds native player resources only briefly.
                        if (mp != null)
                            mp.release();
                    }

                }
            }catch (Exception e){
                // Any exception ends the walk early; files already collected stay in videoFiles
                // and are still shown.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void unused) {
            loadingDialog.dismiss();
            // Reached when no readable file with a listed extension could be opened, or when the
            // folder could not be listed at all.
            if (videoFiles.isEmpty()){
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter = new ConvertedVideosAdapter(MyVideosActivity.this,videoFiles);
                recyclerView.setAdapter(adapter);
            }

            super.onPostExecute(unused);
        }
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Dismissing here keeps the dialog window from outliving the activity when it is destroyed
        // mid-scan.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }
}
