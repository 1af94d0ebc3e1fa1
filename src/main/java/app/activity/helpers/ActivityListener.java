package app.activity.helpers;

import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * Keeps a reference to SelectFormatActivity and declares no methods of its own.
 */
public class ActivityListener implements c.e.b.b.a.c0.b_2.c_2{

    public final SelectFormatActivity activity;

    public ActivityListener(SelectFormatActivity activity) {
        this.activity = activity;
    }

}
