/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms:play-services-ads,
 * not served by any registry here): told when an AdView's request brought no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
