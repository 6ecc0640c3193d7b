package com.daltavia.birthdayname.songmaker.birthdayframe.stickerView;

import android.content.Context;
import android.util.TypedValue;

public class HelperImgFunctions {

    /**
     * Converts dp to whole pixels for the device's screen density, e.g. 200dp is 400px at 2.0.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
