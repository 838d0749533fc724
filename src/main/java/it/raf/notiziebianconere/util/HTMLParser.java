package it.raf.notiziebianconere.util;

import android.util.Log;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Segment;
import net.htmlparser.jericho.Source;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * Pulls article bodies and league data out of web pages by looking up elements by CSS class or id.
 */
public class HTMLParser {

    public HTMLParser() { }

    /**
     * Get the html content of an article
     * @param articleUrl  URL
     * @param site  name of the news site
     * @return string html content of the article
     */
    public String getArticleText(String articleUrl, String site){
        Source doc = null;
        String content = "";
        try {
            doc = new Source(new URL(articleUrl));
        } catch (IOException e) {
            // A page that can't be fetched gives the empty content.
            e.printStackTrace();
            return content;
        }
        // look up the article body by the site's CSS class
        if(site.equals(Constants.TUTTOJUVE)){
            // Only the first element with the class is used, and get(0) throws if the page has
            // none.
            Element elem = doc.getAllElementsByClass("testo_align").get(0);
            content = elem.getContent().toString();
        }
        else if(site.equals(Constants.TUTTOSPORT)){
            Element elem = doc.getAllElementsByClass("txt_pt_left").get(0);
            content = elem.getContent().toString();
        }
        else if(site.equals(Constants.JU29RO)){
            Element elem = doc.getAllElementsByClass("article-content").get(0);
            content = elem.getContent().toString();
        }
        else if(site.equals(Constants.CANALE_JUVE)){
            Element elem = doc.getAllElementsByClass("content").get(0);
            content = elem.getContent().toString();
        }
        else if(site.equals(Constants.JUVENTUS_COM)){
            Element elem = doc.getAllElementsByClass("searchable").get(0);
            content = elem.getContent().toString();
        }
        else if(site.equals(Constants.CALCIOMERCATO_COM)){
            // For this site, the first img inside the element with id "article" is prepended,
            // so content is that image's HTML followed by the first "text" block.
            List<Element> divs = doc.getAllElementsByClass("text");
            Element articlePrincipal = doc.getElementById("article");
            List<Element> imgs = articlePrincipal.getAllElements("img");
            if(imgs.size() > 0)
                content = content + imgs.get(0).toString();
            Element elem = divs.get(0);
            content = content + elem.getContent().toString();
        }
        else if(site.equals(Constants.GOAL_COM)){
            // Same pattern: the first "article-image" element, if any, goes before the first
            // "article-text" element.
            List<Element> divs = doc.getAllElementsByClass("article-text");
            List<Element> imgs = doc.getAllElementsByClass("article-image");
            Log.i("GOAL_COM", " Image size " + imgs.size());
            if(imgs.size() > 0) {
                Log.i("GOAL_COM", " Testo " + imgs.get(0).toString());
                content = content + imgs.get(0).toString();
            }
            Element elem = divs.get(0);
            content = content + elem.getContent().toString();
        }
        return content;
    }

    /**
     * Get the Serie A standings
     * @return standings as text, one row per line
     */
    public String getClassifica(){
        Source doc = null;
        String classifica = "";
        try {
            doc = new Source(new URL("http://www.legaseriea.it/it/serie-a-tim/classifica-estesa/classifica"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Each table row becomes one line, with every cell preceded by a space and the row
            // ending in "\n". For example, cells "1", "Team", "30" give " 1 Team 30\n". Any
            // failure in this block is printed, and the rows built so far are returned.
            List<Element> divs = doc.getElementById("_BDC_classifica_estesa_WAR_LegaCalcioBDC_classifica_estesa").getAllElements("tr");
            for (Element row: divs ){
                List<Element> column = row.getAllElements("td");
                for(Element c: column )
                    classifica = classifica + " " + c.getTextExtractor().toString();
                classifica = classifica + "\n";
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return classifica;
    }

    /**
     * Get the Serie A results of a matchday
     * @param giornata  1,2,3,4,ecc...
     * @return string html of the results
     */
    public String getRisultati(int giornata) {
        // giornata is appended unchecked as the matchday query value.
        String url = "http://www.legaseriea.it/it/serie-a-tim/campionato-classifica?p_p_id=BDC_tabellone_partite_giornata_WAR_LegaCalcioBDC&p_p_lifecycle=0&p_p_state=normal&p_p_mode=view&p_p_col_id=column-1&p_p_col_count=1&_BDC_tabellone_partite_giornata_WAR_LegaCalcioBDC_numeroGiornata=" + giornata;
        Segment doc = null;
        try {
            doc = new Source(new URL(url));
        } catch (IOException e) {
            // A page that can't be fetched gives an empty string, as getClassifica does.
            e.printStackTrace();
            return "";
        }
        // Returns the HTML of the first "chart_boxes" element; get(0) throws if there is none.
        Element divs = doc.getAllElementsByClass("chart_boxes").get(0);
        return divs.toString();
    }
}
