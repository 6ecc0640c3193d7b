/*
 * Shows a bitmap scaled by a shared zoom factor and lets the user trace a closed lasso over it.
 * onTouch converts each touch to bitmap coordinates and appends it to the static mPoint list. It
 * closes the loop when the finger comes back near the first point, or when it lifts after enough
 * points. ScaleGestureListener changes the static scaleValue during pinches, and onDraw rebuilds
 * the path from mPoint on every frame. Because mPoint and main_bit are static, a new instance
 * replaces them for all readers, and scaleValue carries over from earlier instances.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.freecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a bitmap with a dashed lasso outline that follows touch points. Points are stored in bitmap
 * coordinates: the view coordinates divided by the zoom.
 */
public class FreeCropView extends View implements
        View.OnTouchListener {
    /**
     * While true, touches add points. Once the loop closes it becomes false, and later touches are
     * still converted and logged but no longer change the path.
     */
    boolean flgPathDraw = true;
    boolean isRunning = false;
    /**
     * The first traced point. The loop is closed by appending this same object again at the end of
     * mPoint.
     */
    Point mfirstpoint = null;
    Point mlastpoint = null;
    public static List<Point> mPoint;
    private Paint mPaint;
    static Bitmap main_bit;
    int bit_width;
    int bit_height;
    int display_Width;
    int display_height;
    int spareWidth;
    int spareHeight;
    private ScaleGestureDetector scale_gesture;
    /**
     * Zoom factor shared by every instance and by ScaleGestureListener, which keeps it between 0.1
     * and 5. It starts at 1 and the constructor does not reset it.
     */
    public static float scaleValue = 1f;
    /**
     * Stays false until the first point is stored; after that, each new point is checked against
     * mfirstpoint.
     */
    boolean isTouch;
    ViewGroup.LayoutParams layoutParam;
    Context context;

    public FreeCropView(Context context, Bitmap bit) {
        super(context);
        main_bit = bit;
        bit_width = bit.getWidth();
        bit_height = main_bit.getHeight();
        System.out.println("img_width" + bit_width + "img_height" + bit_height);
        DisplayMetrics display = getResources().getDisplayMetrics();
        display_Width = display.widthPixels;
        display_height = display.heightPixels;
        // Each spare size stays 0 when the bitmap is larger on that side. A 1080 px wide display
        // and an 800 px bitmap give spareWidth = 280.
        if (bit_width <= display_Width) {
            spareWidth = display_Width - bit_width;
        }
        if (bit_height <= display_height) {
            spareHeight = display_height - bit_height;
        }
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 10 px on and 20 px off, with the pattern starting 5 px in.
        DashPathEffect effect = new DashPathEffect(new float[]{10, 20}, 5);
        mPaint.setPathEffect(effect);
        mPaint.setStrokeWidth(5);
        mPaint.setColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On a hardware-accelerated canvas, setShadowLayer draws shadows only for text, so the
            // view uses a software layer to get the shadow under the path.
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        }
        // The shadow has a blur radius of 5.5 px, an offset of 6 px right and down, and
        // half-transparent black colour (alpha 0x80).
        mPaint.setShadowLayer(5.5f, 6.0f, 6.0f, 0x80000000);
        layoutParam = new ViewGroup.LayoutParams(main_bit.getWidth(), main_bit.getHeight());
        setOnTouchListener(this);
        mPoint = new ArrayList<>();
        isTouch = false;
        // The listener keeps this view so it can invalidate it after each zoom change.
        scale_gesture = new ScaleGestureDetector(context, new ScaleGestureListener(this));
    }

    private boolean TouchPath(Point firstPoint, Point lastPoint) {
        // Two points match when each coordinate differs by at most 2 (the bound of 3 is strict).
        // For example, a start at (100,100) matches (102,98) but not (103,100).
        if (lastPoint.x - 3 < firstPoint.x && firstPoint.x < lastPoint.x + 3
                && lastPoint.y - 3 < firstPoint.y && firstPoint.y < lastPoint.y + 3) {

            // With fewer than 10 stored points nothing counts as closed, so touches near the start
            // at the very beginning cannot end the trace.
            if (mPoint.size() < 10) {
                return false;
            }
            return true;
        }

        return false;
    }

    public boolean getBooleanValue() {
        return isRunning;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The scale applies to both bitmap and path, so the stored points show under the finger.
        canvas.scale(scaleValue, scaleValue);
        canvas.drawBitmap(main_bit, 0, 0, null);
        Path mPath = new Path();
        boolean first = true;
        // Walks the points two at a time. Index 0 starts the path, an even index with a following
        // point draws a quadratic curve from that control point to the next, and a final unpaired
        // index draws a line. With 5 points this gives moveTo p0, quadTo(p2, p3), lineTo p4, so p1
        // is skipped.
        for (int i = 0; i < mPoint.size(); i += 2) {
            Point point = mPoint.get(i);
            if (first) {
                first = false;
                mPath.moveTo(point.x, point.y);

            } else if (i < mPoint.size() - 1) {
                Point next = mPoint.get(i + 1);
                mPath.quadTo(point.x, point.y, next.x, next.y);

            } else {
                mlastpoint = mPoint.get(i);
                mPath.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(mPath, mPaint);
    }

    public static boolean isCrop() {
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector sees every event first, including events while a trace is being
        // drawn, so a pinch also adds points taken from the first pointer.
        scale_gesture.onTouchEvent(event);
        Point pt = new Point();
        // Dividing by the zoom maps view pixels to bitmap pixels, truncated by the int cast. At
        // scaleValue 2, a touch at (400, 300) is stored as (200, 150).
        pt.x = (int) (event.getX() / scaleValue);
        pt.y = (int) (event.getY() / scaleValue);
        if (flgPathDraw) {
            if (!isTouch) {
                mPoint.add(pt);
            } else {
                // Once at least 10 points exist, a point within 2 px of the start closes the loop
                // with the start object itself and ends drawing.
                if (comparepoint(mfirstpoint, pt)) {
                    mPoint.add(mfirstpoint);
                    flgPathDraw = false;
                    isCrop();
                }else {
                    mPoint.add(pt);
                }
            }
            if (!isTouch) {
                mfirstpoint = pt;
                isTouch = true;
            }
        }
        invalidate();
        Log.e("Hi  ==>", "Size: " + pt.x + " " + pt.y);
        // A lift far from the start, after more than 12 points, closes the loop by appending the
        // start point. A lift near the start was already handled above. With 12 or fewer points
        // the trace stays open, and the next touch appends to it because isTouch stays true.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mlastpoint = pt;
            if (flgPathDraw) {
                if (mPoint.size() > 12) {
                    if (!comparepoint(mfirstpoint, mlastpoint)) {
                        flgPathDraw = false;
                        mPoint.add(mfirstpoint);
                        isCrop();
                    }
                }
            }


        }
        // Returning true consumes each event, so the view keeps getting the move and up events of
        // the gesture.
        return true;
    }

    /**
     * This is the closing test onTouch uses, with the same 3 px box and 10-point minimum as
     * TouchPath.
     */
    private boolean comparepoint(Point firstPoint, Point lastPoint) {
        if (lastPoint.x - 3 < firstPoint.x && firstPoint.x < lastPoint.x + 3
                && lastPoint.y - 3 < firstPoint.y && firstPoint.y < lastPoint.y + 3) {
            if (mPoint.size() < 10) {
                return false;
            }
            return true;
        }
        return false;
    }
}
