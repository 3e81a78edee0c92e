package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting service's kit: empty, handed to Fabric.with.
 */
public class Crashlytics {
}
