package ru.garvalix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Flags that the screens share, the addresses of the app's services and the connectivity check.
 */
public class Key {

    /** True when MainActivity was opened with the start button, false with the creation button. */
    public static boolean check = false;
    /** True when the recordings screen is opened as MainActivity's tab, false from the start screen. */
    public static boolean from = false;

    /** The promoted-app list service; by default the stand-in server on this machine. */
    public static String service_link = "http://localhost:8080/apps";
    /** The song search service; the URL-encoded query is appended to it. */
    public static String search_link = "http://localhost:8080/search?q=";

    /**
     * Counts a connecting network as online, as SplashActivity.isOnline does.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Without an active network this is null, meaning offline. A connecting network counts as
        // online, so a request can still fail.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
