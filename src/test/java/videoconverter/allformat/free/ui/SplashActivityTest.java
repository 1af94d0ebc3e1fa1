/*
 * Robolectric tests of the splash screen. Without a loaded app-open ad the layout stays hidden
 * until splashThread ends. With one it shows at once. Back does not finish the activity, and the
 * start button opens HomeActivity. A home-key ACTION_CLOSE_SYSTEM_DIALOGS broadcast while paused
 * sets resumeState to 1, so the next resume shows the layout again. Each test starts with the
 * static ad fields cleared.
 */
package videoconverter.allformat.free.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import videoconverter.allformat.free.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // The ad fields are static and outlive a test. Clearing them keeps an app-open ad loaded
        // in one test from making the layout show at once in the next.
        Wait.resetAds();
    }

    @Test
    public void splashShowsAfterTheWaitAndItsButtonOpensHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.splashLayout.getVisibility());

        // Waits up to 10 s for splashThread, then runs the main looper so what that thread posted
        // there takes effect before the visibility check.
        splash.splashThread.join(10000);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.splashLayout.getVisibility());

        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.buttonStart).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeKeyDuringSplashRepeatsTheAdStepOnResume() {
        // AppOpenAd.load posts its onAdLoaded to the main looper, so idling here delivers the ad
        // before the activity is built.
        shadowOf(getMainLooper()).idle(); // the app-open ad that AppOpenManager loads at start
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals("a loaded ad shows the layout at once", View.VISIBLE, splash.splashLayout.getVisibility());

        controller.pause();
        // Only a broadcast that carries a reason extra of "homekey" changes resumeState; this one
        // has no reason and must leave it at 0.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(getMainLooper()).idle();
        assertEquals("no reason: ignored", 0, splash.resumeState);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, splash.resumeState);

        // Hiding the layout by hand shows that resume() itself makes it visible again once
        // resumeState is 1.
        splash.splashLayout.setVisibility(View.GONE);
        controller.resume();
        assertEquals(View.VISIBLE, splash.splashLayout.getVisibility());
    }
}
