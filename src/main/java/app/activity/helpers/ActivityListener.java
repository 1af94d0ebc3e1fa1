/*
 * Keeps the SelectFormatActivity it is built with, for use as that activity's listener for native
 * ad loads.
 */
package app.activity.helpers;

import com.google.android.gms.ads.nativead.NativeAd;

import videoconverter.allformat.free.ui.SelectFormatActivity;

public class ActivityListener implements NativeAd.OnNativeAdLoadedListener {

    public final SelectFormatActivity activity;

    public ActivityListener(SelectFormatActivity activity) {
        this.activity = activity;
    }

}
