/*
 * Stand-in for ColorSeekBar (com.github.rtugeek:colorseekbar 1.x, not served by any registry
 * here): a horizontal hue gradient; touching it reports the colour under the finger.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    // Pure hues every 60 degrees; RGB steps between them match HSV hue steps exactly.
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint paint = new Paint();
    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            int color = Color.HSVToColor(new float[]{fraction * 360f, 1f, 1f});
            if (onColorChangeListener != null) {
                // Colour bar position 0..100; there is no alpha bar, so its position is 0.
                onColorChangeListener.onColorChangeListener(Math.round(fraction * 100), 0, color);
            }
        }
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
