package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the second ad service's banner view: no ad server answers here, so it never loads
 * and draws nothing.
 */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
