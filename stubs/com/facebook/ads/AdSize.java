/*
 * Stand-in for the Facebook Audience Network SDK's AdSize (com.facebook.android:
 * audience-network-sdk, not served by any registry here): the size of an AdView.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
