/*
 * Gathers shared string keys, feed URLs, news site names and RSS tag names used across the app.
 * Site names are matched with exact equals in HTMLParser, which picks the article-body class per
 * site, and in URLImageParser, so their spelling and case must match what callers pass in.
 */
package it.raf.notiziebianconere.util;

public class Constants {

    public static final boolean BUILD_PLAY_STORE = true;

    //Json Language
    public static final String LANGUAGE = "language";
    /**
     * JSONHandler lowercases the language before appending it as a query parameter, so ITA turns
     * JSON_URL into the same address as JSON_URL_ITA.
     */
    public static final String ITA = "ITA";
    public static final String ENG = "ENG";

    //Json Urls
    public static final String JSON_URL = "https://www.newsfeed.example/getJuventusNewsSites.php";
    public static final String JSON_URL_ITA = "https://www.newsfeed.example/getJuventusNewsSites.php?language=ita";
    public static final String JSON_URL_ENG = "https://www.newsfeed.example/getJuventusNewsSites.php?language=eng";

    // Atom feed of the club's video channel
    public static final String VIDEOS_FEED_URL = "http://www.youtube.com/feeds/videos.xml?user=juventus";

    // Names sites as const
    public static final String JUVENTIKNOWS = "JuventiKnows";
    /**
     * For this site URLImageParser prepends its host to each image source and scales images to
     * half the view width.
     */
    public static final String JUVENTUS_COM = "Juventus.com";
    public static final String MY_JUVENTUS = "MyJuventus.net";
    public static final String SKY_SPORTS = "Sky Sports";
    public static final String GOAL_COM = "Goal.com";
    public static final String CALCIOMERCATO_COM = "Calciomercato.com";
    /**
     * HTMLParser reads this site's body from the first element with class txt_pt_left.
     */
    public static final String TUTTOSPORT = "TuttoSport";
    public static final String SPORT_NOW = "SportNow.it";
    public static final String CANALE_JUVE = "Canale Juve";
    public static final String SKY_SPORT_IT = "Sky Sport";
    public static final String JU29RO = "Ju29ro";
    public static final String TUTTOJUVE = "TuttoJuve";
    public static final String BLACKWHITEREDALLOVER = "Black & White & Read All Over";

    public static final String IS_TWOPANE = "TWOPANE";
    public static final String WEBSITE =  "WEBSITE";
    public static final String ID =  "ID";
    public static final String NOME_SITO =  "NOME_SITO";
    public static final String APP_OPEN_COUNT = "OpenCount";
    public static final String IS_FIRST_RUN = "IsFirstRun";
    public static final String IS_FIRST_RUN_COOKIES = "IsFirstRunCookies";
    public static final String IS_RATED = "IsRated";
    public static final float TOOLBAR_ELEVATION = 5.0f;

    /**
     * RSS XML tags
     */
    public static String TAG_CHANNEL = "channel";
    /**
     * Element names as they appear in RSS XML, case included; TAG_LANGUAGE holds the same text as
     * LANGUAGE.
     */
    public static String TAG_TITLE = "title";
    public static String TAG_LINK = "link";
    public static String TAG_DESCRIPTION = "description";
    public static String TAG_PUB_DATE = "pubDate";
    public static String TAG_ITEM = "item";
    public static String TAG_GUID = "guid";
    public static String TAG_ENCLOSURE = "enclosure";
    public static String TAG_LANGUAGE = "language";




}
