/*
 * Checks the app's readers of web data against pages that TestHost serves at the exact addresses
 * they ask for: HttpHandler's plain text fetch, and HTMLParser's extraction of article bodies,
 * standings and results. Each reader gets a served case and an unserved one, which TestHost
 * answers with a 404.
 */
package it.raf.notiziebianconere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.raf.notiziebianconere.http.HttpHandler;
import it.raf.notiziebianconere.util.Constants;
import it.raf.notiziebianconere.util.HTMLParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebDataTest {
    /**
     * The results address for matchday 7; getRisultati(7) must ask for exactly this URL to get the
     * page, so getRisultati(8) hits a 404.
     */
    static final String RESULTS = "http://www.legaseriea.it/it/serie-a-tim/campionato-classifica?p_p_id=BDC_tabellone_partite_giornata_WAR_LegaCalcioBDC"
            + "&p_p_lifecycle=0&p_p_state=normal&p_p_mode=view&p_p_col_id=column-1&p_p_col_count=1"
            + "&_BDC_tabellone_partite_giornata_WAR_LegaCalcioBDC_numeroGiornata=7";

    @Test
    public void httpTextEndsEachLineAndFailuresGiveNull() throws Exception {
        try (TestHost server = new TestHost().serve("http://feed.example/a", "first\r\nsecond")) {
            // "\r\n" splits the lines, and each line, the last included, comes back ending in
            // "\n".
            assertEquals("first\nsecond\n", HttpHandler.getJSONStringFromURL("http://feed.example/a"));
            assertNull(HttpHandler.getJSONStringFromURL("http://feed.example/missing"));
            // An HTTP 404 and a string that is not a URL both give null rather than throwing.
            assertNull(HttpHandler.getJSONStringFromURL("not a url"));
        }
    }

    @Test
    public void articleBodiesStandingsAndResultsFromPages() throws Exception {
        try (TestHost server = new TestHost()
                .serve("http://www.tuttosport.com/a", "<div class=\"txt_pt_left\"><p>Body</p></div><div class=\"txt_pt_left\">x</div>")
                .serve("http://www.calciomercato.com/a", "<div id=\"article\"><img src=\"/1.jpg\"><img src=\"/2.jpg\">"
                        + "<div class=\"text\"><p>Rumour</p></div></div>")
                .serve("http://www.legaseriea.it/it/serie-a-tim/classifica-estesa/classifica",
                        "<div id=\"_BDC_classifica_estesa_WAR_LegaCalcioBDC_classifica_estesa\"><table>"
                        + "<tr><td>1</td><td>Juventus</td><td>30</td></tr><tr><td>2</td><td>Napoli</td><td>27</td></tr></table></div>")
                .serve(RESULTS, "<div class=\"chart_boxes\"><b>Juventus 2-0</b></div>")) {
            HTMLParser parser = new HTMLParser();
            // Only the inner HTML of the first txt_pt_left div is kept.
            assertEquals("<p>Body</p>", parser.getArticleText("http://www.tuttosport.com/a", Constants.TUTTOSPORT));
            // Of the two images only the first is kept, followed by the inner HTML of the text
            // div.
            assertEquals("<img src=\"/1.jpg\"><p>Rumour</p>", parser.getArticleText("http://www.calciomercato.com/a", Constants.CALCIOMERCATO_COM));
            // Each table row becomes one line, with every cell preceded by a space.
            assertEquals(" 1 Juventus 30\n 2 Napoli 27\n", parser.getClassifica());
            assertEquals("<div class=\"chart_boxes\"><b>Juventus 2-0</b></div>", parser.getRisultati(7));
            // An unserved page gives an empty string, not null.
            assertEquals("", parser.getArticleText("http://www.tuttosport.com/gone", Constants.TUTTOSPORT));
            assertEquals("", parser.getRisultati(8));
        }
    }
}
