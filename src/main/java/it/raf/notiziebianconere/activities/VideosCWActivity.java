/*
 * Fetches the club channel's video feed once, when the screen is created, and lists its entries as
 * cards in a vertical RecyclerView. VideosTask downloads and parses on a background thread and
 * installs the adapter in onPostExecute, so the list stays empty until then.
 */
package it.raf.notiziebianconere.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import it.raf.notiziebianconere.R;
import it.raf.notiziebianconere.adapters.VideoCardViewAdapter;
import it.raf.notiziebianconere.http.HttpHandler;
import it.raf.notiziebianconere.model.YouTubeVideo;
import it.raf.notiziebianconere.util.Constants;
import it.raf.notiziebianconere.util.RSSParser;

import java.util.List;

/**
 * Shows the videos of the club's channel as cards; a tapped card opens its video.
 */
public class VideosCWActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.action_videos);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Without a layout manager the RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The feed URL is the task's only parameter, read back as urls[0].
        new VideosTask().execute(Constants.VIDEOS_FEED_URL);
    }

    // Fetches and reads the channel's feed off the main thread, then shows its videos
    private class VideosTask extends AsyncTask<String, Void, List<YouTubeVideo>> {
        @Override
        protected List<YouTubeVideo> doInBackground(String... urls) {
            return RSSParser.getVideos(HttpHandler.getJSONStringFromURL(urls[0]));
        }

        @Override
        protected void onPostExecute(List<YouTubeVideo> videos) {
            // Runs on the main thread, where the adapter may be set; a null or empty feed gives
            // zero cards.
            recyclerView.setAdapter(new VideoCardViewAdapter(VideosCWActivity.this, videos));
        }
    }
}
