/*
 * Walks feed XML with a pull parser from the first event to END_DOCUMENT: an opening item or entry
 * tag starts a record, child start tags fill its fields, and the closing tag appends it to the
 * result. Both readers get their parser from newParser and, on a parse or read error, log it and
 * return what they have collected.
 */
package it.raf.notiziebianconere.util;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import it.raf.notiziebianconere.model.RSSItem;
import it.raf.notiziebianconere.model.YouTubeVideo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the items of an RSS feed and the entries of the channel's Atom video feed. A missing feed
 * gives an empty list, a malformed one the entries read before the fault.
 */
public class RSSParser {

    private static final String TAG = "RSSParser";

    public static List<RSSItem> getRSSItems(String xml) {
        List<RSSItem> items = new ArrayList<RSSItem>();
        if (xml == null)
            return items;
        // Null outside an item, so channel-level tags such as the feed's own title are not taken
        // as news fields.
        RSSItem item = null;
        try {
            XmlPullParser parser = newParser(xml);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Null for text events; the event checks come first in each condition, so equals
                // is never called on it then.
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG && tag.equals(Constants.TAG_ITEM)) {
                    item = new RSSItem();
                } else if (event == XmlPullParser.END_TAG && tag.equals(Constants.TAG_ITEM)) {
                    // Only closed items are kept: for
                    // <item><title>A</title></item><item><title>B</ti the second item never
                    // closes, so one item comes back.
                    items.add(item);
                    item = null;
                } else if (event == XmlPullParser.START_TAG && item != null) {
                    // nextText moves the parser to the element's end tag, so the loop's next()
                    // resumes after it; enclosure carries its value in the url attribute instead.
                    if (tag.equals(Constants.TAG_ENCLOSURE))
                        item.setEnclusure(parser.getAttributeValue(null, "url"));
                    else if (tag.equals(Constants.TAG_TITLE))
                        item.setTitle(parser.nextText());
                    else if (tag.equals(Constants.TAG_LINK))
                        item.setLink(parser.nextText());
                    else if (tag.equals(Constants.TAG_DESCRIPTION))
                        item.setDescription(parser.nextText());
                    else if (tag.equals(Constants.TAG_PUB_DATE))
                        item.setPubdate(parser.nextText());
                    else if (tag.equals(Constants.TAG_GUID))
                        item.setGuid(parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "getRSSItems: " + e.getMessage());
        }
        return items;
    }

    public static List<YouTubeVideo> getVideos(String xml) {
        List<YouTubeVideo> videos = new ArrayList<YouTubeVideo>();
        if (xml == null)
            return videos;
        // Cleared at each entry start so a value missing from one entry is not copied from the
        // previous one.
        String title = null, thumbnail = null, url = null;
        boolean inEntry = false;
        try {
            XmlPullParser parser = newParser(xml);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG && tag.equals("entry")) {
                    inEntry = true;
                    title = thumbnail = url = null;
                } else if (event == XmlPullParser.END_TAG && tag.equals("entry")) {
                    // Every closed entry becomes a video, even with fields left null.
                    videos.add(new YouTubeVideo(title, thumbnail, url));
                    inEntry = false;
                } else if (event == XmlPullParser.START_TAG && inEntry) {
                    // Of the entry's links, only one without rel or with rel alternate is taken;
                    // with several, the last wins.
                    String rel = parser.getAttributeValue(null, "rel");
                    if (tag.equals(Constants.TAG_TITLE))
                        title = parser.nextText();
                    else if (tag.equals(Constants.TAG_LINK) && (rel == null || rel.equals("alternate")))
                        url = parser.getAttributeValue(null, "href");
                    else if (tag.equals("media:thumbnail"))
                        thumbnail = parser.getAttributeValue(null, "url");
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "getVideos: " + e.getMessage());
        }
        return videos;
    }

    // Namespaces are not processed, so prefixed tags such as media:thumbnail keep their prefix.
    private static XmlPullParser newParser(String xml) throws XmlPullParserException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }
}
