package app.activity.helpers;

import android.widget.TextView;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * Carries the activity and the text view that ProgressRunnable writes the percentage into. Each
 * ffmpeg log line is kept in activity.filePath and handed to ProgressRunnable on the UI thread.
 */
public class ProgressListener implements LogCallback {

    public final SelectFormatActivity activity;
    public final TextView progressView;

    public ProgressListener(SelectFormatActivity activity, TextView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public void apply(LogMessage message) {
        activity.filePath = message.getText();
        activity.runOnUiThread(new ProgressRunnable(this));
    }
}
