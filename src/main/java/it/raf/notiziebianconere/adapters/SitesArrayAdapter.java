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
import it.raf.notiziebianconere.model.SitoWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists SitoWeb entries with icon, name and link. Each row view keeps its SitoHolder in the tag
 * for reuse.
 */
public class SitesArrayAdapter extends ArrayAdapter<SitoWeb> {
    /**
     * The empty list here is always replaced in the constructor by the list handed to
     * ArrayAdapter.
     */
    private List<SitoWeb> listaSiti = new ArrayList<SitoWeb>();
    private Context context;
    private int resource;
    private a_2 animateFirstListener = new AnimateFirstDisplayListener();
    protected d imageLoader;
    private c_2 options;

    public SitesArrayAdapter(Context context, int resource, List<SitoWeb> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.context = context;
        this.listaSiti = objects;
        // Starting image loader
        this.imageLoader = d.g();
        // Settiamo le caratteristiche di visualizzazione
        c_2.b_2 builder = new c_2.b_2();
        builder.B(R.drawable.thumb_circular_j);
        builder.z(R.drawable.thumb_circular_j);
        builder.A(R.drawable.thumb_circular_j);
        builder.x(new b.a.a.b.l.c_2(1000));
        builder.u(true);
        builder.v(true);
        // The options are built once and reused for every row this adapter binds.
        this.options = builder.t();


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View vista = convertView;
        SitoHolder holder = null;

        if (vista == null) {
            // The context given to the constructor must be an Activity for this cast.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            // The row layout must contain ivIcon, tvNomeSito and link, since every recycled row
            // reads them through the holder.
            vista = inflater.inflate(this.resource, parent, false);

            holder = new SitoHolder();
            holder.ivSito = (ImageView) vista.findViewById(R.id.ivIcon);
            holder.tvNomeSito = (TextView) vista.findViewById(R.id.tvNomeSito);
            holder.tvUrl = (TextView) vista.findViewById(R.id.link);

            vista.setTag(holder);
        } else
            holder = (SitoHolder) vista.getTag();

        //recuperiamo l'item da elaborare
        SitoWeb itemOnArray = this.listaSiti.get(position);

        holder.tvNomeSito.setText(itemOnArray.getTitle());
        holder.tvUrl.setText(itemOnArray.getLink());

        // Settiamo la thumbnail
        this.imageLoader.c(itemOnArray.getIcon(), holder.ivSito, this.options, this.animateFirstListener);


        return vista;
    }

    static class SitoHolder {
        ImageView ivSito;
        TextView tvNomeSito;
        TextView tvUrl;
    }

    private static class AnimateFirstDisplayListener extends b.a.a.b.o.c_2 {

        /**
         * This record is static and shared by all instances of this adapter. A URI already listed
         * never reaches b_2.b again.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only a loaded, non-null bitmap counts. A failed load leaves the URI free for a later
            // attempt.
            if (loadedImage != null) {
                // The view must be an ImageView.
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    b_2.b(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
