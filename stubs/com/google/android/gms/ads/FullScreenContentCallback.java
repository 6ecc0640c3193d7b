/*
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (com.google.android.gms:
 * play-services-ads, not served by any registry here): told when a shown full-screen ad is
 * closed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdDismissedFullScreenContent();
}
