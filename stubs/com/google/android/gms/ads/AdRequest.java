/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms:play-services-ads,
 * not served by any registry here): a request for one ad, made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
