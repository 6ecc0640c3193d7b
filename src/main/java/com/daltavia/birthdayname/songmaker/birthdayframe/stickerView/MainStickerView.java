/*
 * Draws a gray outline, 2dp wide, over its children while its border flag is on; that flag is its
 * only state, and it handles no touches itself.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.stickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sticker whose visible border marks it as selected. The editors clear its border along with
 * the text stickers' and implement its TouchEventListener.
 */
public class MainStickerView extends FrameLayout {

    public interface TouchEventListener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onDelete();

        void onDoubleTap();

        void onEdit(View v, String text);
    }

    private final Paint borderPaint = new Paint();
    private boolean borderVisible = false;

    public MainStickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(HelperImgFunctions.dpToPx(context, 2));
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // Redraws so the outline appears or vanishes at once.
        invalidate();
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the outline lies on top of them.
        super.dispatchDraw(canvas);
        if (borderVisible) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole line
            // inside the view: at 2dp = 4px, the rectangle starts at 2px.
            float half = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
