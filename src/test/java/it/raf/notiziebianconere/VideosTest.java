/*
 * Tests the two ways the app lists YouTube videos. The first test starts VideosCWActivity against
 * a served Atom feed, waits until the background load sets the RecyclerView's adapter, then binds
 * cards by hand and taps one. The second gives VideoListAdapter fixed YouTubeVideo items and
 * checks that it binds and reuses a row. Cards are read back through their title text and through
 * the URI that the shared ImageLoader holds for the thumbnail view.
 */
package it.raf.notiziebianconere;

import static it.raf.notiziebianconere.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.raf.notiziebianconere.activities.MainActivity;
import it.raf.notiziebianconere.activities.VideosCWActivity;
import it.raf.notiziebianconere.adapters.VideoCardViewAdapter;
import it.raf.notiziebianconere.adapters.VideoListAdapter;
import it.raf.notiziebianconere.model.YouTubeVideo;
import it.raf.notiziebianconere.util.Constants;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * Two entries: the first has an alternate link plus a media group with its own title and
     * thumbnail; the second has no media group and puts a self link before its alternate link, so
     * the tap below must pick the alternate one, watch?v=b2.
     */
    static final String ATOM = "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
            + "<title>Juventus</title><link rel=\"alternate\" href=\"http://www.youtube.com/user/juventus\"/>"
            + "<entry><title>Goal of the week</title><link rel=\"alternate\" href=\"http://www.youtube.com/watch?v=a1\"/>"
            + "<media:group><media:title>Goal</media:title><media:thumbnail url=\"http://i.ytimg.example/a1.jpg\"/></media:group></entry>"
            + "<entry><title>Highlights</title><link rel=\"self\" href=\"http://x.example/self\"/>"
            + "<link rel=\"alternate\" href=\"http://www.youtube.com/watch?v=b2\"/></entry></feed>";

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.tvVideoTitle)).getText().toString();
    }

    /**
     * Asks the ImageLoader singleton which URI it is loading into the thumbnail view; callers test
     * only the prefix, so anything the loader adds after the URI does not matter.
     */
    private static String thumbnail(View card) {
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) card.findViewById(R.id.ivVThumbnail));
    }

    @Test
    public void videosScreenShowsFeedCardsAndOpensTappedVideo() throws Exception {
        try (TestHost server = new TestHost().serve(Constants.VIDEOS_FEED_URL, ATOM)) {
            VideosCWActivity activity = Robolectric.buildActivity(VideosCWActivity.class).setup().get();
            RecyclerView recycler = activity.findViewById(R.id.recycler);
            // The adapter is set only after the feed arrives off the main thread, so the test
            // pumps the main looper until it appears.
            waitFor(() -> recycler.getAdapter() != null);
            VideoCardViewAdapter adapter = (VideoCardViewAdapter) recycler.getAdapter();
            assertEquals(2, adapter.getItemCount());
            VideoCardViewAdapter.VideoCardViewHolder card = adapter.onCreateViewHolder(recycler, 0);
            adapter.onBindViewHolder(card, 0);
            // The card shows the entry's title, not the shorter media:title "Goal".
            assertEquals("Goal of the week", title(card.itemView));
            assertTrue(thumbnail(card.itemView).startsWith("http://i.ytimg.example/a1.jpg"));

            // Rebinding the same holder to position 1 shows that a tap follows the item bound
            // last.
            adapter.onBindViewHolder(card, 1);
            card.itemView.performClick();
            // Robolectric records the intent instead of starting anything; it must be a VIEW of
            // the second entry's alternate link.
            Intent video = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertEquals("http://www.youtube.com/watch?v=b2", video.getDataString());
        }
    }

    @Test
    public void videoListAdapterBindsAndReusesRows() throws Exception {
        try (TestHost server = new TestHost()) {
            // A fully set-up MainActivity supplies the context for inflating rows, and the open
            // TestHost keeps any fetch it starts on the local server.
            MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            VideoListAdapter adapter = new VideoListAdapter(host, R.layout.card_video_layout, Arrays.asList(
                    new YouTubeVideo("First", "http://i.example/1.jpg", "http://v.example/1"),
                    new YouTubeVideo("Second", "http://i.example/2.jpg", "http://v.example/2")));
            ListView parent = new ListView(host);
            View row = adapter.getView(0, null, parent);
            assertEquals("First", title(row));
            assertTrue(thumbnail(row).startsWith("http://i.example/1.jpg"));
            // Passing the first row back as the convert view must return that same object, rebound
            // to the second video's title and thumbnail.
            assertSame(row, adapter.getView(1, row, parent));
            assertEquals("Second", title(row));
            assertTrue(thumbnail(row).startsWith("http://i.example/2.jpg"));
        }
    }
}
