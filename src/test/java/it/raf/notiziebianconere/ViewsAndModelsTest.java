/*
 * Checks small pieces of the app with no screen behind them: PatchedTextView's fallback when spans
 * break the framework, Utilities' network check and dp conversion, and that RSSItem and SitoWeb
 * come back unchanged from a Parcel. Network states are set through TestHost.setNetwork on
 * Robolectric's shadow ConnectivityManager, and each later call replaces the earlier state for the
 * same network type.
 */
package it.raf.notiziebianconere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import it.raf.notiziebianconere.model.RSSItem;
import it.raf.notiziebianconere.model.SitoWeb;
import it.raf.notiziebianconere.util.PatchedTextView;
import it.raf.notiziebianconere.util.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndModelsTest {

    @Test
    public void patchedTextViewFallsBackToPlainTextWhenSpansMakeFrameworkThrow() {
        // A span said to start past the text's end makes the framework's copy of the spans throw.
        SpannableStringBuilder text = new SpannableStringBuilder("Derby won") {
            @Override
            public int getSpanStart(Object span) {
                // With "Derby won" nine characters long, this reports 14, past the end.
                return length() + 5;
            }
        };
        text.setSpan(new UnderlineSpan(), 0, 5, 0);
        PatchedTextView view = new PatchedTextView(RuntimeEnvironment.getApplication());
        view.setText(text);
        // A String compared by equals matches only another String, so this passes only if the view
        // ends up holding the plain characters without the spans.
        assertEquals("Derby won", view.getText());
    }

    @Test
    public void connectedOnlyThroughConnectedAvailableWifiOrMobileAndDpToPx() {
        Context context = RuntimeEnvironment.getApplication();
        TestHost.setNetwork(context, ConnectivityManager.TYPE_WIFI, "WIFI", true, false);
        TestHost.setNetwork(context, ConnectivityManager.TYPE_MOBILE, "MOBILE", false, true);
        // Wi-Fi connected but not available, mobile available but not connected, and a connected,
        // available Ethernet together must still count as no connection.
        TestHost.setNetwork(context, ConnectivityManager.TYPE_ETHERNET, "ETHERNET", true, true);
        assertFalse(Utilities.haveNetworkConnection(context));
        // The same mobile network, named in lower case and now connected and available, must
        // count.
        TestHost.setNetwork(context, ConnectivityManager.TYPE_MOBILE, "mobile", true, true);
        assertTrue(Utilities.haveNetworkConnection(context));
        TestHost.setNetwork(context, ConnectivityManager.TYPE_MOBILE, "MOBILE", false, true);
        // With mobile off again, Wi-Fi that is both connected and available is enough on its own.
        TestHost.setNetwork(context, ConnectivityManager.TYPE_WIFI, "WIFI", true, true);
        assertTrue(Utilities.haveNetworkConnection(context));

        context.getResources().getDisplayMetrics().densityDpi = 480;
        // At 480 dpi one dp is 480 / 160 = 3 pixels, so 10 dp gives exactly 30.
        assertEquals(30f, Utilities.convertDpToPixel(10f, context), 0f);
    }

    @Test
    public void modelsSurviveParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        // Three records go into one parcel and are read back in the same order: an item, a site
        // with no id, then the same site after setId(7).
        new RSSItem("Derby won", "http://a.example/1", "<p>x</p>", "Mon, 01 Jun 2026", "http://a.example/1.jpg", "g1")
                .writeToParcel(parcel, 0);
        SitoWeb site = new SitoWeb("Goal.com", "www.goal.com", "http://goal.example/rss", "", "http://goal.example/i.png");
        site.writeToParcel(parcel, 0);
        site.setId(7);
        site.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        RSSItem item = RSSItem.CREATOR.createFromParcel(parcel);
        assertEquals("Derby won", item.getTitle());
        assertEquals("http://a.example/1", item.getLink());
        assertEquals("<p>x</p>", item.getDescription());
        assertEquals("Mon, 01 Jun 2026", item.getPubdate());
        assertEquals("http://a.example/1.jpg", item.getEnclusure());
        assertEquals("g1", item.getGuid());
        SitoWeb withoutId = SitoWeb.CREATOR.createFromParcel(parcel);
        // The site written before setId must come back with a null id, not zero.
        assertNull(withoutId.getId());
        assertEquals("http://goal.example/rss", withoutId.getRSSLink());
        assertEquals("http://goal.example/i.png", withoutId.getIcon());
        SitoWeb withId = SitoWeb.CREATOR.createFromParcel(parcel);
        assertEquals(Integer.valueOf(7), withId.getId());
        assertEquals("Goal.com", withId.getTitle());
        parcel.recycle();

        // Makes fresh empty items until one has an odd hash code, then checks that an Intent
        // carrying it reports no file descriptors.
        do item = new RSSItem(); while ((item.hashCode() & 1) == 0);
        assertFalse(new Intent().putExtra("item", item).hasFileDescriptors());
    }
}
