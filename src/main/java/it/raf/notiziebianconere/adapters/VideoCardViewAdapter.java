/*
 * Feeds YouTubeVideo items to a RecyclerView as cards showing a thumbnail and a title.
 * onCreateViewHolder inflates card_video_layout and builds a holder that looks up its views once
 * and listens for clicks on the whole card. onBindViewHolder fills the title and thumbnail and
 * stores the video URL in the holder. A click opens that URL with ACTION_VIEW through the Context
 * the adapter was built with, which the holder's cast requires to be a VideosCWActivity.
 * Thumbnails go through the shared ImageLoader with slight corner rounding and a fade-in limited
 * to each URI's first load.
 */
package it.raf.notiziebianconere.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.raf.notiziebianconere.R;
import it.raf.notiziebianconere.activities.VideosCWActivity;
import it.raf.notiziebianconere.model.YouTubeVideo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VideoCardViewAdapter extends RecyclerView.Adapter<VideoCardViewAdapter.VideoCardViewHolder> {


    protected ImageLoader imageLoader;
    private List<YouTubeVideo> videoList;
    private Context context;
    private DisplayImageOptions options;
    private int resources;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public VideoCardViewAdapter(Context context, List<YouTubeVideo> videoList) {

        this.context = context;
        this.videoList = videoList;
        //Initialize ImageLoader and settings
        this.imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // One drawable serves as the placeholder for loading, an empty URI and failure alike.
        builder.showImageOnLoading(R.drawable.abc_edit_text_material);
        builder.showImageForEmptyUri(R.drawable.abc_edit_text_material);
        builder.showImageOnFail(R.drawable.abc_edit_text_material);
        // A 2 px radius only softens the card thumbnail's corners.
        builder.displayer(new RoundedBitmapDisplayer(2));
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        this.options = builder.build();

    }


    @Override
    public int getItemCount() {
        // The list is read live, so the RecyclerView sees changes only after the matching notify
        // call.
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(VideoCardViewHolder itemViewHolder, int i) {
        YouTubeVideo youTubeVideo = videoList.get(i);
        itemViewHolder.tvTitle.setText(youTubeVideo.getTitle());
        // Scarichiamo dal server l'immagine
        this.imageLoader.displayImage(youTubeVideo.getThumbnail(), itemViewHolder.ivThumb, this.options, this.animateFirstListener);

        // Settiamo il link del video
        itemViewHolder.url = youTubeVideo.getUrl();

    }

    @Override
    public VideoCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.card_video_layout, viewGroup, false);
        // The adapter's own context goes to the holder because onClick starts the activity through
        // it.
        return new VideoCardViewHolder(itemView, context);

    }


    //Custom Holder

    public static class VideoCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivThumb;
        TextView tvTitle;
        String url;
        Context context;

        public VideoCardViewHolder(View itemView, Context context) {
            // The holder registers itself as the click listener of the whole card; url starts
            // empty until the first bind sets it.
            super(itemView);
            this.context = context;
            this.ivThumb = (ImageView) itemView.findViewById(R.id.ivVThumbnail);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
            itemView.setOnClickListener(this);
            this.url = "";
        }

        @Override
        public void onClick(View v) {

            // The ACTION_VIEW intent is resolved by whichever installed app handles the parsed
            // address.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ((VideosCWActivity) context).startActivity(intent);
        }
    }


    /**
     * Fades a thumbnail in after loading, and only when a bitmap is present.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so one record covers every VideoCardViewAdapter; synchronizedList guards it for
         * callers on different threads.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // FadeInBitmapDisplayer.animate runs once per URI, and later binds of the same thumbnail skip it.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
