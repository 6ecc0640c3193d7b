/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (com.google.android.gms:
 * play-services-ads, not served by any registry here): told how an interstitial request ended.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
