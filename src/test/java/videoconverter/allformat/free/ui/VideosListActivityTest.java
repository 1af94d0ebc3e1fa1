/*
 * Robolectric tests of the video picker. scanned() builds the activity and idles the main looper
 * until its background scan sets videoAdapter, checking that the loading dialog appeared and is
 * closed. video() writes files under the external storage root. Only non-empty files registered as
 * playable with a video extension must be listed; an empty, an unplayable and a .txt file are left
 * out. row() lays the grid out so a thumbnail can be tapped. The tests check that a tap opens
 * SelectFormatActivity with the file path whether the interstitial shows, fails to show or appears
 * only during the wait.
 */
package videoconverter.allformat.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import videoconverter.allformat.free.R;

@RunWith(RobolectricTestRunner.class)
public class VideosListActivityTest {

    /**
     * External storage root, scanned recursively: b.mkv in DCIM/sub must be found too.
     */
    private File root;

    @Before
    public void setUp() throws IOException {
        Wait.resetAds();
        root = Environment.getExternalStorageDirectory();
    }

    /** Writes a file of that size; a playable one is registered with the device's media player. */
    static File video(File folder, String name, int size, boolean playable) throws IOException {
        File file = new File(folder, name);
        // Creates nested folders such as DCIM/sub. Its result is not checked, since the folder may
        // already exist from an earlier call.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A size of 0 gives an empty file, which the picker must skip even when it is
            // registered as playable.
            out.write(new byte[size]);
        }
        // Registration gives the file a 2000 ms duration and no preparation delay in Robolectric's
        // media player. broken.avi is written without it and must stay out of the list.
        if (playable) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        return file;
    }

    /** Lays the list out on a phone-sized screen and gives the row at that position. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 binds the visible rows, so a holder for the
        // requested position can be found and its views clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private VideosListActivity scanned() throws InterruptedException {
        VideosListActivity activity = Robolectric.buildActivity(VideosListActivity.class).setup().get();
        // The scan is an AsyncTask whose result comes back on the main thread, so the wait keeps
        // idling the main looper until that result sets videoAdapter.
        Wait.until(() -> activity.videoAdapter != null);
        // getShownDialogs keeps a dialog after it closes, so this proves the dialog was shown even
        // though the scan has dismissed it by now.
        assertTrue("loading dialog during the scan", ShadowDialog.getShownDialogs().contains(activity.dialog));
        assertFalse(activity.dialog.isShowing());
        return activity;
    }

    @Test
    public void pickerListsPlayableNonEmptyVideosAndGoesHome() throws Exception {
        File a = video(root, "a.mp4", 100, true);
        File b = video(new File(root, "DCIM/sub"), "b.mkv", 100, true);
        video(root, "empty.mp4", 0, true);
        video(root, "broken.avi", 100, false);
        video(root, "notes.txt", 100, true);

        VideosListActivity activity = scanned();
        // Compared as sets, so the order in which the scan finds files does not matter.
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(activity.videoFiles));
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // The column count comes from the grid_column_count resource, not a fixed number in the
        // activity.
        assertEquals(activity.getResources().getInteger(R.integer.grid_column_count),
                ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // The banner AdView must be the first child of adContainer.
        assertTrue(activity.adContainer.getChildAt(0) instanceof AdView);

        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second, freshly scanned activity checks that the toolbar Up item also starts
        // HomeActivity.
        VideosListActivity other = scanned();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertEquals(HomeActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thumbnailTapShowsTheInterstitialAndOpensTheEditor() throws Exception {
        File a = video(root, "a.mp4", 100, true);
        // Building an InterstialLoader starts an interstitial load. Its answer is posted to the
        // main looper and delivered during scanned()'s idling, so interstitialAd is set by the
        // time the activity is ready.
        new InterstialLoader(Robolectric.buildActivity(HomeActivity.class).get());
        VideosListActivity activity = scanned();
        assertNotNull(InterstialLoader.interstitialAd);

        // This ad's show() reports shown, impression and dismissed at once, so the editor is
        // started within this click.
        row(activity.recyclerView, 0).findViewById(R.id.fileimage).performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFormatActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the plain file path, not a URI string, under the extra "uri".
        assertEquals(a.getPath(), editor.getStringExtra("uri"));
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppOpenManager.suppressAdOnStart);
    }

    @Test
    public void anInterstitialThatFailsToShowStillOpensTheEditor() throws Exception {
        video(root, "a.mp4", 100, true);
        VideosListActivity activity = scanned();
        View thumbnail = row(activity.recyclerView, 0).findViewById(R.id.fileimage);

        // An ad whose show() only reports failure must still open the editor within the click.
        InterstialLoader.interstitialAd = Wait.failingToShow();
        thumbnail.performClick();
        assertEquals(SelectFormatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // none is ready at the tap; the one that loads during the wait fails to show
        InterstialLoader.interstitialAd = null;
        thumbnail.performClick();
        // Runs what the tap posted to the main looper before a ready ad exists. The failing ad set
        // next is only found while the activity is still waiting.
        shadowOf(getMainLooper()).idle();
        InterstialLoader.interstitialAd = Wait.failingToShow();
        // The loading dialog closes when that wait ends, after which the editor must have been
        // started.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(SelectFormatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppOpenManager.suppressAdOnStart);
    }

    @Test
    public void leavingDuringTheScanClosesTheLoadingDialog() {
        List<Runnable> scans = new ArrayList<>();
        // The scan's background work is collected instead of run, so the activity stays mid-scan
        // with its dialog showing.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<VideosListActivity> controller = Robolectric.buildActivity(VideosListActivity.class).setup();
        VideosListActivity activity = controller.get();
        assertTrue(activity.dialog.isShowing());

        // Leaving mid-scan must dismiss the dialog, even though the scan has not finished.
        controller.pause().stop().destroy();
        assertFalse(activity.dialog.isShowing());
        // Running the held scan after destroy and idling delivers its result to the destroyed
        // activity, which must still set videoAdapter without throwing.
        scans.get(0).run();
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.videoAdapter);
    }
}
