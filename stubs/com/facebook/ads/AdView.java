/*
 * Stand-in for the Facebook Audience Network SDK's AdView (com.facebook.android:
 * audience-network-sdk, not served by any registry here). No ad service answers here: every
 * request gets no fill, so the view stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.i("FBAds", "No fill for placement " + placementId);
    }
}
