/*
 * Offers static helpers for checking network connectivity and converting density-independent
 * pixels to screen pixels.
 */
package it.raf.notiziebianconere.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class Utilities {

    /**
     * Check if network connection is available
     *
     * @param context  Context
     * @return exist internet connection
     */
    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Only networks typed WIFI or MOBILE, compared without case, count, and each must be both
        // connected and available; a device with only other network types reports false.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected() && ni.isAvailable())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected() && ni.isAvailable())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     *  Converting dp to pixel
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by the screen density over the 160 dpi baseline; on a 480 dpi screen, 8 dp gives
        // 8 × 3 = 24 px. The float cast keeps fractions, so 240 dpi gives 1.5 rather than 1.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

}
