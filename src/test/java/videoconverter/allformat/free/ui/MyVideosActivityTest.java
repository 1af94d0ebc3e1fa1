/*
 * Exercises the converted-videos screen over real files in the Movies/Video Converter folder. It
 * covers the empty state, the row text, back and up navigation, opening, sharing and deleting a
 * file, and the adapter's size and time formats. Files come from the picker test's helper and get
 * a duration through Robolectric's metadata retriever shadow. Each screen is built and then waited
 * on until its loading dialog closes.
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
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

import app.activity.helpers.ConvertedVideosAdapter;
import videoconverter.allformat.free.R;

@RunWith(RobolectricTestRunner.class)
public class MyVideosActivityTest {

    private File folder;

    @Before
    public void setUp() {
        Wait.resetAds();
        // The same folder that SelectFormatActivity writes its outputs into.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Video Converter");
    }

    /**
     * The duration is registered under the file's Uri as a data source; the row's time text is
     * read from it, as the check that 125000 ms shows as 02:05 depends on.
     */
    private File converted(String name, int size, int durationMs) throws Exception {
        File file = VideosListActivityTest.video(folder, name, size, true);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return file;
    }

    /**
     * Waiting on isShowing alone would also pass for a dialog that never opened, so the assert
     * checks that it was shown at all.
     */
    private MyVideosActivity listed() throws InterruptedException {
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        Wait.until(() -> !activity.loadingDialog.isShowing());
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.loadingDialog));
        return activity;
    }

    /**
     * Each row's dots button opens a PopupWindow; the shadow application returns the latest one so
     * its items can be tapped.
     */
    private static View popupItem(MyVideosActivity activity, int position, int id) {
        VideosListActivityTest.row(activity.recyclerView, position).findViewById(R.id.imagebuttonDots).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    private static String next(MyVideosActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listShowsNameSizeAndTimeOrTheEmptyText() throws Exception {
        // The folder holds no file yet, so the empty text shows and the list hides.
        MyVideosActivity empty = listed();
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        // 1536000 bytes and 125000 ms are chosen to show as 1.5 MB and 02:05.
        File file = converted("clip.mp4", 1536000, 125000);
        MyVideosActivity activity = listed();
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(Arrays.asList(file), activity.videoFiles);
        assertTrue(activity.adContainer.getChildAt(0) instanceof AdView);
        View row = VideosListActivityTest.row(activity.recyclerView, 0);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.filename)).getText().toString());
        assertEquals("Size : 1.5 MB", ((TextView) row.findViewById(R.id.fileSize)).getText().toString());
        assertEquals("Time : 02:05", ((TextView) row.findViewById(R.id.fileDuration)).getText().toString());

        // Back leads to HomeActivity rather than only finishing, as the next started intent shows.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next(activity));
        // Up goes to the manifest's parent; Robolectric leaves the navigation itself undone.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(HomeActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void rowTapOpensTheVideo() throws Exception {
        File file = converted("clip.mkv", 10, 1000);
        MyVideosActivity activity = listed();
        // Tapping the row's detail area opens the file in any video viewer and finishes this
        // screen.
        VideosListActivityTest.row(activity.recyclerView, 0).findViewById(R.id.audiodetailslayoutID1).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("video/*", view.getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTheFileInAChooser() throws Exception {
        File file = converted("clip.avi", 10, 1000);
        MyVideosActivity activity = listed();
        popupItem(activity, 0, R.id.sharelayoutID).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndTheLastOneLeadsHome() throws Exception {
        File first = converted("a.mp4", 10, 1000);
        File second = converted("b.mp4", 10, 1000);
        MyVideosActivity activity = listed();
        // The listing order is not assumed; whichever file comes first is the one deleted.
        File shownFirst = activity.videoFiles.get(0);

        // Deleting the file outside the screen makes the delete action meet a missing file, and
        // the row must stay listed.
        assertTrue(shownFirst.delete());
        popupItem(activity, 0, R.id.deletelayoutID).performClick();
        assertEquals("a file already gone stays listed", 2, activity.adapter.getItemCount());
        // The file is made again under the same name, so the next delete can succeed.
        VideosListActivityTest.video(folder, shownFirst.getName(), 10, true);

        popupItem(activity, 0, R.id.deletelayoutID).performClick();
        assertFalse(shownFirst.exists());
        assertEquals(1, activity.adapter.getItemCount());
        // With one file left the screen stays put; only emptying the list leads home.
        assertNull(shadowOf(activity).getNextStartedActivity());

        File last = activity.videoFiles.get(0);
        popupItem(activity, 0, R.id.deletelayoutID).performClick();
        assertFalse(last.exists());
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(HomeActivity.class.getName(), next(activity));
    }

    @Test
    public void sizeAndDurationFormatsAtTheirEdges() {
        ConvertedVideosAdapter adapter = new ConvertedVideosAdapter(RuntimeEnvironment.getApplication(), Arrays.asList());
        // Zero bytes gives a bare "0". 3725000 ms is 62 minutes 5 seconds, and the minutes are not
        // folded into hours.
        assertEquals("0", adapter.formatSize(0L));
        assertEquals("Time : 62:05", adapter.formatDuration(3725000));
    }
}
