/*
 * Checks that images in HTML turned into spans by URLImageParser first appear as URLDrawable
 * placeholders and are filled later from the network, with every fetch going to TestHost's local
 * server. The test builds the spans, runs the main looper until a fetched drawable arrives, then
 * checks the sizes on the placeholder, on its inner drawable and on the TextView.
 */
package it.raf.notiziebianconere;

import static it.raf.notiziebianconere.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import it.raf.notiziebianconere.util.Constants;
import it.raf.notiziebianconere.util.URLDrawable;
import it.raf.notiziebianconere.util.URLImageParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class URLImageParserTest {

    /**
     * Encodes a blank RGB image of the given size as PNG bytes, so the server returns a real image
     * with known dimensions.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Parses a single img tag with a fresh URLImageParser bound to the view and site, and returns
     * the drawable of the one ImageSpan that results.
     */
    private static URLDrawable placeholder(TextView view, String site, String source) {
        Spanned html = Html.fromHtml("<p>Goal<img src=\"" + source + "\"></p>", new URLImageParser(view, view.getContext(), site), null);
        return (URLDrawable) html.getSpans(0, html.length(), ImageSpan.class)[0].getDrawable();
    }

    @Test
    public void placeholderIsFilledWithFetchedImageAndSized() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (TestHost server = new TestHost().serve("http://img.example/a.png", png(200, 100))
                .serve("http://www.juventus.com/media/b.png", png(200, 100))) {
            TextView view = new TextView(context);
            URLDrawable image = placeholder(view, "Goal.com", "http://img.example/a.png");
            // This URL is not served, so TestHost answers it with a 404.
            URLDrawable missing = placeholder(view, "Goal.com", "http://img.example/none.png");
            waitFor(() -> image.drawable != null);
            assertEquals(new Rect(0, 0, 200, 100), image.getBounds());
            assertEquals(new Rect(0, 0, 200, 100), image.drawable.getBounds());
            assertEquals(100, view.getMaxHeight());

            TextView juventus = new TextView(context);
            // Measures the view at exactly 801 pixels wide before the image arrives; the asserts
            // below then expect the 200 by 100 image to be shown at 400 by 200, keeping its 2:1
            // ratio.
            juventus.measure(View.MeasureSpec.makeMeasureSpec(801, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            // The relative source is served only under the Juventus site's host, so this
            // placeholder is filled only if the parser resolves the path against that host.
            URLDrawable path = placeholder(juventus, Constants.JUVENTUS_COM, "/media/b.png");
            waitFor(() -> path.drawable != null);
            assertEquals(new Rect(0, 0, 400, 200), path.getBounds());
            assertEquals(new Rect(0, 0, 400, 200), path.drawable.getBounds());
            // The unserved image leaves its placeholder without a drawable.
            assertNull(missing.drawable);
        }
    }
}
