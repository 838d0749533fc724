package it.raf.notiziebianconere;

import android.app.Application;

import b.a.a.b.d;
import b.a.a.b.e;

public class NBApplication extends Application {
	
	public enum TrackerName {
		APP_TRACKER,
	    GLOBAL_TRACKER,
	    ECOMMERCE_TRACKER
	}
	
	private static final String PROPERTY_ID = "UA-00000000-0";

	public NBApplication() {
	    super();
	}

	@Override
	public void onCreate() {
	    super.onCreate();
        // Runs once per process, before any activity is created.
        d.g().h(e.a(getApplicationContext()));
	}
}
