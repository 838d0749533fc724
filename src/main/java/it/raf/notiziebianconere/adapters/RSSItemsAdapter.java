/*
 * Binds a list of RSSItem objects to list rows showing a thumbnail, a title and a publication
 * date. getView reuses recycled rows through an RSSItemHolder kept in the row's tag, so child
 * lookups happen only when a row is first inflated. Thumbnails come from the shared ImageLoader
 * singleton using the item's enclosure URL, with one placeholder for loading, empty and failed
 * images and caching in memory and on disk; a static listener fades each image in only the first
 * time its URI finishes loading.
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
import it.raf.notiziebianconere.model.RSSItem;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RSSItemsAdapter extends ArrayAdapter<RSSItem> {

    protected ImageLoader imageLoader;
    private Context context;
    private int resource;
    /**
     * The same list handed to ArrayAdapter; getCount and getView read it directly, so callers must
     * change this list for rows to change.
     */
    private List<RSSItem> items;
    private DisplayImageOptions options;
    /**
     * One listener per adapter, but its URI record is static, so the fade-once rule holds across
     * all instances.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public RSSItemsAdapter(Context context, int resource, List<RSSItem> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        // Settiamo il caricatore di immagini
        this.imageLoader = ImageLoader.getInstance();
        // Settiamo le caratteristiche di visualizzazione
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.thumb_circular_j);
        builder.showImageForEmptyUri(R.drawable.thumb_circular_j);
        builder.showImageOnFail(R.drawable.thumb_circular_j);
        // A 1000 px corner radius rounds any square thumbnail up to 2000 px wide into a full
        // circle.
        builder.displayer(new RoundedBitmapDisplayer(1000));
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        this.options = builder.build();


    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vista = convertView;
        RSSItemHolder holder = null;

        if (vista == null) {
            // The cast requires the Context given to the constructor to be an Activity; any other
            // Context fails here on the first inflated row.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row, which the ListView does itself.
            vista = inflater.inflate(this.resource, parent, false);
            holder = new RSSItemHolder();
            holder.ivThumb = (ImageView) vista.findViewById(R.id.ivThumb);
            holder.tvTitle = (TextView) vista.findViewById(R.id.title);
            holder.tvDate = (TextView) vista.findViewById(R.id.pub_date);

            // The tagged holder lets recycled rows skip the three findViewById calls on later
            // binds.
            vista.setTag(holder);
        } else
            holder = (RSSItemHolder) vista.getTag();


        // Recuperiamo l'articolo giusto
        RSSItem item = this.items.get(position);
        // Settiamo le descrizioni
        holder.tvTitle.setText(item.getTitle());
        // Text is set on every call, so a recycled row never keeps the previous item's values.
        holder.tvDate.setText(item.getPubdate());
        // Settiamo la thumbnail
        this.imageLoader.displayImage(item.getEnclusure(), holder.ivThumb, this.options, this.animateFirstListener);


        return vista;
    }

    /**
     * Holds one row's three child views, filled once when the row is inflated.
     */
    static class RSSItemHolder {
        ImageView ivThumb;
        TextView tvTitle;
        TextView tvDate;
    }

    /**
     * Fades an image in after a successful load; a completion with no bitmap leaves its URI
     * unrecorded, so a later load can still fade in.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * synchronizedList guards the list for callers on different threads; contains is a linear
         * scan over every URI seen so far.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // FadeInBitmapDisplayer.animate runs only the first time a given URI string finishes loading. Later rows
                // with the same URI skip it.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
