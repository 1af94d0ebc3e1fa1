package app.activity.helpers;

import android.content.Intent;
import android.widget.Toast;

import videoconverter.allformat.free.ui.AppOpenManager;
import videoconverter.allformat.free.ui.MyVideosActivity;
import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * c() and d() set suppressAdOnStart to true. a() toasts, opens MyVideosActivity, finishes the
 * activity, and only then clears the flag.
 */
public class SaveCompletionCallback extends c.e.b.b.a.l {

    public final SelectFormatActivity.ConvertTask owner;

    public SaveCompletionCallback(SelectFormatActivity.ConvertTask owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        SelectFormatActivity.showInterstitialAd(owner.activity);
        Toast.makeText(owner.activity, "Completed & Saved successfully.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(owner.activity, MyVideosActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
        // Cleared after finish(), so the flag stays set while the screen switches.
        AppOpenManager.suppressAdOnStart = false;
    }

    @Override
    public void b(c.e.b.b.a.a_2 adError) {}

    @Override
    public void c() {
        AppOpenManager.suppressAdOnStart = true;
    }

    @Override
    public void d() {
        AppOpenManager.suppressAdOnStart = true;
    }
}
