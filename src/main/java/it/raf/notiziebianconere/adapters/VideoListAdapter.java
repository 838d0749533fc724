/*
 * Adapts YouTubeVideo items for a ListView, each row showing a thumbnail and a title from the
 * layout resource given to the constructor. getView inflates a row only when the ListView supplies
 * no recycled view and keeps the two child views in a VideoItemHolder tag for reuse. Thumbnails
 * come from the shared ImageLoader with light corner rounding, one placeholder for every state
 * without an image, memory and disk caching, and a listener that fades each URI in only the first
 * time it loads. Rows here hold no URL and have no click handling.
 */
package it.raf.notiziebianconere.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.raf.notiziebianconere.R;
import it.raf.notiziebianconere.model.YouTubeVideo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VideoListAdapter extends ArrayAdapter<YouTubeVideo> {
    private List<YouTubeVideo> videoList;
    private int resources;
    private Context context;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public VideoListAdapter(Context context, int resource, List<YouTubeVideo> objects) {
        super(context, resource, objects);

        this.context = context;
        this.resources = resource;
        // The same list passed to ArrayAdapter; getCount and getView read it directly.
        this.videoList = objects;

        //Initialize ImageLoader and settings
        this.imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.abc_edit_text_material);
        builder.showImageForEmptyUri(R.drawable.abc_edit_text_material);
        builder.showImageOnFail(R.drawable.abc_edit_text_material);
        // A 2 px radius only softens the thumbnail's corners.
        builder.displayer(new RoundedBitmapDisplayer(2));
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        this.options = builder.build();

    }

    @Override
    public int getCount() {
        return this.videoList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vista = convertView;
        VideoItemHolder holder = null;

        if (vista == null) {
            // The constructor's Context must be an Activity, or this cast fails on the first
            // inflated row.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            vista = inflater.inflate(this.resources, parent, false);
            holder = new VideoItemHolder();

            holder.ivThumb = (ImageView) vista.findViewById(R.id.ivVThumbnail);

            holder.tvTitle = (TextView) vista.findViewById(R.id.tvVideoTitle);

            // The tagged holder lets recycled rows skip both findViewById calls on later binds.
            vista.setTag(holder);
        } else {
            holder = (VideoItemHolder) vista.getTag();
        }

        YouTubeVideo youTubeVideo = this.videoList.get(position);
        //We set the title of the video
        holder.tvTitle.setText(youTubeVideo.getTitle());
        //We set the thumbnail of the video
        this.imageLoader.displayImage(youTubeVideo.getThumbnail(), holder.ivThumb, this.options, this.animateFirstListener);

        return vista;
    }

    /**
     * Holds one row's two child views, filled once when the row is inflated.
     */
    static class VideoItemHolder {
        ImageView ivThumb;
        TextView tvTitle;


    }

    /**
     * Ignores completions without a bitmap, so such a URI stays unrecorded and can still fade in
     * later.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so one record is shared by every VideoListAdapter across
         * threads; each lookup scans the whole list.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // FadeInBitmapDisplayer.animate runs only on the first completed load of each URI string.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
