package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size.
 */
public class AdSize {

    /**
     * This carries no size, unlike the library's BANNER, which is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
