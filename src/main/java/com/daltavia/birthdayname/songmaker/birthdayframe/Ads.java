package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads the Facebook and AdMob ads the screens show. The unit ids are placeholders, not real
 * keys. When no ad comes, every screen works as before and shows no ad.
 */
public class Ads {
    private static final String TAG = "Ads";
    private static final String FB_INTERSTITIAL_ID = "YOUR_PLACEMENT_ID_INTERSTITIAL";
    private static final String FB_NATIVE_ID = "YOUR_PLACEMENT_ID_NATIVE";
    private static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000002";
    private static final String ADMOB_NATIVE_ID = "ca-app-pub-0000000000000000/0000000003";

    /**
     * The AdMob interstitial an earlier request loaded; null until one loads and again once the
     * shown one is closed.
     */
    private static InterstitialAd admobInterstitial;

    /** Starts loading a Facebook interstitial; the caller shows it once isAdLoaded(). */
    public static com.facebook.ads.InterstitialAd loadFBFull(Activity activity) {
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, FB_INTERSTITIAL_ID);
        interstitialAd.loadAd();
        return interstitialAd;
    }

    /**
     * Requests an AdMob interstitial for a later screen and returns the one an earlier request
     * loaded, or null.
     */
    public static InterstitialAd loadAdmobFull(Activity activity) {
        InterstitialAd.load(activity, ADMOB_INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
            }
        });
        return admobInterstitial;
    }

    /** Puts an AdMob banner into the container and loads it. */
    public static void bannerLoad(Activity activity, LinearLayout container) {
        loadAdView(activity, container, AdSize.BANNER, ADMOB_BANNER_ID);
    }

    /**
     * Requests a Facebook ad for the native layout and an AdMob medium-rectangle ad for the
     * AdMob container.
     */
    public static void nativeLoad(Activity activity, NativeAdLayout nativeAdLayout, LinearLayout admobContainer) {
        com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(activity, FB_NATIVE_ID, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        nativeAdLayout.addView(fbAdView);
        fbAdView.loadAd();
        loadAdView(activity, admobContainer, AdSize.MEDIUM_RECTANGLE, ADMOB_NATIVE_ID);
    }

    /** For a shown AdMob interstitial: once it is closed it is dropped, so it is not shown twice. */
    public static FullScreenContentCallback AdCallBack(Context context) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                admobInterstitial = null;
            }
        };
    }

    // An ad view that gets no ad is taken out of its container again.
    private static void loadAdView(Activity activity, final LinearLayout container, AdSize adSize, String adUnitId) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                container.removeView(adView);
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
