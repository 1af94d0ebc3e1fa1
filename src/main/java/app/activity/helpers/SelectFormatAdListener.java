package app.activity.helpers;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * onAdFailedToLoad(adError) is overridden with an empty body, so that call has no effect here.
 */
public class SelectFormatAdListener extends AdListener {

        public final SelectFormatActivity activity;

        public SelectFormatAdListener(SelectFormatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {}

}
