/*
 * Reacts to the system broadcast that closes system dialogs. When its reason is the home key or
 * the recent-apps key and a listener is set, the receiver sets resumeState to 1 on the
 * SplashActivity reached through that listener. The filter is built in the constructor; receiver
 * and listener start unset.
 */
package app.activity.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import videoconverter.allformat.free.ui.SplashActivity;

public class HomeKeyWatcher {

    public Context context;
    public IntentFilter filter;
    /**
     * This must be a SplashActivity.HomeKeyHandler, because the receiver casts it to that type to
     * reach the activity.
     */
    public HomeKeyListener listener;
    public CloseDialogReceiver receiver;


    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }
    public class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts without a "reason" extra are ignored.
                if (reason != null) {
                    Log.e("hg","action:"+action+",reason:"+reason);
                    if (listener != null) {
                        // Both key reasons give the same result; any other reason leaves
                        // resumeState unchanged.
                        if (reason.equals("homekey")) {
                            ((SplashActivity.HomeKeyHandler) listener).activity.resumeState = 1;
                        } else if (reason.equals("recentapps")) {
                            ((SplashActivity.HomeKeyHandler) listener).activity.resumeState = 1;
                        }
                    }
                }
            }
        }
    }
    public interface HomeKeyListener {
    }
}
