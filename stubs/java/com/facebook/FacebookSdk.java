package com.facebook;

import android.content.Context;

/**
 * Stand-in for the analytics service's start-up call: no analytics server is reached here, so it
 * does nothing.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
