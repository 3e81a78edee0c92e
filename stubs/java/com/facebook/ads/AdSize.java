package com.facebook.ads;

/**
 * Stand-in for the second ad service's banner size.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
