/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView (com.google.android.gms:
 * play-services-ads, not served by any registry here). No ad service answers here: every
 * request fails with no fill, reported to the AdListener on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // No ad is drawn here, so the size is not kept.
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(new LoadAdError("No fill for ad unit " + adUnitId));
            }
        });
    }
}
