package app.activity.helpers;

import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * c(adError) is overridden with an empty body, so that call has no effect here.
 */
public class SelectFormatAdListener extends c.e.b.b.a.c_2 {

        public final SelectFormatActivity activity;

        public SelectFormatAdListener(SelectFormatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void c(c.e.b.b.a.m adError) {}

}
