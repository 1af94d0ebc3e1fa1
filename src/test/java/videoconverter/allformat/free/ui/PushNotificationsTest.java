/*
 * Feeds RemoteMessages straight into the PushNotifications service and reads what the notification
 * manager's shadow recorded. It checks that only messages with a notification payload are shown,
 * on channel CHANNEL_ID, under one id.
 */
package videoconverter.allformat.free.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /**
     * Puts the title and body under the gcm.n.* keys, which the Firebase library reads as a
     * notification payload rather than as plain data.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }

    @Test
    public void aPushMessageShowsAsNotificationOneOnItsChannel() {
        // setupService builds and creates the service without binding or starting it.
        PushNotifications service = Robolectric.setupService(PushNotifications.class);
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));

        // A message with only a data key and none of the gcm.n.* keys.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("offer", "All formats");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals("a data-only message shows nothing", 0, notifications.size());

        service.onMessageReceived(message("Sale", "All formats"));
        service.onMessageReceived(message("Update", "New formats"));

        // Both messages post under id 1, so the manager keeps only the later one.
        assertEquals("the second replaces the first", 1, notifications.size());
        Notification notification = notifications.getNotification(1);
        assertEquals("CHANNEL_ID", notification.getChannelId());
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New formats", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
