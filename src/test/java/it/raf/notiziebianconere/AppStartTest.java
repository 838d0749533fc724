/*
 * Robolectric tests of the launcher flow and the RSS reader. Each screen test opens a TestHost in
 * try-with-resources so it is closed afterwards; serve pairs a URL with the body to return and
 * asked lists the URLs requested. The news flow taps row 2, waits for FeedTask to swap the
 * adapter, opens an article and steps back; the other tests cover the Italian locale, a tap
 * without network and RSSParser on good, cut-off and null input.
 */
package it.raf.notiziebianconere;

import static it.raf.notiziebianconere.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.raf.notiziebianconere.activities.ArticoloDetailActivity;
import it.raf.notiziebianconere.activities.MainActivity;
import it.raf.notiziebianconere.activities.VideosCWActivity;
import it.raf.notiziebianconere.adapters.RSSItemsAdapter;
import it.raf.notiziebianconere.adapters.SitesArrayAdapter;
import it.raf.notiziebianconere.model.RSSItem;
import it.raf.notiziebianconere.util.Constants;
import it.raf.notiziebianconere.util.RSSParser;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Must equal the RSS link of the site at row 2 in the English list, the row the tests tap.
     */
    static final String FEED_URL = "http://www.dailymail.co.uk/sport/teampages/juventus.rss";
    /**
     * The first item fills all six fields and escapes its description, which the parser returns
     * unescaped as <p>Body</p>; the second has only a title and link, so its missing enclosure
     * stays null.
     */
    static final String FEED = "<rss><channel><title>Daily</title><link>http://dm.example/</link>"
            + "<item><title>First</title><link>http://dm.example/1</link><description>&lt;p&gt;Body&lt;/p&gt;</description>"
            + "<pubDate>Mon, 01 Jun 2026</pubDate><enclosure url=\"http://dm.example/1.jpg\"/><guid>g1</guid></item>"
            + "<item><title>Second</title><link>http://dm.example/2</link></item></channel></rss>";

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void applicationInitialisesImageLoaderAndLauncherOpens() throws Exception {
        try (TestHost server = new TestHost()) {
            Context app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof NBApplication);
            assertTrue(ImageLoader.getInstance().isInited());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // The title comes from showSites, which sets the app name.
            assertEquals("Notizie Bianconere", activity.getSupportActionBar().getTitle());
            shadowOf(activity).clickMenuItem(R.id.action_videos);
            assertEquals(VideosCWActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listsSitesShowsTappedSiteNewsAndOpensArticle() throws Exception {
        try (TestHost server = new TestHost().serve(FEED_URL, FEED)) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Wi-Fi gets true where the no-connection test passes false, so here the connection
            // check lets the tap fetch.
            TestHost.setNetwork(activity, ConnectivityManager.TYPE_WIFI, "WIFI", true, true);
            TestHost.setNetwork(activity, ConnectivityManager.TYPE_MOBILE, "MOBILE", false, true);
            ListView list = activity.findViewById(R.id.list);
            // Six English sites under the test's default locale; row 2 is DailyMail, whose host
            // shows as its link.
            assertEquals(6, list.getAdapter().getCount());
            View row = list.getAdapter().getView(2, null, list);
            assertEquals("DailyMail", text(row, R.id.tvNomeSito));
            assertEquals("www.dailymail.co.uk", text(row, R.id.link));
            assertNotNull(((ImageView) row.findViewById(R.id.ivIcon)).getDrawable());

            list.performItemClick(row, 2, 2);
            // FeedTask fills the list asynchronously, so the test waits for the news adapter
            // before reading rows.
            waitFor(() -> list.getAdapter() instanceof RSSItemsAdapter);
            assertEquals("DailyMail", activity.getSupportActionBar().getTitle());
            assertEquals(2, list.getAdapter().getCount());
            View news = list.getAdapter().getView(0, null, list);
            assertEquals("First", text(news, R.id.title));
            assertEquals("Mon, 01 Jun 2026", text(news, R.id.pub_date));
            assertNotNull(((ImageView) news.findViewById(R.id.ivThumb)).getDrawable());

            list.performItemClick(news, 0, 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ArticoloDetailActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("First", started.getStringExtra(Constants.TAG_TITLE));
            assertEquals("http://dm.example/1", started.getStringExtra(Constants.TAG_LINK));
            assertEquals("<p>Body</p>", started.getStringExtra(Constants.TAG_DESCRIPTION));
            // Read with the literal NOME_SITO, so the test relies on that being the value of
            // Constants.NOME_SITO.
            assertEquals("DailyMail", started.getStringExtra("NOME_SITO"));

            // Back in news mode brings back the site adapter and must not finish the activity.
            activity.onBackPressed();
            assertTrue(list.getAdapter() instanceof SitesArrayAdapter);
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void listsItalianSitesUnderItalianLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // Set before the activity is built because onCreate reads the locale; restored in finally
        // so later tests keep theirs.
        Locale.setDefault(Locale.ITALY);
        try (TestHost server = new TestHost()) {
            ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.list);
            assertEquals(5, list.getAdapter().getCount());
            assertEquals("TuttoSport", ((SitesArrayAdapter) list.getAdapter()).getItem(0).getTitle());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withoutConnectionTappedSiteShowsMessageAndFetchesNothing() throws Exception {
        try (TestHost server = new TestHost().serve(FEED_URL, FEED)) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestHost.setNetwork(activity, ConnectivityManager.TYPE_WIFI, "WIFI", false, true);
            TestHost.setNetwork(activity, ConnectivityManager.TYPE_MOBILE, "MOBILE", false, true);
            ListView list = activity.findViewById(R.id.list);
            // A null row is enough because onItemClick reads only the position.
            list.performItemClick(null, 2, 2);
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            // Gives any started task time to finish and post its result before the adapter and the
            // request log are checked.
            Thread.sleep(300);
            shadowOf(activity.getMainLooper()).idle();
            assertTrue(list.getAdapter() instanceof SitesArrayAdapter);
            assertFalse(server.asked.contains(FEED_URL));
        }
    }

    @Test
    public void rssReaderTakesItemFieldsAndStopsAtMalformedFeed() {
        List<RSSItem> items = RSSParser.getRSSItems(FEED);
        assertEquals(2, items.size());
        RSSItem first = items.get(0);
        assertEquals("http://dm.example/1", first.getLink());
        assertEquals("http://dm.example/1.jpg", first.getEnclusure());
        assertEquals("g1", first.getGuid());
        assertNull(items.get(1).getEnclusure());
        assertEquals("Second", items.get(1).getTitle());

        // The second item is cut off, so only the first, closed one is returned.
        assertEquals(1, RSSParser.getRSSItems("<rss><item><title>A</title></item><item><title>B</ti").size());
        assertTrue(RSSParser.getRSSItems(null).isEmpty());
    }
}
