package ru.garvalix.SplashPackage;

import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches a JSON object over HTTP; call it off the main thread.
 */
public class JSONParser {

    /**
     * Returns the response body of a GET on url as a JSONObject, or null when the request or the
     * parse fails.
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // \A matches only at the start of input, so next() returns the whole body as one
                // token. An empty body is parsed as "" and fails.
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return new JSONObject(scanner.hasNext() ? scanner.next() : "");
            } finally {
                // Try-with-resources has already closed the stream by the time this runs.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("JSONParser", "Request to " + url + " failed: " + e);
            return null;
        }
    }
}
