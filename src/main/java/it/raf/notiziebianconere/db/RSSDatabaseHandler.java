/*
 * Keeps a catalogue of RSS news sources in a single SQLite table and converts rows to and from
 * SitoWeb objects. On first open the helper creates the table and seeds it with a fixed set of
 * feeds. When the schema version rises, onUpgrade drops the table and rebuilds it, which throws
 * away sites added at runtime. addSite, deleteSite, getAllSites, getSite, getSitesByLanguage and
 * updateSite each open the database themselves and close it before returning. addSite and
 * updateSite match rows by RSS link, while deleteSite and getSite match them by id.
 */
package it.raf.notiziebianconere.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.raf.notiziebianconere.model.SitoWeb;

import java.util.ArrayList;
import java.util.List;

public class RSSDatabaseHandler extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 18;
	
	// Database Name
	private static final String DATABASE_NAME = "notiziebianconere.db";
	
	// Tabella
	private static final String TABLE_RSS = "SitiWeb";
	
	// Colonne Tabella
	private static final String KEY_ID = "id";
	private static final String KEY_TITLE = "title";
	private static final String KEY_LINK = "link";
	private static final String KEY_RSS_LINK = "rss_link";
	private static final String KEY_DESCRIPTION = "description";
	private static final String KEY_ICON = "icon";
	/**
	 * Language is free text, and the seeded rows use only "ITA" and "ENG".
	 */
	private static final String KEY_LANGUAGE = "language";
	
	
	public RSSDatabaseHandler(Context context) {
		// Passing a null factory gives the default cursors. DATABASE_VERSION is handed to
		// SQLiteOpenHelper here, so raising it makes the next open run onUpgrade and reseed the
		// table.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The columns are created in the order id, title, link, rss_link, description, icon,
		// language. getAllSites and getSitesByLanguage read results by position, so positions 0 to
		// 5 depend on this order.
		String CREATE_RSS_SITES_TABLE = "CREATE TABLE " + TABLE_RSS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_TITLE + " TEXT,"
				+ KEY_LINK + " TEXT," + KEY_RSS_LINK + " TEXT,"
				+ KEY_DESCRIPTION + " TEXT," + KEY_ICON + " TEXT," + KEY_LANGUAGE + " TEXT);";
		
		db.execSQL(CREATE_RSS_SITES_TABLE);
		// Seeding uses the db handed to onCreate rather than getWritableDatabase, because the
		// helper is still opening the database at this point.
		this.insertJuveSites(db);
	}
	
	// Inserisco in database Notizie Bianconere
	private void insertJuveSites(SQLiteDatabase db) {
		//TuttoSport
		ContentValues ts = new ContentValues();
		// On a freshly created table AUTOINCREMENT numbers the seeds in insertion order, so
		// TuttoSport gets id 1 and Sky Sports, the eleventh row, gets id 11. Each seeded
		// description is an empty string rather than NULL.
		ts.put(KEY_TITLE, "TuttoSport");
		ts.put(KEY_LINK, "www.tuttosport.com");
		ts.put(KEY_RSS_LINK, "http://www.tuttosport.com/rss/calcio/serie-a/juventus"); 
		ts.put(KEY_DESCRIPTION, "");
		ts.put(KEY_ICON, "http://www.assets.example/appresources/tuttosport.png");
		ts.put(KEY_LANGUAGE, "ITA");
		
		// inserging row
		db.insert(TABLE_RSS, null, ts);
		
		//Juventus.com
		ContentValues juve = new ContentValues();
		juve.put(KEY_TITLE, "Juventus.com");
		juve.put(KEY_LINK, "www.juventus.com");
		juve.put(KEY_RSS_LINK, "http://www.juventus.com/rss/news/it.xml"); 
		juve.put(KEY_DESCRIPTION, "");
		juve.put(KEY_ICON, "http://www.assets.example/appresources/juventuscom.png");
		juve.put(KEY_LANGUAGE, "ITA");
		
		// inserging row
		db.insert(TABLE_RSS, null, juve);
		
		//Calciomercato
		ContentValues cm = new ContentValues();
		cm.put(KEY_TITLE, "Calciomercato.com");
		cm.put(KEY_LINK, "www.calciomercato.com");
		cm.put(KEY_RSS_LINK, "http://www.calciomercato.com/feed/teams/juventus"); 
		cm.put(KEY_DESCRIPTION, "");
		cm.put(KEY_ICON,"http://www.assets.example/appresources/calciomercatocom.png");
		cm.put(KEY_LANGUAGE, "ITA");
		
		// inserging row
		db.insert(TABLE_RSS, null, cm);
		
		//Gazzetta
		ContentValues gaz = new ContentValues();
		gaz.put(KEY_TITLE, "Gazzetta Dello Sport");
		gaz.put(KEY_LINK, "www.gazzetta.it");
		gaz.put(KEY_RSS_LINK, "http://www.gazzetta.it/rss/Squadre/Juventus.xml"); 
		gaz.put(KEY_DESCRIPTION, "");
		gaz.put(KEY_ICON,"http://www.assets.example/appresources/gazzetta.png");
		gaz.put(KEY_LANGUAGE, "ITA");
		
		// inserging row
		db.insert(TABLE_RSS, null, gaz);
		
		//Goal.com ITA
		ContentValues goal = new ContentValues();
		goal.put(KEY_TITLE, "Goal.com");
		goal.put(KEY_LINK, "www.goal.com");
		goal.put(KEY_RSS_LINK, "http://www.goal.com/it/feeds/team-news?id=3&fmt=rss&ICID=CP_3"); 
		goal.put(KEY_DESCRIPTION, "");
		goal.put(KEY_ICON,"http://www.assets.example/appresources/goalcom.png");
		goal.put(KEY_LANGUAGE, "ITA");
		
		// inserging row
		db.insert(TABLE_RSS, null, goal);
		
		//Goal.com ENG
		ContentValues goalENG = new ContentValues();
		// Goal.com is seeded twice with the same title, link and icon. The two rows differ only in
		// RSS link and language, and since updates match on the RSS link, they stay separate rows.
		goalENG.put(KEY_TITLE, "Goal.com");
		goalENG.put(KEY_LINK, "www.goal.com");
		goalENG.put(KEY_RSS_LINK, "http://www.goal.com/en/feeds/team-news?id=3&fmt=rss&ICID=CP_3"); 
		goalENG.put(KEY_DESCRIPTION, "");
		goalENG.put(KEY_ICON,"http://www.assets.example/appresources/goalcom.png");
		goalENG.put(KEY_LANGUAGE, "ENG");
		
		// inserging row
		db.insert(TABLE_RSS, null, goalENG);
		
		//Juventus.com English
		ContentValues juveENG = new ContentValues();
		juveENG.put(KEY_TITLE, "Juventus.com");
		juveENG.put(KEY_LINK, "www.juventus.com");
		juveENG.put(KEY_RSS_LINK, "http://www.juventus.com/rss/news/en.xml"); 
		juveENG.put(KEY_DESCRIPTION, "");
		juveENG.put(KEY_ICON, "http://www.assets.example/appresources/juventuscom.png");
		juveENG.put(KEY_LANGUAGE, "ENG");
		
		// inserging row
		db.insert(TABLE_RSS, null, juveENG);
		
		//DailyMail
		ContentValues dm = new ContentValues();
		dm.put(KEY_TITLE, "DailyMail");
		dm.put(KEY_LINK, "www.dailymail.co.uk");
		dm.put(KEY_RSS_LINK, "http://www.dailymail.co.uk/sport/teampages/juventus.rss"); 
		dm.put(KEY_DESCRIPTION, "");
		dm.put(KEY_ICON, "http://www.assets.example/appresources/dailymail.png");
		dm.put(KEY_LANGUAGE, "ENG");
		
		// inserging row
		db.insert(TABLE_RSS, null, dm);
		
		//BWRAO
		ContentValues bwrao = new ContentValues();
		bwrao.put(KEY_TITLE, "Black & White & Read All Over");
		bwrao.put(KEY_LINK, "www.blackwhitereadallover.com");
		bwrao.put(KEY_RSS_LINK, "http://feeds.feedburner.com/sportsblogs/blackwhitereadallover.xml"); 
		bwrao.put(KEY_DESCRIPTION, "");
		bwrao.put(KEY_ICON, "http://www.assets.example/appresources/bwra.png");
		bwrao.put(KEY_LANGUAGE, "ENG");
		
		// inserging row
		db.insert(TABLE_RSS, null, bwrao);
		
		//Football.co.uk
		ContentValues footballUK = new ContentValues();
		footballUK.put(KEY_TITLE, "Football.co.uk");
		footballUK.put(KEY_LINK, "www.football.com");
		footballUK.put(KEY_RSS_LINK, "http://www.football.co.uk/teams/juventus/rss.xml"); 
		footballUK.put(KEY_DESCRIPTION, "");
		footballUK.put(KEY_ICON, "http://www.assets.example/appresources/footballco.png");
		footballUK.put(KEY_LANGUAGE, "ENG");
		
		// inserging row
		db.insert(TABLE_RSS, null, footballUK);
		
		//Sky Sports
		ContentValues sky = new ContentValues();
		sky.put(KEY_TITLE, "Sky Sports");
		sky.put(KEY_LINK, "www.skysports.com");
		sky.put(KEY_RSS_LINK, "http://www1.skysports.com/feeds/12961/news.xml"); 
		sky.put(KEY_DESCRIPTION, "");
		sky.put(KEY_ICON, "http://www.assets.example/appresources/skysports.png");
		sky.put(KEY_LANGUAGE, "ENG");
		
		// inserging row
		db.insert(TABLE_RSS, null, sky);
	}
	
	// Aggiungo un nuovo sito web
	public void addSite(SitoWeb site) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		// These values carry no icon or language, so a newly inserted site has NULL in both
		// columns and never matches the equality test in getSitesByLanguage. When the link already
		// exists, updateSite writes the icon from the site instead.
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, site.getTitle());
		values.put(KEY_LINK, site.getLink());
		values.put(KEY_RSS_LINK, site.getRSSLink());
		values.put(KEY_DESCRIPTION, site.getDescription());

		// Inserimento nel database solo se non già esiste
		if(!this.isSiteExists(db, site.getRSSLink())) {
			// Inserging row
			db.insert(TABLE_RSS, null, values);
		} else {
			// Update
			this.updateSite(site);
		}
		
		db.close();
	}
	
	// Cancello sito
	public void deleteSite(SitoWeb site) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on id, so the site must carry the id read back from the table, for example from
		// getAllSites. An id with no row deletes nothing.
		db.delete(TABLE_RSS, KEY_ID + " = ?",
				new String[] { String.valueOf(site.getId()) });
		db.close();
	}
	
	public List<SitoWeb> getAllSites() {
		List<SitoWeb> siteArray = new ArrayList<SitoWeb>();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_RSS;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// Looping attraverso tutte le righe e aggiungo alll'array SitesArray
		while (cursor.moveToNext()) {
			SitoWeb site = new SitoWeb();
			// The id is read as text and parsed into an int.
			site.setId(Integer.parseInt(cursor.getString(0)));
			site.setTitle(cursor.getString(1));
			site.setLink(cursor.getString(2));
			site.setRSSLink(cursor.getString(3));
			site.setDescription(cursor.getString(4));
			// Column 6, language, is not read, so the returned sites carry no language from the
			// table.
			site.setIcon(cursor.getString(5));
			// Aggiungo alla lista
			siteArray.add(site);
		}
		
		// Chiusura cursore
		cursor.close();
		// Chiusura database
		db.close();

		// Return the list
		return siteArray;
	}
	
	
	// Read di un singolo sito
	public SitoWeb getSite(int id) {
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.query(TABLE_RSS, new String[] { KEY_ID,
			KEY_TITLE, KEY_LINK, KEY_RSS_LINK, KEY_DESCRIPTION, KEY_ICON }, KEY_ID + "=?",
			new String[] { String.valueOf(id) }, null, null, null, null);
	// An id with no row gives null.
	if (cursor != null && !cursor.moveToFirst()) {
		// The cursor and database are closed on this early return as well as on the normal path.
		cursor.close();
		db.close();
		return null;
	}
		
		SitoWeb site = new SitoWeb();
		// Each isNull check leaves the matching SitoWeb field at its default when the column is
		// NULL. This happens, for example, with the icon of a row inserted by addSite.
		if(!cursor.isNull(0))
			site.setId(cursor.getInt(0));
		if(!cursor.isNull(1))
			site.setTitle(cursor.getString(1));
		if(!cursor.isNull(2))
			site.setLink(cursor.getString(2));
		if(!cursor.isNull(3))
			site.setRSSLink(cursor.getString(3));
		if(!cursor.isNull(4))
			site.setDescription(cursor.getString(4));
		if(!cursor.isNull(5))
			site.setIcon(cursor.getString(5));
	
		cursor.close();
		db.close();
		return site;
	}
	
	// Siti in lingua specificata (ENG-ITA-...-)
	public List<SitoWeb> getSitesByLanguage(String lang) {
		List<SitoWeb> siteArray = new ArrayList<SitoWeb>();

		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_RSS + " WHERE language = ?";

		SQLiteDatabase db = this.getReadableDatabase();
		// The comparison is an exact, case-sensitive text match. "ITA" returns the five Italian
		// seeds and "ENG" the six English ones, while "ita" returns nothing.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(lang) });
		
		// Looping attraverso tutte le righe e aggiungo alll'array SitesArray
		while (cursor.moveToNext()) {
			SitoWeb site = new SitoWeb();
			site.setId(Integer.parseInt(cursor.getString(0)));
			site.setTitle(cursor.getString(1));
			site.setLink(cursor.getString(2));
			site.setRSSLink(cursor.getString(3));
			site.setDescription(cursor.getString(4));
			site.setIcon(cursor.getString(5));
			// Aggiungo alla lista
			siteArray.add(site);
		}
		
		// Chiusura cursore
		cursor.close();
		// Chiusura database
		db.close();
		
		// Return the list
		return siteArray;
	}
	
	/**
	 * Works on the caller's open database and does not close it, so addSite can still insert
	 * through the same handle afterwards.
	 */
	public boolean isSiteExists(SQLiteDatabase db, String rssLink) {
		String sql = "SELECT 1 FROM SitiWeb WHERE rss_link = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(rssLink) });
		// SELECT 1 yields one row per match, so any count above zero means the link is present.
		boolean exists = (cursor.getCount() > 0);
		cursor.close();
		return exists;
	}
	
	// Updating
	public int updateSite(SitoWeb site) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Rows are matched by rss_link, which makes the RSS link act as the key here. Every row
		// sharing the link is overwritten. The return value is the number of rows changed, which
		// is 0 when no row has that link.
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, site.getTitle());
		values.put(KEY_LINK, site.getLink());
		values.put(KEY_RSS_LINK, site.getRSSLink());
		values.put(KEY_DESCRIPTION, site.getDescription());
		values.put(KEY_ICON, site.getIcon());
		
		// Update
		int ret = db.update(TABLE_RSS, values, KEY_RSS_LINK + " = ?",
				new String[] { String.valueOf(site.getRSSLink()) });
		
		// Chiusura database
		db.close();
		return ret;
	}
	
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading keeps no data: the table is dropped and onCreate rebuilds it with only the
		// seeded sites.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RSS);
		onCreate(db);
	}
}
