/*
 * Tests the two site sources. RSSDatabaseHandler starts seeded with 11 sites, 5 Italian and 6
 * English; adding a site whose links match an existing one replaces it, and onUpgrade brings back
 * the seed. JSONHandler reads the bundled asset and a server reply per language, dropping entries
 * that lack fields.
 */
package it.raf.notiziebianconere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.raf.notiziebianconere.db.RSSDatabaseHandler;
import it.raf.notiziebianconere.model.SitoWeb;
import it.raf.notiziebianconere.persistence.JSONHandler;
import it.raf.notiziebianconere.util.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiteDataTest {

    @Test
    public void databaseSeedsReadsAddsUpdatesDeletesAndReseeds() {
        RSSDatabaseHandler db = new RSSDatabaseHandler(RuntimeEnvironment.getApplication());
        List<SitoWeb> all = db.getAllSites();
        assertEquals(11, all.size());
        assertEquals(5, db.getSitesByLanguage(Constants.ITA).size());
        assertEquals(6, db.getSitesByLanguage(Constants.ENG).size());
        // Looks a site up by the id of the third listed row; an unknown id gives null.
        SitoWeb calciomercato = db.getSite(all.get(2).getId());
        assertEquals("Calciomercato.com", calciomercato.getTitle());
        assertEquals("http://www.calciomercato.com/feed/teams/juventus", calciomercato.getRSSLink());
        assertNull(db.getSite(999));

        // The added site stays out of the English count, which remains 6.
        db.addSite(new SitoWeb("Fan Blog", "www.fan.example", "http://fan.example/rss", "Fans", null));
        assertEquals(12, db.getAllSites().size());
        assertEquals(6, db.getSitesByLanguage(Constants.ENG).size());
        // Same link and RSS link with a new title and icon: the count stays 12 and the last row
        // shows the new values, so the row is updated, not duplicated.
        db.addSite(new SitoWeb("Fan Blog Daily", "www.fan.example", "http://fan.example/rss", "Fans", "http://fan.example/i.png"));
        all = db.getAllSites();
        assertEquals(12, all.size());
        SitoWeb fan = all.get(11);
        assertEquals("Fan Blog Daily", fan.getTitle());
        assertEquals("http://fan.example/i.png", fan.getIcon());

        db.deleteSite(fan);
        assertEquals(11, db.getAllSites().size());
        db.addSite(fan);
        // Re-added, then an upgrade from 18 to 19 drops it and leaves the 11 seeded sites.
        db.onUpgrade(db.getWritableDatabase(), 18, 19);
        assertEquals(11, db.getAllSites().size());
    }

    @Test
    public void sitesFromBundledJsonAndFromServerByLanguage() throws Exception {
        JSONHandler json = new JSONHandler(RuntimeEnvironment.getApplication());
        List<SitoWeb> bundled = json.getNewsSites(json.getJSONStringFromAsset());
        assertEquals(11, bundled.size());
        assertEquals("TuttoSport", bundled.get(0).getTitle());
        assertEquals("http://www.tuttosport.com/rss/calcio/serie-a/juventus", bundled.get(0).getRSSLink());
        // Bundled sites carry no id.
        assertNull(bundled.get(0).getId());

        // Broken has only a name, so just Ju29ro comes back.
        String served = "{\"newsSites\":[{\"name\":\"Ju29ro\",\"link\":\"www.ju29ro.com\",\"rssLink\":\"http://ju29ro.example/rss\","
                + "\"icon\":\"http://ju29ro.example/i.png\"},{\"name\":\"Broken\"}]}";
        // The handler must request the base URL with ?language=ita appended, since only that URL
        // is served.
        try (TestHost server = new TestHost().serve("http://sites.example/list.php?language=ita", served)) {
            List<SitoWeb> ita = json.getNewsSitesByLanguage(json.getJsonFromUrl("http://sites.example/list.php", Constants.ITA), Constants.ITA);
            assertEquals(1, ita.size());
            assertEquals("Ju29ro", ita.get(0).getTitle());
            assertEquals("http://ju29ro.example/rss", ita.get(0).getRSSLink());
        }
        // The bundled format uses title, link, rss and icon keys; B lacks fields and is dropped.
        assertEquals(1, json.getNewsSites("[{\"title\":\"A\",\"link\":\"a\",\"rss\":\"r\",\"icon\":\"i\"},{\"title\":\"B\"}]").size());
        // A reply without newsSites gives an empty list.
        assertTrue(json.getNewsSitesByLanguage("{}", Constants.ENG).isEmpty());
    }
}
