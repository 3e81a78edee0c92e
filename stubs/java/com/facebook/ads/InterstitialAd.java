package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the second ad service's interstitial: no ad server answers here, so it never loads.
 */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
