/*
 * Reads the input's duration, builds an ffmpeg argument list from the tapped format button, and
 * runs it asynchronously while a progress dialog shows the percentage parsed from ffmpeg's log.
 * ConvertTask receives the exit code and handles success, failure or cancel. On success it goes
 * through the shared interstitial held by InterstialLoader and sets AppOpenManager's suppression
 * flag before the save ends. The fields are public so the helper listeners and runnables can read
 * and write the activity's dialogs, paths and progress.
 */
package videoconverter.allformat.free.ui;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.activity.helpers.ActivityListener;
import app.activity.helpers.CancelClickListener;
import app.activity.helpers.ProgressListener;
import app.activity.helpers.SaveCompletionCallback;
import app.activity.helpers.SaveDelayThread;
import app.activity.helpers.SelectFormatAdListener;
import app.activity.helpers.SelectFormatLoadCallback;

import videoconverter.allformat.free.R;

/**
 * Converts the video passed as extra "uri" into the format the user picks, with ffmpeg, into
 * Movies/Video Converter/ (the folder MyVideosActivity lists).
 */
public class SelectFormatActivity extends AppCompatActivity {

    /**
     * A file path, not a content Uri: it is passed to new File and to
     * MediaMetadataRetriever.setDataSource(String).
     */
    public String videoPath;
    public String outputPath;
    /** The latest ffmpeg log text; ProgressRunnable parses its time= field. */
    public String logText = "";
    /** The input's duration in ms, 0 when unknown. */
    public int videoDuration;
    public int progressPercent;
    public ProgressBar progressBar;
    public AlertDialog progressDialog;
    public AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_format);
        setTitle("Select Format");
        // With no "uri" extra this is null, and new File(null) on the next line throws
        // NullPointerException.
        videoPath = getIntent().getStringExtra("uri");
        ((TextView) findViewById(R.id.textFileName)).setText(new File(videoPath).getName());
        // Any failure here, such as an unreadable file, or a missing duration that makes parseInt
        // receive null, leaves videoDuration at 0.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // The retriever gives milliseconds as text, for example "125000" for a video of 2:05.
            videoDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setView(R.layout.loadingdialog)
                .create();
        // Not cancelable, so back cannot close it while the save waits for an interstitial.
        loadingDialog.setCancelable(false);

        // The native ad loads alongside the screen; both listeners are given the activity to act
        // on.
        new AdLoader.Builder(this, getString(R.string.nativeId))
                .forNativeAd(new ActivityListener(this))
                .withAdListener(new SelectFormatAdListener(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * A format button: its text names the output's extension.
     */
    public void convertTo(View button) {
        // Locale.ROOT keeps the lowercasing independent of the device language; "MPEG" becomes
        // "mpeg".
        String extension = ((Button) button).getText().toString().toLowerCase(Locale.ROOT);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Video Converter");
        // mkdirs returns false when the folder already exists; the result is ignored, so an
        // existing folder is fine.
        folder.mkdirs();
        String name = new File(videoPath).getName();
        // Requiring an index above 0 keeps a name such as ".clip" whole; "a.b.mp4" becomes "a.b".
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        // The time stamp keeps the output from ever being its own input.
        outputPath = new File(folder, name + "_" + System.currentTimeMillis() + "." + extension).getPath();

        View dialogView = getLayoutInflater().inflate(R.layout.progressdialog, null);
        progressBar = dialogView.findViewById(R.id.progressBar);
        dialogView.findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));
        progressDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(dialogView).create();
        // Only the dialog's cancel button, through CancelClickListener, closes it before ffmpeg
        // ends.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // -y lets ffmpeg overwrite without asking, since nothing could answer a prompt here.
        List<String> arguments = new ArrayList<>(Arrays.asList("-y", "-i", videoPath));
        if (extension.equals("3gp")) {
            // 3gp's default codecs (H.263 at fixed sizes, AMR) don't fit most inputs
            arguments.addAll(Arrays.asList("-c:v", "mpeg4", "-c:a", "aac"));
        } else if (extension.equals("mpeg")) {
            // MPEG-1 video takes only standard frame rates
            arguments.addAll(Arrays.asList("-r", "30"));
        }
        // ffmpeg takes the last bare path as the output, so it goes after every option; for MPEG
        // the list ends -y -i <input> -r 30 <output>.
        arguments.add(outputPath);
        // Registered before the run starts, so ffmpeg's first log lines already reach
        // ProgressListener.
        Config.enableLogCallback(new ProgressListener(this, dialogView.findViewById(R.id.progressText)));
        // Returns at once; ConvertTask.apply runs when ffmpeg exits.
        FFmpeg.executeAsync(arguments.toArray(new String[0]), new ConvertTask(this));
    }

    /**
     * Loads the next interstitial into InterstialLoader.interstitialAd.
     */
    public static void loadInterstitialAd(SelectFormatActivity activity) {
        // Called only when no interstitial was ready at save time, so a later save can find one.
        InterstitialAd.load(activity, activity.getString(R.string.interstital), new AdRequest.Builder().build(),
                new SelectFormatLoadCallback(activity));
    }

    /**
     * ffmpeg's completion callback, on the main thread. Success: loadingDialog and the interstitial
     * step (SaveCompletionCallback when one is loaded, else SaveDelayThread), which end in
     * MyVideosActivity. Failure: the dialog closes and a toast says so. Cancel: nothing more, as
     * CancelClickListener has already left.
     */
    public static class ConvertTask implements ExecuteCallback {

        /**
         * Public so the save callbacks built from this task can reach the activity.
         */
        public final SelectFormatActivity activity;

        public ConvertTask(SelectFormatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void apply(long executionId, int returnCode) {
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                activity.progressDialog.dismiss();
                // Shown on every success. The ad branch closes it just before the ad appears; the
                // other branch leaves it up while SaveDelayThread waits.
                activity.loadingDialog.show();
                // Set before any full-screen ad can appear, so coming back from that ad does not
                // trigger the app-open ad.
                AppOpenManager.suppressAdOnStart = true;
                if (InterstialLoader.interstitialAd != null) {
                    // The callback is attached before show, so a dismissal or a failure to show
                    // still reaches SaveCompletionCallback and ends the save.
                    InterstialLoader.interstitialAd.setFullScreenContentCallback(new SaveCompletionCallback(this));
                    activity.loadingDialog.dismiss();
                    InterstialLoader.interstitialAd.show(activity);
                } else {
                    loadInterstitialAd(activity);
                    new SaveDelayThread(this).start();
                }
            } else if (returnCode != Config.RETURN_CODE_CANCEL) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Conversion failed.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
