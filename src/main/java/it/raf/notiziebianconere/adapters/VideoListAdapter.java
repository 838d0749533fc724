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

import b.a.a.b.c_2;
import b.a.a.b.d;
import b.a.a.b.l.b_2;
import b.a.a.b.o.a_2;

import it.raf.notiziebianconere.R;
import it.raf.notiziebianconere.model.YouTubeVideo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * An ArrayAdapter for videos showing only a thumbnail and title. It has no click handling, unlike
 * the card adapter.
 */
public class VideoListAdapter extends ArrayAdapter<YouTubeVideo> {
    private List<YouTubeVideo> videoList;
    private int resources;
    private Context context;
    protected d imageLoader;
    private c_2 options;
    private a_2 animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * objects is the same list given to ArrayAdapter, which keeps getCount and getView consistent.
     */
    public VideoListAdapter(Context context, int resource, List<YouTubeVideo> objects) {
        super(context, resource, objects);

        this.context = context;
        this.resources = resource;
        this.videoList = objects;

        //Initialize ImageLoader and settings
        this.imageLoader = d.g();
        c_2.b_2 builder = new c_2.b_2();
        builder.B(R.drawable.abc_edit_text_material);
        builder.z(R.drawable.abc_edit_text_material);
        builder.A(R.drawable.abc_edit_text_material);
        builder.x(new b.a.a.b.l.c_2(2));
        builder.u(true);
        builder.v(true);
        // The options object is built once and shared by every row.
        this.options = builder.t();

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
            // The context must be an Activity, or this cast fails.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            // The layout must contain ivVThumbnail and tvVideoTitle, because recycled rows reuse
            // the stored holder without looking them up again.
            vista = inflater.inflate(this.resources, parent, false);
            holder = new VideoItemHolder();

            holder.ivThumb = (ImageView) vista.findViewById(R.id.ivVThumbnail);

            holder.tvTitle = (TextView) vista.findViewById(R.id.tvVideoTitle);

            vista.setTag(holder);
        } else {
            holder = (VideoItemHolder) vista.getTag();
        }

        YouTubeVideo youTubeVideo = this.videoList.get(position);
        //We set the title of the video
        holder.tvTitle.setText(youTubeVideo.getTitle());
        //We set the thumbnail of the video
        this.imageLoader.c(youTubeVideo.getThumbnail(), holder.ivThumb, this.options, this.animateFirstListener);

        return vista;
    }

    static class VideoItemHolder {
        ImageView ivThumb;
        TextView tvTitle;


    }

    private static class AnimateFirstDisplayListener extends b.a.a.b.o.c_2 {

        /**
         * This is static, so every instance of this adapter shares one record of URIs already
         * shown.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only a non-null bitmap is recorded, and the view must be an ImageView.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // b_2.b runs only on the first completed load of each URI string.
                if (firstDisplay) {
                    b_2.b(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
