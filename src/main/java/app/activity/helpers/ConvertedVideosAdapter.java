/*
 * Shows converted video files in a RecyclerView, one row per File in the shared files list. Each
 * row gets its name, size, duration and a Glide thumbnail. Tapping a row opens the file in an
 * external viewer and finishes the host. The dots button opens a popup that shares or deletes the
 * file. Deleting changes the same list the caller passed in and tells the adapter which row went.
 * When the list empties, HomeActivity is started. formatDuration and formatSize build the row's
 * duration and size text.
 */
package app.activity.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import videoconverter.allformat.free.R;
import videoconverter.allformat.free.ui.HomeActivity;

@SuppressWarnings("deprecation")
public class ConvertedVideosAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<File> files;
    public List<File> placeholderFiles = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    /**
     * The click handlers cast context to Activity, so an Activity must be passed here even though
     * the parameter is called applicationContext.
     */
    public ConvertedVideosAdapter(Context applicationContext, List<File> files){

        inflater=LayoutInflater.from(applicationContext);
        this.files=files;
        this.context=applicationContext;
        this.placeholderFiles.add(new File("Dummy Text"));
    }
    @Override
    public int getItemCount() {
        // The row count follows the live files list, so removing an entry from it must be followed
        // by a notify call.
        return files.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConvertedViewHolder(inflater.inflate(R.layout.convertedvideoslist,parent,false));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {

         // The cast holds because onCreateViewHolder only ever creates ConvertedViewHolder.
         final ConvertedVideosAdapter.ConvertedViewHolder holder=(ConvertedVideosAdapter.ConvertedViewHolder)holder1;
         // Name and size are set before the duration is read. If a later step throws, a recycled
         // row's duration and thumbnail are cleared in the catch below.
         try {

             holder.fileName.setText(files.get(position).getName());
             holder.fileSize.setText(formatSize(files.get(position).length()));

             // The duration comes back as a millisecond string. If the key is missing,
             // Integer.parseInt(null) throws, and the catch below blanks the duration and
             // thumbnail.
             final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
             retriever.setDataSource(context, Uri.fromFile(files.get(position)));
             String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
             retriever.release();
             // For example, "65000" becomes "Time : 01:05".
             holder.duration.setText(formatDuration(Integer.parseInt(time)));
             Glide.with(context)
                     .load(files.get(position))
                     .centerCrop()
                     .placeholder(R.drawable.ic_image_black_24dp)
                     .into(holder.thumbnail);
         }
         catch (Exception e){
             e.printStackTrace();
             holder.duration.setText("");
             Glide.with(context).clear(holder.thumbnail);
         }

     }


    /**
     * Listeners are attached once per holder and read getAdapterPosition() at click time, so they
     * act on whichever file the recycled row now shows.
     */
    public class ConvertedViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView fileName,fileSize,duration;

        public RelativeLayout detailsLayout;
        public ImageButton moreButton;

        public ConvertedViewHolder(View convitemView) {

            super(convitemView);

            thumbnail=convitemView.findViewById(R.id.fileimage);
            fileName = convitemView.findViewById(R.id.filename);
            fileSize = convitemView.findViewById(R.id.fileSize);
            duration = convitemView.findViewById(R.id.fileDuration);

            detailsLayout=convitemView.findViewById(R.id.audiodetailslayoutID1);
            detailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    final File file = new File(files.get(getAdapterPosition()).toString());
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "video/*");

                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
            });
            moreButton = convitemView.findViewById(R.id.imagebuttonDots);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InflateParams")
                @Override
                public void onClick(View v) {
                    final PopupWindow popup=new PopupWindow(context);
                    final LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = null;
                    if (layoutInflater != null) {
                        popupView = layoutInflater.inflate(R.layout.more_popup, null);
                    }
                    // The share and delete rows come from the popup layout, so they only exist
                    // after popupView has been inflated.
                    final RelativeLayout shareLayout=popupView.findViewById(R.id.sharelayoutID);
                    final RelativeLayout deleteLayout=popupView.findViewById(R.id.deletelayoutID);

                    shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(Intent.ACTION_SEND);
                            intent.setType("audio/*");

                            // The file at the row's current position is attached as EXTRA_STREAM,
                            // and a chooser lets the user pick the target app.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files.get(getAdapterPosition())));
                            context.startActivity(Intent.createChooser(intent, "Share Using"));

                        }
                    });
                    deleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Only an existing file is handled. If it is already gone, the tap
                            // does nothing and the popup stays open.
                            if(files.get(getAdapterPosition()).exists()) {

                                files.get(getAdapterPosition()).delete();
                                // The entry is removed from the list before notifyItemRemoved. The
                                // adapter has not been told yet, so getAdapterPosition() still
                                // returns the removed row's index.
                                files.remove(getAdapterPosition());
                                popup.dismiss();

                                notifyItemRemoved(getAdapterPosition());
                                // The host activity is not finished here when the last row goes.
                                if(files.isEmpty()){
                                    context.startActivity(new Intent(context, HomeActivity.class));
                                }
                            }

                        }
                    });

                    popup.setFocusable(true);
                    popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popup.setContentView(popupView);
                    popup.setBackgroundDrawable(null);
                    // The popup is anchored just below the dots button.
                    popup.showAsDropDown(moreButton);

                }
            });
        }
    }
    /**
     * Minutes are not wrapped into hours; seconds are whatever is left after the whole minutes.
     * For example, 3725000 ms gives 62 minutes and 3725 - 3720 = 5, so "Time : 62:05".
     */
    @SuppressLint("DefaultLocale")
    public final String formatDuration(int millis){

        return "Time : "+String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

    }
    public final String formatSize(Long sizeInBytes){

        // Zero or negative sizes return a bare "0" with no "Size : " prefix.
        if(sizeInBytes<=0) return "0";

        final String[] units = new String[] { "B", "KB", "MB", "GB" };
        // The index is the floor of the base-1024 logarithm. For example, 1536 gives 1.058 → 1, so
        // 1536/1024 = 1.5 and the result is "Size : 1.5 KB". 1000 gives index 0, so "Size : 1,000
        // B".
        final int unitIndex=(int)(Math.log10(sizeInBytes)/Math.log10(1024));
        // The pattern adds thousands grouping and at most one decimal digit.
        return "Size : "+new DecimalFormat("#,##0.#").format(sizeInBytes/Math.pow(1024, unitIndex))+" "+units[unitIndex];
    }
}
