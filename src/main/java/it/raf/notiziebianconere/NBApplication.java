/*
 * Application subclass that, once per process start, sets up the shared ImageLoader singleton with
 * a default configuration before any activity is created.
 */
package it.raf.notiziebianconere;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
        // Built from the application context so the loader holds no activity.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}
}
