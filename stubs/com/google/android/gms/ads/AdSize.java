/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (com.google.android.gms:play-services-ads,
 * not served by any registry here): a banner size; nothing here reads it, as no ad is ever drawn.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
