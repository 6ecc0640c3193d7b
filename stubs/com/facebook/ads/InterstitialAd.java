/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd (com.facebook.android:
 * audience-network-sdk, not served by any registry here). No ad service answers here: every
 * request gets no fill, so no ad is ever loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.i("FBAds", "No fill for interstitial placement " + placementId);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Returns whether an ad was shown: never, as none is loaded. */
    public boolean show() {
        return isAdLoaded();
    }
}
