package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's start-up call: no crash server is reached here, so it
 * does nothing.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
