/*
 * Downloads the body of a URL with a plain GET and returns it as text without parsing it. Any
 * exception, including a malformed URL or a network failure, is logged and turns into a null
 * result. The connection is disconnected in every case.
 */
package it.raf.notiziebianconere.http;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {
	
	private static final String TAG = "HttpHandler";

    public HttpHandler() {
    }

    public static String getJSONStringFromURL(String urlString) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // HttpURLConnection throws an IOException here for error statuses such as 404, so
            // those also end in a null return.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            return convertInputStreamToString(in);        

        } catch ( Exception e) {
            Log.e(TAG, "Exception : ", e);
            return null;
        } finally {
            // The body is read before this runs; disconnecting releases the socket, error or not.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }

    /**
     * Transform a stream into a string
     */
    private static String convertInputStreamToString(InputStream is) {
        String line = "";
        StringBuilder result = new StringBuilder();

        // Uses the platform default charset. readLine strips line endings and one "\n" is appended
        // after each line, so "a\r\nb" becomes "a\nb\n".
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        try {
            while ((line = rd.readLine()) != null) {
                result.append(line).append("\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If reading fails partway, the exception is only printed and the text gathered so far is
        // returned.
        return result.toString();
    }
}
