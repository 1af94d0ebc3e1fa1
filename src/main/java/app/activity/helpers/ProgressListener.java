package app.activity.helpers;

import android.widget.TextView;

import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * Carries the activity and the text view that ProgressRunnable writes the percentage into.
 */
public class ProgressListener implements c.c.a.d_2 {

    public final SelectFormatActivity activity;
    public final TextView progressView;

    public ProgressListener(SelectFormatActivity activity, TextView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }
}
