package app.activity.helpers;

import videoconverter.allformat.free.ui.InterstialLoader;

/**
 * A loaded object replaces InterstialLoader.interstitialAd, and a failure sets it to null.
 */
public class MyVideosLoadCallback extends c.e.b.b.a.a0.b_2 {

    public MyVideosLoadCallback(MyVideosAdapter adapter) {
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
