/*
 * Holds app-wide state as mutable static fields that any class can read or write directly, with no
 * accessors or synchronization.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class AppHelper {
    public static Drawable dra, free_corp_btm, freecrop;
    public static boolean removeall = false;
    public static Bitmap cake_frame_img, shape_corp_btm, selected_image, cropimg;
    public static int img_bg;
    public static String finalfile;
    public static String select_txt = "";
    public static String songName;
    public static String store_song_name;
    /**
     * Written before each share and read back by onShare.
     */
    public static String imgpath = "";
    public static boolean actonoff = false;
    public static boolean songunderprocesser = false;

}
