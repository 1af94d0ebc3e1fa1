/*
 * Helpers called from the UI tests' setUp and bodies. They sit in the app's ui package and set
 * AppOpenManager and InterstialLoader statics directly.
 */
package videoconverter.allformat.free.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.function.BooleanSupplier;


/** Test support: the app's static ad state starts empty, and waits run the main looper. */
final class Wait {

    private Wait() {
    }

    static void resetAds() {
        AppOpenManager.appOpenAd = null;
        // Cleared so a test that ends inside an ad flow does not leave later app starts
        // suppressed.
        AppOpenManager.suppressAdOnStart = false;
        InterstialLoader.interstitialAd = null;
    }

    /** A loaded interstitial whose show() fails. */
    static InterstitialAd failingToShow() {
        return new InterstitialAd() {
            // Holds the callback the app sets, so it must be set before show() or show()
            // dereferences null.
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // Only the failure hook runs, with no shown, impression or dismissed event, unlike
                // the default InterstitialAd.show().
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 50 ms sleep and idle. At most 20000 / 50 = 400
        // rounds run, and a condition already true returns at once.
        for (int waited = 0; waited < 20000 && !condition.getAsBoolean(); waited += 50) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // A final check catches a condition met by the last idle; otherwise the test fails with
        // "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
