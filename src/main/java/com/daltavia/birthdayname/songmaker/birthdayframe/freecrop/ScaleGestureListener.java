/*
 * Applies pinch gestures to FreeCropView's shared zoom factor and redraws the view it was built
 * with.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.freecrop;

import android.view.ScaleGestureDetector;

public class ScaleGestureListener extends
        ScaleGestureDetector.SimpleOnScaleGestureListener {
    final FreeCropView freeCrop;

    public ScaleGestureListener(FreeCropView freeCropView) {
        freeCrop = freeCropView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        FreeCropView.scaleValue *= detector.getScaleFactor();
        // Clamps the zoom to 0.1–5. A factor of 1.5 applied to a zoom of 4 gives 5, not 6.
        FreeCropView.scaleValue = Math.max(0.1f, Math.min(
                FreeCropView.scaleValue, 5.0f));
        freeCrop.invalidate();
        return true;
    }
}
