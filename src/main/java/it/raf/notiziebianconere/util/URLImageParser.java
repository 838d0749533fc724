package it.raf.notiziebianconere.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Html.ImageGetter that returns an empty placeholder drawable at once and fills it in after the
 * image task finishes.
 */
public class URLImageParser implements Html.ImageGetter {
    Context context;
    TextView container;
    String nomeSito;

    public URLImageParser(TextView t, Context context, String nomeSito) {
        this.context = context;
        this.container = t;
        this.nomeSito = nomeSito;
    }

    /**
     * Html calls this for each img tag. The returned URLDrawable stays empty until onPostExecute
     * sets its drawable.
     */
    public Drawable getDrawable(String source) {
        URLDrawable urlDrawable = new URLDrawable();

        ImageGetterAsyncTask getterTask = new ImageGetterAsyncTask(urlDrawable);

        // For the Constants.JUVENTUS_COM site, sources are treated as paths and prefixed with that
        // site's host. nomeSito must be non-null.
        if (nomeSito.equals(Constants.JUVENTUS_COM))
            getterTask.execute("http://www.juventus.com" + source);
        else
            getterTask.execute(source);

        return urlDrawable;
    }

    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        URLDrawable urlDrawable;

        public ImageGetterAsyncTask(URLDrawable d) {
            this.urlDrawable = d;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String source = params[0];
            // A failed fetch or an undecodable image gives null, which leaves the placeholder. A
            // decoded image gets its own size as bounds, so that the placeholder draws it.
            try (InputStream is = new URL(source).openStream()) {
                Drawable image = Drawable.createFromStream(is, source);
                if (image != null)
                    image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                return image;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable result) {

            // A null result leaves the placeholder untouched.
            if (result != null) {
                // Swap default missing-drawable for the one loaded from the source
                if (nomeSito.equals(Constants.JUVENTUS_COM)) {
                    // Scales the image to half the container width while keeping its aspect ratio.
                    // With a container 800px wide and a 200x100 image, the multiplier is 2.0 and
                    // the bounds are 400x200. The width is halved with int division first, so 801
                    // also gives 400.
                    float multiplier = (float) (container.getMeasuredWidth() / 2) / result.getIntrinsicWidth();
                    // The placeholder and the loaded image get the same bounds, and the container
                    // height then grows by the scaled height.
                    urlDrawable.setBounds(0, 0, 0 + container.getMeasuredWidth()/2, (int)(result.getIntrinsicHeight()*multiplier));
                    result.setBounds(0, 0, 0 + container.getMeasuredWidth()/2, (int)(result.getIntrinsicHeight()*multiplier));
                    // Cache this drawable for later use:
                    urlDrawable.drawable = result;
                    // Force html to redraw (lies on TextView to do so)
                    container.invalidate();
                    // Force to update/recalculate the size the TextView
                    container.setHeight(container.getHeight() + (int)(result.getIntrinsicHeight()*multiplier));
                } else {
                    // Change the size of the under drawable
                    urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());
                    // Cache this drawable for later use:
                    urlDrawable.drawable = result;
                    // Force html to redraw (lies on TextView to do so)
                    container.invalidate();
                    // Force to update/recalculate the size the TextView
                    container.setHeight(container.getHeight() + result.getIntrinsicHeight());
                }

                container.setEllipsize(null); // Must do or else the image won't show
            }
        }
    }

}
