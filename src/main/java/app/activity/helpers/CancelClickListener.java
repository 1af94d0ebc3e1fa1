package app.activity.helpers;

import android.content.Intent;
import android.view.View;

import java.io.File;

import videoconverter.allformat.free.ui.HomeActivity;
import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * Cancels the conversion by calling c.c.a.b_2.a() and dismissing the progress dialog. It then
 * removes the output file if one exists and returns to HomeActivity.
 */
public class CancelClickListener implements View.OnClickListener {

    public final SelectFormatActivity activity;

    public CancelClickListener(SelectFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        c.c.a.b_2.a();
        activity.progressDialog.dismiss();

        final File file=new File(activity.outputPath);

        if(file.isFile() && file.exists()) {
            file.delete();
        }
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
