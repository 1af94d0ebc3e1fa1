package app.activity.helpers;

import videoconverter.allformat.free.ui.InterstialLoader;
import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * A loaded object replaces InterstialLoader.interstitialAd. A failure sets it to null, so later
 * readers take their no-object path.
 */
public class SelectFormatLoadCallback extends c.e.b.b.a.a0.b_2 {

    public final SelectFormatActivity activity;

    public SelectFormatLoadCallback(SelectFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object o) {
        InterstialLoader.interstitialAd = (c.e.b.b.a.a0.a_2)o;
    }

    @Override
    public void a(c.e.b.b.a.m iAdError) {
        InterstialLoader.interstitialAd = null;
    }
}
