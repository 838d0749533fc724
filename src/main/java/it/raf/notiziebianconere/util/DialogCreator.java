package it.raf.notiziebianconere.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import it.raf.notiziebianconere.BuildConfig;
import it.raf.notiziebianconere.R;

/**
 * Builds the app's dialogs.
 */
public class DialogCreator {

    /**
     * Shows the app's name and version, with a button that closes the dialog.
     */
    public static void showAboutDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.version, BuildConfig.VERSION_NAME))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
