package app.activity.helpers;

import android.content.Intent;
import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

import videoconverter.allformat.free.ui.HomeActivity;
import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * Cancels the conversion by calling FFmpeg.cancel() and dismissing the progress dialog. It then
 * removes the output file if one exists and returns to HomeActivity.
 */
public class CancelClickListener implements View.OnClickListener {

    public final SelectFormatActivity activity;

    public CancelClickListener(SelectFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FFmpeg.cancel();
        activity.progressDialog.dismiss();

        final File file=new File(activity.outputPath);

        if(file.isFile() && file.exists()) {
            file.delete();
        }
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
