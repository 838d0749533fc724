package it.raf.notiziebianconere.persistence;

import android.content.Context;
import android.util.Log;

import it.raf.notiziebianconere.http.HttpHandler;
import it.raf.notiziebianconere.model.SitoWeb;
import it.raf.notiziebianconere.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns site lists in JSON, read from the bundled asset or fetched from a URL, into SitoWeb lists.
 */
public class JSONHandler {

    private Context context;

    // JSON Node names
    private static final String NEWS_SITES = "newsSites";
    private static final String NAME = "name";
    private static final String LINK = "link";
    private static final String RSS_LINK = "rssLink";
    private static final String ICON = "icon";

    public JSONHandler(Context context) {
        this.context = context;
    }

    /*
        Get json string from assets
     */
    public String getJSONStringFromAsset() {
        // Stays null if the asset can't be opened or read, so callers must handle a null result.
        String json = null;
        try {

            InputStream is = context.getAssets().open("newsSites.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The asset bytes are decoded as UTF-8.
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            Log.e("IOException", "getJSONStringFromAsset: " + ex.getLocalizedMessage());

        }
        return json;
    }

    /**
     *  Get json string from URL
     * @param url
     * @return json as string
     */
    public String getJsonFromUrl(String url){
        return HttpHandler.getJSONStringFromURL(url);
    }

    /**
     * Get json string from URL
     * @param url
     * @param language
     * @return Json as string
     */
    public String getJsonFromUrl(String url, String language){
        // The language is lowercased and appended as the only query parameter. For example, "ENG"
        // gives url + "?language=eng", the same form as Constants.JSON_URL_ENG.
        return HttpHandler.getJSONStringFromURL(url + "?" + Constants.LANGUAGE + "=" + language.toLowerCase(Locale.ROOT));
    }

    /**
     * Get all news sites
     *
     * @param json
     * @return ArrayList SitoWeb
     */
    public ArrayList<SitoWeb> getNewsSites(String json) {
        // Expects a top-level array whose objects use the keys "title", "link", "rss" and "icon",
        // not the NAME and RSS_LINK keys. A malformed document or a missing key ends parsing
        // early, and the sites added before the error are still returned, so the list may be
        // partial or empty.
        ArrayList<SitoWeb> arrSitiWebJuve = new ArrayList<SitoWeb>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                SitoWeb sito = new SitoWeb();
                // Creating new site and adding it to array list
                sito.setTitle(jsonObject.getString("title"));
                sito.setLink(jsonObject.getString(LINK));
                sito.setRSSLink(jsonObject.getString("rss"));
                sito.setIcon(jsonObject.getString(ICON));
                arrSitiWebJuve.add(sito);
            }
        } catch (JSONException ex) {
            Log.e("JSONException", "getAllNewsSites: " + ex.getLocalizedMessage());
        }
        return arrSitiWebJuve;
    }

    /**
     * Get the news sites listed under the "newsSites" node
     *
     * @param json
     * @param language
     * @return ArrayList SitoWeb
     */
    public ArrayList<SitoWeb> getNewsSitesByLanguage(String json, String language) {
        // Expects an object with a "newsSites" array whose entries use "name", "link", "rssLink"
        // and "icon". On any JSONException the sites parsed so far are returned.
        ArrayList<SitoWeb> arrSitiWebJuve = new ArrayList<SitoWeb>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray(NEWS_SITES);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Reuses jsonObject for each entry, since the outer object isn't needed once its
                // array has been taken.
                jsonObject = jsonArray.getJSONObject(i);
                SitoWeb sito = new SitoWeb();
                // Creating new site and adding it to array list
                sito.setTitle(jsonObject.getString(NAME));
                sito.setLink(jsonObject.getString(LINK));
                sito.setRSSLink(jsonObject.getString(RSS_LINK));
                sito.setIcon(jsonObject.getString(ICON));
                arrSitiWebJuve.add(sito);
            }
        } catch (JSONException ex) {
            Log.e("JSONException", "getAllNewsSites: " + ex.getLocalizedMessage());
        }
        return arrSitiWebJuve;
    }
}
