/*
 * Runs on the UI thread for each ffmpeg log line passed on by ProgressListener. It writes the
 * result to activity.progressPercent, the progress bar and the listener's text view.
 */
package app.activity.helpers;

import android.animation.ObjectAnimator;

import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * Parses the first "time=HH:MM:SS.xx" fragment in activity.logText and turns it into a percentage
 * of videoDuration.
 */
public class ProgressRunnable implements Runnable {

    public final ProgressListener progressListener;

    public ProgressRunnable(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        if (progressListener.activity.logText.contains("time=")) {
            final String[] logSplit = progressListener.activity.logText.split("time=");
            final String[] progressTimeSplit = logSplit[1].split(":");
            String[] sec=progressTimeSplit[2].split(" ");
            // For example, "time=00:01:30.50 bitrate=…" splits into "00", "01" and "30.50
            // bitrate=…". The space split keeps "30.50", so time = 0 + 60 + 30.5 = 90.5 seconds.
            float time = Integer.parseInt(progressTimeSplit[0]) * 3600 + Integer.parseInt(progressTimeSplit[1]) * 60 + Float.valueOf(sec[0]);
            // videoDuration is in milliseconds and is scaled to seconds. With 181000 ms, 90.5 /
            // 181 × 100 = 50.
            progressListener.activity.progressPercent = (int) ((time / (progressListener.activity.videoDuration / 1000)) * 100);
            // Percentages over 100 are dropped, so the bar never goes past full.
            if (progressListener.activity.progressPercent <= 100) {
                progressListener.activity.progressBar.setProgress(progressListener.activity.progressPercent);
                String progressText = progressListener.activity.progressBar.getProgress() + " %";
                progressListener.progressView.setText(progressText);

                // The animator also moves the bar to the same value, over videoDuration
                // milliseconds.
                ObjectAnimator.ofInt(progressListener.activity.progressBar, "progress", progressListener.activity.progressPercent)
                        .setDuration(progressListener.activity.videoDuration)
                        .start();
            }
        }
    }
}
