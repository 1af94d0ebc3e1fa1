package app.activity.helpers;

import android.widget.TextView;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * Carries the activity and the text view that ProgressRunnable writes the percentage into. On the
 * UI thread, each ffmpeg log line in turn is kept in activity.logText and ProgressRunnable runs.
 */
public class ProgressListener implements LogCallback {

    public final SelectFormatActivity activity;
    public final TextView progressView;

    public ProgressListener(SelectFormatActivity activity, TextView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public void apply(final LogMessage message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.logText = message.getText();
                new ProgressRunnable(ProgressListener.this).run();
            }
        });
    }
}
