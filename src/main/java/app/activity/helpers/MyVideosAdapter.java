package app.activity.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import videoconverter.allformat.free.R;
import videoconverter.allformat.free.ui.AppOpenManager;
import videoconverter.allformat.free.ui.InterstialLoader;
import videoconverter.allformat.free.ui.SelectFormatActivity;

/**
 * Shows files as thumbnails. Tapping one opens SelectFormatActivity for that file, first showing
 * the stored interstitial object if there is one.
 */
@SuppressWarnings("deprecation")
public class MyVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<File> files;
    public List<File> placeholderFiles = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public Thread  adThread;
    public b.b.k.g_2.a_2 dialogBuilder;
    public b.b.k.g_2 loadingDialog;

    /**
     * The list is kept by reference, so the caller's list and this adapter always see the same
     * files.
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
        final View view;

        view=inflater.inflate(R.layout.myvideoslist,parent,false);
        return new MyVideosViewHolder(view);
    }
    /**
     * Starts a new load using the R.string.interstital string. The result arrives later through
     * MyVideosLoadCallback into InterstialLoader.interstitialAd, not as a return value.
     */
    public static void loadInterstitialAd(final MyVideosAdapter adapter) {
        c.e.b.b.a.f_2 adRequest = new c.e.b.b.a.f_2(new c.e.b.b.a.f_2.a_2());
        final c.e.b.b.a.a0.a_2 _adRequest = InterstialLoader.interstitialAd;
        c.e.b.b.a.a0.a_2.a(adapter.context, adapter.context.getString(R.string.interstital), adRequest, new MyVideosLoadCallback(adapter));

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1,
                 final int position) {
        final MyVideosViewHolder holder=(MyVideosViewHolder)holder1;
        try {
            // The file itself is the thumbnail source, and any failure is only printed.
            c.d.a.i iRequestManager= c.d.a.b_2.d(context);
            c.d.a.h_2 iRequestBuilder=new c.d.a.h_2(iRequestManager.k_3, iRequestManager, Drawable.class, iRequestManager.l);
            iRequestBuilder.P=files.get(position);
            iRequestBuilder.S=true;
            ((c.d.a.h_2)iRequestBuilder
                    .i(R.drawable.ic_image_black_24dp))
                    .x(holder.thumbnail);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Passes the file path as the "uri" extra. context must be an Activity, because it is cast so
     * it can be finished.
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

            thumbnail=(ImageView) mediaitemView.findViewById(R.id.fileimage);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A non-cancelable dialog blocks further taps until one of the paths below
                    // dismisses it.
                    dialogBuilder = new b.b.k.g_2.a_2(context,R.style.CustomAlertDialog);
                    final LayoutInflater inflater = LayoutInflater.from(context);
                    final View dialogView = inflater.inflate(R.layout.loadingdialog, null);
                    dialogBuilder.b(dialogView);
                    loadingDialog = dialogBuilder.a();
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();

                    final c.e.b.b.a.a0.a_2 _interstitialAd = InterstialLoader.interstitialAd;
                    // Set before either path and cleared only after openInEditor, so it stays true
                    // for the whole time the interstitial step may run.
                    AppOpenManager.suppressAdOnStart = true;
                    if (_interstitialAd != null) {
                        InterstialLoader.interstitialAd.b(new c.e.b.b.a.l() {
                            @Override
                            public void a() {
                                // A new load starts before leaving, so a fresh object can be in
                                // place for the next tap.
                                loadInterstitialAd(MyVideosAdapter.this);
                                // getAdapterPosition is read when the callback runs, so it gives
                                // the row's position at that moment.
                                openInEditor(getAdapterPosition());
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
                        });
                        // In this path the dialog closes before c() is called. In the delayed path
                        // it closes inside the callbacks instead.
                        loadingDialog.dismiss();
                        InterstialLoader.interstitialAd.c((Activity)context);
                    }else {
                        // Starts a load, then gives it five seconds to arrive before deciding what
                        // to show.
                        loadInterstitialAd(MyVideosAdapter.this);
                        adThread= new Thread() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                try {
                                    // An interrupt only shortens the wait, and the UI step still
                                    // runs.
                                    Thread.sleep(5000);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Re-read after the wait. If it is still null, the editor
                                        // opens without an interstitial step.
                                        final c.e.b.b.a.a0.a_2 _interstitialAd = InterstialLoader.interstitialAd;
                                        if (_interstitialAd != null) {
                                            _interstitialAd.b(new c.e.b.b.a.l() {
                                                @Override
                                                public void a() {
                                                    loadingDialog.dismiss();
                                                    loadInterstitialAd(MyVideosAdapter.this);
                                                    openInEditor(getAdapterPosition());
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
                                            });
                                            InterstialLoader.interstitialAd.c((Activity)context);
                                        }else {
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
