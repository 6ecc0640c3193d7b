/*
 * Stand-in for the Facebook Audience Network SDK's AdSize (com.facebook.android:
 * audience-network-sdk, not served by any registry here): an AdView size; nothing here reads it, as no ad is ever drawn.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}
