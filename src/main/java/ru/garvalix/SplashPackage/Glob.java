/*
 * Holds the ad unit ids and the privacy policy address that the screens read, plus loaders for two
 * ad networks. The interstitial loaders keep the ad in a static field so a later screen can reach
 * it. The banner loaders create an ad view, add it to the caller's container and start its
 * request.
 */
package ru.garvalix.SplashPackage;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad unit ids, the privacy policy address and the ad loaders that the screens share.
 */
public class Glob {

    public static String privacy_policy = "https://example.com/privacy_policy.html";

    // The ad services' published test units; the publisher's own units replace them for release.
    public static String Interstitial = "ca-app-pub-3940256099942544/1033173712";
    public static String Banner1 = "ca-app-pub-3940256099942544/6300978111";
    static String FbInterstitial = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    static String FbBanner = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

    public static InterstitialAd interstitial_google;
    public static com.facebook.ads.InterstitialAd interstitialAd;

    public static void LoadGoogleInterstitial(Context context, String adUnitId) {
        // Each call replaces the previous interstitial, so only the most recently loaded one can
        // be reached through this field.
        interstitial_google = new InterstitialAd(context);
        interstitial_google.setAdUnitId(adUnitId);
        interstitial_google.loadAd(new AdRequest.Builder().build());
    }

    public static void Loadfbinterstitial(Context context) {
        // The other network's interstitial is loaded the same way, with its placement id from
        // FbInterstitial, and it replaces any earlier one in interstitialAd.
        interstitialAd = new com.facebook.ads.InterstitialAd(context, FbInterstitial);
        interstitialAd.loadAd();
    }

    public static void loadGoogleBanner(Context context, RelativeLayout container, String adUnitId) {
        AdView adView = new AdView(context);
        // AdSize.BANNER is the standard 320 by 50 banner. The other network's banner below asks
        // for its 50-high size too.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void AddNativeFbCode(Context context, LinearLayout container) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, FbBanner,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}
