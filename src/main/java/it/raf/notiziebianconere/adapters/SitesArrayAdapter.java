/*
 * Renders a list of SitoWeb entries as rows with an icon, the site title and its link text.
 * getView inflates the layout given to the constructor only when no recycled view is supplied,
 * caching the child views in a SitoHolder stored as the row's tag. Icons are fetched through the
 * shared ImageLoader with a single placeholder for loading, empty and failed states, rounded into
 * circles and cached in memory and on disk; a listener fades each icon in on its first completed
 * load.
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
import it.raf.notiziebianconere.model.SitoWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SitesArrayAdapter extends ArrayAdapter<SitoWeb> {
    /**
     * The ArrayList initialiser is replaced in the constructor by the caller's list, the same one
     * passed to ArrayAdapter.
     */
    private List<SitoWeb> listaSiti = new ArrayList<SitoWeb>();
    private Context context;
    private int resource;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;

    public SitesArrayAdapter(Context context, int resource, List<SitoWeb> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.context = context;
        this.listaSiti = objects;
        // Starting image loader
        this.imageLoader = ImageLoader.getInstance();
        // Settiamo le caratteristiche di visualizzazione
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.thumb_circular_j);
        builder.showImageForEmptyUri(R.drawable.thumb_circular_j);
        builder.showImageOnFail(R.drawable.thumb_circular_j);
        // A 1000 px radius turns square icons up to 2000 px wide into circles.
        builder.displayer(new RoundedBitmapDisplayer(1000));
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        this.options = builder.build();


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View vista = convertView;
        SitoHolder holder = null;

        if (vista == null) {
            // The constructor's Context must be an Activity, or this cast fails when the first row
            // is inflated.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            vista = inflater.inflate(this.resource, parent, false);

            holder = new SitoHolder();
            holder.ivSito = (ImageView) vista.findViewById(R.id.ivIcon);
            holder.tvNomeSito = (TextView) vista.findViewById(R.id.tvNomeSito);
            holder.tvUrl = (TextView) vista.findViewById(R.id.link);

            // Storing the holder in the tag lets recycled rows skip the child lookups on later
            // calls.
            vista.setTag(holder);
        } else
            holder = (SitoHolder) vista.getTag();

        //recuperiamo l'item da elaborare
        SitoWeb itemOnArray = this.listaSiti.get(position);

        // Both texts are set on every call, so a recycled row never shows the previous site's
        // values.
        holder.tvNomeSito.setText(itemOnArray.getTitle());
        holder.tvUrl.setText(itemOnArray.getLink());

        // Settiamo la thumbnail
        this.imageLoader.displayImage(itemOnArray.getIcon(), holder.ivSito, this.options, this.animateFirstListener);


        return vista;
    }

    static class SitoHolder {
        ImageView ivSito;
        TextView tvNomeSito;
        TextView tvUrl;
    }

    /**
     * Acts only when a bitmap is present, so a completion without one leaves the URI free to fade
     * in later.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * This record is static and shared by all instances of this adapter. A URI already listed
         * never reaches FadeInBitmapDisplayer.animate again.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // 500 is the fade duration in milliseconds.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
