package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for the analytics service's event logger: no analytics server is reached here, so it
 * does nothing.
 */
public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
