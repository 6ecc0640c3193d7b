/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError (com.google.android.gms:
 * play-services-ads, not served by any registry here): why an ad request brought no ad.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
