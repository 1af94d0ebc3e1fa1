/*
 * Turns each incoming Firebase Cloud Messaging message that carries a notification part into a
 * system notification with its title and body. On Android O and later it first registers a
 * high-importance channel and builds the notification for that channel; older versions build it
 * without a channel. Both paths post through NotificationManagerCompat under the same fixed ID.
 */
package videoconverter.allformat.free.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import videoconverter.allformat.free.R;

public class PushNotifications extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // A data-only message has no notification part to show.
        if (remoteMessage.getNotification() == null) return;
        String title = remoteMessage.getNotification().getTitle();
        String text = remoteMessage.getNotification().getBody();

        Notification notification;
        NotificationManagerCompat manager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Creating a channel whose ID already exists does not add a second one, so repeating
            // this on every message is allowed.
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID","Made Up Notification", NotificationManager.IMPORTANCE_HIGH);

            NotificationManager nManager = getSystemService(NotificationManager.class);
            nManager.createNotificationChannel(channel);
            notification = new Notification.Builder(this,"CHANNEL_ID")
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true)
                    .build();

             manager = NotificationManagerCompat.from(this);
        }else{
             notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true)
                    .build();

             manager = NotificationManagerCompat.from(this);
        }
        // Because the ID is always 1, each new message replaces the previous notification instead
        // of adding another one.
        manager.notify(1,notification);
    }
}
