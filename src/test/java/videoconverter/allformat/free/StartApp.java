/*
 * Drives the real launch path in a JVM. The launcher intent picks the first activity, and a
 * polling loop lets its delayed work run. Each screen is then printed as the visible text and
 * button labels of its view tree.
 */
package videoconverter.allformat.free;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (not a test: Surefire's default run leaves it out). Launches the manifest's
 * launcher activity under Robolectric, waits out the splash, prints the screen, taps the splash's
 * button and prints the screen it opens. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry decides which activity opens, just as on a device.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        View splashLayout = splash.findViewById(R.id.const_splashConverter);
        // Polls for up to 10000 ms in 100 ms steps and idles the main looper each time so posted
        // work runs; if the layout never becomes visible, whatever is there is printed.
        for (int waited = 0; splashLayout.getVisibility() != View.VISIBLE && waited < 10000; waited += 100) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        print(splash);
        splash.findViewById(R.id.buttonStart).performClick();
        // Under Robolectric the splash's click only records the next intent, so that intent is
        // launched here by hand.
        print(launch(shadowOf(splash).getNextStartedActivity()));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * A hidden view is skipped along with all its children. Button is tested before TextView
     * because every Button is a TextView.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button) {
            System.out.println("   [" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
