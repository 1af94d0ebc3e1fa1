/*
 * Shows video thumbnails and, on tap, runs an interstitial step before opening
 * SelectFormatActivity for that file. A non-cancelable loading dialog appears first. Then the
 * shared ad in InterstialLoader.interstitialAd is shown if it is ready. If it is not, a load
 * starts and the slot is checked again after five seconds. Every path ends in openInEditor.
 * AppOpenManager.suppressAdOnStart is set true for the whole flow and set back to false after the
 * editor opens. loadInterstitialAd refills the shared slot through MyVideosLoadCallback.
 */
package app.activity.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import videoconverter.allformat.free.R;
import videoconverter.allformat.free.ui.AppOpenManager;
import videoconverter.allformat.free.ui.InterstialLoader;
import videoconverter.allformat.free.ui.SelectFormatActivity;

@SuppressWarnings("deprecation")
public class MyVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<File> files;
    public List<File> placeholderFiles = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds the most recent waiting thread; each tap on the no-ad path replaces it.
     */
    public Thread  adThread;
    /**
     * The builder and dialog are shared between the click handler and the ad callbacks, and the
     * latest tap overwrites them.
     */
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog loadingDialog;

    /**
     * The context is later cast to Activity for showing ads and finishing, so it must be an
     * Activity.
     */
    public MyVideosAdapter(Context applicationContext,
                           List<File> files) {
        inflater=LayoutInflater.from(applicationContext);
        this.files=files;
        this.context=applicationContext;
        this.placeholderFiles.add(new File("Dummy Text"));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVideosViewHolder(inflater.inflate(R.layout.myvideoslist,parent,false));
    }
    /**
     * The load is asynchronous, and its result lands in InterstialLoader.interstitialAd through
     * MyVideosLoadCallback.
     */
    public static void loadInterstitialAd(final MyVideosAdapter adapter) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(adapter.context, adapter.context.getString(R.string.interstital), adRequest, new MyVideosLoadCallback(adapter));

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1,
                 final int position) {
        final MyVideosViewHolder holder=(MyVideosViewHolder)holder1;
        // Glide draws the thumbnail from the video file itself; errors are only logged.
        try {
            Glide.with(context)
                    .load(files.get(position))
                    .placeholder(R.drawable.ic_image_black_24dp)
                    .into(holder.thumbnail);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * The file path goes in the "uri" extra, and the host activity is closed after the editor
     * starts.
     */
    public void openInEditor(int position) {
        Intent selectorintent=new Intent(context, SelectFormatActivity.class);
        selectorintent.putExtra("uri",files.get(position).getPath());
        context.startActivity(selectorintent);
        ((Activity)context).finish();
    }
    public class MyVideosViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public MyVideosViewHolder(View mediaitemView) {

            super(mediaitemView);

            thumbnail=mediaitemView.findViewById(R.id.fileimage);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A fresh dialog is built for each tap and stays up until the ad step decides
                    // what to do.
                    dialogBuilder = new AlertDialog.Builder(context,R.style.CustomAlertDialog);
                    final LayoutInflater inflater = LayoutInflater.from(context);
                    final View dialogView = inflater.inflate(R.layout.loadingdialog, null);
                    dialogBuilder.setView(dialogView);
                    loadingDialog = dialogBuilder.create();
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();

                    // The shared slot is read once here to choose between showing now and waiting.
                    final InterstitialAd interstitialAd = InterstialLoader.interstitialAd;
                    AppOpenManager.suppressAdOnStart = true;
                    if (interstitialAd != null) {
                        InterstialLoader.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The next ad load is requested before the editor opens, and the
                                // suppression flag is cleared last.
                                loadInterstitialAd(MyVideosAdapter.this);
                                openInEditor(getAdapterPosition());
                                AppOpenManager.suppressAdOnStart = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) { onAdDismissedFullScreenContent(); }

                            @Override
                            public void onAdImpression() {
                                AppOpenManager.suppressAdOnStart = true;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AppOpenManager.suppressAdOnStart = true;
                            }
                        });
                        // In this path the dialog closes before show() is called. In the delayed path
                        // it closes inside the callbacks instead.
                        loadingDialog.dismiss();
                        InterstialLoader.interstitialAd.show((Activity)context);
                    }else {
                        // No ad is ready, so a load starts, and a background thread gives it five
                        // seconds before checking the slot again.
                        loadInterstitialAd(MyVideosAdapter.this);
                        adThread= new Thread() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                try {
                                    // An interrupted sleep is only logged; the check below still
                                    // runs.
                                    Thread.sleep(5000);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The slot is read again because the load started above
                                        // may have filled it during the wait.
                                        final InterstitialAd interstitialAd = InterstialLoader.interstitialAd;
                                        if (interstitialAd != null) {
                                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // In this path the loading dialog has stayed open
                                                    // behind the ad and is closed only when the ad ends.
                                                    loadingDialog.dismiss();
                                                    loadInterstitialAd(MyVideosAdapter.this);
                                                    openInEditor(getAdapterPosition());
                                                    AppOpenManager.suppressAdOnStart = false;
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) { onAdDismissedFullScreenContent(); }

                                                @Override
                                                public void onAdImpression() {
                                                    AppOpenManager.suppressAdOnStart = true;
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    AppOpenManager.suppressAdOnStart = true;
                                                }
                                            });
                                            InterstialLoader.interstitialAd.show((Activity)context);
                                        }else {
                                            // Still no ad after the wait: the dialog closes and
                                            // the editor opens without another load request.
                                            loadingDialog.dismiss();
                                            openInEditor(getAdapterPosition());
                                            AppOpenManager.suppressAdOnStart = false;
                                        }
                                    }
                                });
                            }
                        };
                        adThread.start();
                    }
                }
            });
        }
    }

}
