/*
 * Checks that the home screen gets an interstitial loaded and that its two buttons open the picker
 * and the converted list.
 */
package videoconverter.allformat.free.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videoconverter.allformat.free.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so the ad state starts over for each one.
        Wait.resetAds();
    }

    @Test
    public void homeOpensThePickerAndTheConvertedList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Passes only once the load started in HomeActivity.onCreate has stored an ad.
        Wait.until(() -> InterstialLoader.interstitialAd != null);

        home.findViewById(R.id.buttonSelectVideo).performClick();
        assertEquals(VideosListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.buttonMyVideos).performClick();
        assertEquals(MyVideosActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
