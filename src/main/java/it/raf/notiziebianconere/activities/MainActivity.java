/*
 * Switches one ListView between two modes: the news sites for the device language and the news of
 * one tapped site. The items field is the mode flag, null for sites; onItemClick and onBackPressed
 * branch on it, FeedTask sets it when a feed arrives, and showSites clears it. News rows hand
 * their fields to ArticoloDetailActivity, and the videos menu item opens VideosCWActivity.
 */
package it.raf.notiziebianconere.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import it.raf.notiziebianconere.R;
import it.raf.notiziebianconere.adapters.RSSItemsAdapter;
import it.raf.notiziebianconere.adapters.SitesArrayAdapter;
import it.raf.notiziebianconere.db.RSSDatabaseHandler;
import it.raf.notiziebianconere.http.HttpHandler;
import it.raf.notiziebianconere.model.RSSItem;
import it.raf.notiziebianconere.model.SitoWeb;
import it.raf.notiziebianconere.util.Constants;
import it.raf.notiziebianconere.util.RSSParser;
import it.raf.notiziebianconere.util.Utilities;

import java.util.List;
import java.util.Locale;

/**
 * Launcher screen: lists the news sites of the app's language; a tapped site shows its news, a
 * tapped news item opens its detail.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Read once in onCreate and given as is to the site adapter, so a tapped position indexes
     * straight into it.
     */
    private List<SitoWeb> sites;
    // The news of the open site, null while the sites are listed
    private List<RSSItem> items;
    /**
     * Name of the site whose news is listed; sent to the detail screen with every article.
     */
    private String nomeSito;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        // Only an Italian default locale picks the Italian sites; any other language, such as fr,
        // gets the English list.
        String lang = Locale.getDefault().getLanguage().equals("it") ? Constants.ITA : Constants.ENG;
        sites = new RSSDatabaseHandler(this).getSitesByLanguage(lang);
        showSites();
    }

    private void showSites() {
        // Clearing items first is what puts taps and the back key back into site mode.
        items = null;
        setTitle(R.string.app_name);
        listView.setAdapter(new SitesArrayAdapter(this, R.layout.row_site, sites));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (items == null) {
            // Without a network the tap only shows a toast; no task starts and the site list
            // stays.
            if (!Utilities.haveNetworkConnection(this)) {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            // A fresh task per tap, since an AsyncTask instance can run only once.
            new FeedTask(sites.get(position)).execute();
        } else {
            RSSItem item = items.get(position);
            Intent intent = new Intent(this, ArticoloDetailActivity.class);
            intent.putExtra(Constants.TAG_TITLE, item.getTitle());
            intent.putExtra(Constants.TAG_LINK, item.getLink());
            intent.putExtra(Constants.TAG_DESCRIPTION, item.getDescription());
            intent.putExtra(Constants.NOME_SITO, nomeSito);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // In news mode back returns to the site list instead of closing the screen.
        if (items != null)
            showSites();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_videos) {
            startActivity(new Intent(this, VideosCWActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Fetches and reads a site's feed off the main thread, then lists its news
    private class FeedTask extends AsyncTask<Void, Void, List<RSSItem>> {
        private final SitoWeb site;

        FeedTask(SitoWeb site) {
            this.site = site;
        }

        @Override
        protected List<RSSItem> doInBackground(Void... params) {
            // Runs off the main thread; a null download becomes an empty list in RSSParser.
            return RSSParser.getRSSItems(HttpHandler.getJSONStringFromURL(site.getRSSLink()));
        }

        @Override
        protected void onPostExecute(List<RSSItem> result) {
            // Setting items only here, on the main thread, keeps the screen in site mode until the
            // news have arrived, so earlier taps still count as site taps.
            items = result;
            nomeSito = site.getTitle();
            setTitle(nomeSito);
            listView.setAdapter(new RSSItemsAdapter(MainActivity.this, R.layout.row_news, items));
        }
    }
}
