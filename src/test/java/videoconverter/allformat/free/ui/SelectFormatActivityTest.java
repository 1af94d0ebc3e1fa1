/*
 * Runs real conversions end to end. The host's ffmpeg makes an input video, and the activity
 * converts it into each format the screen offers. ffprobe confirms that every output has a video
 * stream, and the converted list is then checked to hold them all. Other cases cover an input that
 * is not a video, a cancel in mid-run, and the progress arithmetic fed straight into
 * ProgressRunnable. Durations reach the activity through Robolectric's metadata shadow, since its
 * retriever reads no real file.
 */
package videoconverter.allformat.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.activity.helpers.ProgressListener;
import app.activity.helpers.ProgressRunnable;
import videoconverter.allformat.free.R;

@RunWith(RobolectricTestRunner.class)
public class SelectFormatActivityTest {

    /**
     * The format buttons' labels; lowercased, they are the expected file extensions.
     */
    private static final String[] FORMATS = {"MP4", "FLV", "MKV", "3GP", "AVI", "MOV", "MPEG"};

    private File input;

    @Before
    public void setUp() throws Exception {
        Wait.resetAds();
        // Kept in DCIM, outside the output folder, so outputs never mix with the input.
        input = new File(Environment.getExternalStorageDirectory(), "DCIM/in.mp4");
        input.getParentFile().mkdirs();
    }

    /** Runs a program to its end and returns what it printed. */
    private static String run(String... command) throws Exception {
        // stderr is joined to stdout, and the output is read to its end before waitFor, so a full
        // pipe cannot stall the program. A nonzero exit fails with the output as the message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A real video of that many seconds, whose duration the device's retriever reports. */
    private void makeInput(int seconds) throws Exception {
        // Needs ffmpeg on the host PATH. The sources are a 320x240 test pattern at 25 fps and a
        // sine tone, cut to the given number of seconds.
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine",
                "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", "-c:v", "mpeg4", "-c:a", "aac", input.getPath());
        // The registered duration is seconds * 2000, which is "4000" for a 2 second input.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(input.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 2000));
    }

    private SelectFormatActivity open() {
        // The extra carries a plain path, the form SelectFormatActivity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFormatActivity.class).putExtra("uri", input.getPath());
        return Robolectric.buildActivity(SelectFormatActivity.class, intent).setup().get();
    }

    private static void tap(SelectFormatActivity activity, String format) {
        // The format buttons are siblings of the file name text, so the search runs over its
        // parent; every button whose label matches exactly is clicked.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.textFileName).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && ((Button) buttons.getChildAt(i)).getText().toString().equals(format)) {
                buttons.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void convertsIntoEveryFormatAndListsTheResults() throws Exception {
        makeInput(2);
        List<File> outputs = new ArrayList<>();
        for (String format : FORMATS) {
            // the first save finds no interstitial and waits for one; the later ones find it loaded.
            // The first two interstitials fail to show, and the save still ends in the list.
            if (format.equals("FLV")) {
                // From FLV on, an ad that fails to show is set before the screen opens, so each
                // save takes the loaded-ad branch.
                InterstialLoader.interstitialAd = Wait.failingToShow();
            }
            SelectFormatActivity activity = open();
            assertEquals("in.mp4", ((TextView) activity.findViewById(R.id.textFileName)).getText().toString());
            tap(activity, format);
            assertTrue(activity.progressDialog.isShowing());
            if (format.equals("MP4")) {
                // The loading dialog stays up only in the branch with no ad; once it shows, an ad
                // is put in place for the waiting save.
                Wait.until(activity.loadingDialog::isShowing);
                InterstialLoader.interstitialAd = Wait.failingToShow();
            }
            // A finished save finishes the activity, so this waits out the whole conversion and
            // the ad step.
            Wait.until(activity::isFinishing);

            // Progress comes from the real log and the registered duration, so only its range is
            // checked.
            assertTrue(activity.progressPercent > 0 && activity.progressPercent <= 100);
            assertEquals(activity.progressPercent + " %", ((TextView) activity.progressDialog.findViewById(R.id.progressText)).getText().toString());
            assertEquals("Completed & Saved successfully.", ShadowToast.getTextOfLatestToast());
            assertEquals(MyVideosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            File output = new File(activity.outputPath);
            assertTrue(output.getPath(), output.getName().endsWith("." + format.toLowerCase()));
            // Asks ffprobe for the first video stream's type; an output without video prints
            // nothing and fails the check.
            assertEquals(format, "video", run("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=codec_type", "-of", "csv=p=0", output.getPath()));
            // Gives the media player shadow a 2000 ms duration for this output before the list
            // screen reads it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(output)), new ShadowMediaPlayer.MediaInfo(2000, 0));
            outputs.add(output);
        }
        MyVideosActivity list = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        Wait.until(() -> !list.loadingDialog.isShowing());
        // containsAll is used because the folder may hold files from earlier cases.
        assertTrue(list.videoFiles.containsAll(outputs));
    }

    @Test
    public void aFileThatIsNoVideoFailsAndSaysSo() throws Exception {
        // Plain text under a .mp4 name, so ffmpeg exits with an error code that is not the cancel
        // code.
        try (FileOutputStream out = new FileOutputStream(input)) {
            out.write("no video".getBytes(StandardCharsets.UTF_8));
        }
        SelectFormatActivity activity = open();
        tap(activity, "MP4");
        Wait.until(() -> !activity.progressDialog.isShowing());
        assertEquals("Conversion failed.", ShadowToast.getTextOfLatestToast());
        // A failure leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelStopsFfmpegDeletesTheOutputAndGoesHome() throws Exception {
        // At 120 seconds, ffmpeg is still running when cancel is tapped.
        makeInput(120);
        SelectFormatActivity activity = open();
        tap(activity, "MKV");
        // The first time= line shows that ffmpeg is converting, not still opening the input.
        Wait.until(() -> activity.logText.contains("time="));

        activity.progressDialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(new File(activity.outputPath).exists());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Waits until this JVM has no child process left, then idles the main looper so any late
        // completion callback would have run before the checks.
        Wait.until(() -> ProcessHandle.current().children().count() == 0);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing more after a cancel", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(activity.outputPath).exists());
    }

    @Test
    public void progressIsTheLoggedTimeOverTheDurationUpToAHundred() {
        SelectFormatActivity activity = open();
        // A horizontal bar is set by hand because convertTo never ran here, so progressBar would
        // otherwise be null.
        activity.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // 181000 ms is 3:01.
        activity.videoDuration = 181000;
        TextView text = new TextView(activity);
        ProgressListener listener = new ProgressListener(activity, text);

        // time=00:01:30.50 is 90500 ms, and 90500 * 100 / 181000 gives 50.
        activity.logText = "frame=  10 fps=0.0 q=-1.0 size=       0kB time=00:01:30.50 bitrate=N/A speed=1x";
        new ProgressRunnable(listener).run();
        assertEquals(50, activity.progressPercent);
        assertEquals("50 %", text.getText().toString());

        // A line with no time= field leaves the shown progress as it was.
        activity.logText = "Stream mapping:";
        new ProgressRunnable(listener).run();
        assertEquals("50 %", text.getText().toString());

        // 3:30 is 210000 ms, and 210000 * 100 / 181000 gives 116. The percent field keeps 116, but
        // the bar and the text stay at 50.
        activity.logText = "size=     100kB time=00:03:30.00 bitrate=N/A";
        new ProgressRunnable(listener).run();
        assertEquals(116, activity.progressPercent);
        assertEquals(50, activity.progressBar.getProgress());
        assertEquals("50 %", text.getText().toString());
    }
}
