package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: no ad server answers here, so it never loads and
 * draws nothing.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * This accepts a missing size or unit id. The library's loadAd throws IllegalStateException
     * unless both were set.
     */
    public void loadAd(AdRequest request) {
    }
}
