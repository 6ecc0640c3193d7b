/*
 * Stand-in for PushDownAnim (com.thekhaeng:pushdown-anim-click, not served by any registry here):
 * the views given shrink while pressed and spring back on release; clicks still reach their
 * OnClickListener.
 */
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim implements View.OnTouchListener {
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    // Scale modes of setScale: MODE_SCALE takes the pressed scale itself (0.97 = 97 %),
    // MODE_STATIC_DP the number of dp the view shrinks by.
    private static final int MODE_SCALE = 0;
    private static final int MODE_STATIC_DP = 1;

    private final View[] views;
    private int scaleMode = MODE_SCALE;
    private float scaleSize = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View[] views) {
        this.views = views;
        for (View view : views) {
            view.setOnTouchListener(this);
        }
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        return new PushDownAnim(views);
    }

    public PushDownAnim setScale(int mode, float scale) {
        scaleMode = mode;
        scaleSize = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float scale = pressedScale(view);
            view.animate().scaleX(scale).scaleY(scale)
                    .setDuration(durationPush).setInterpolator(interpolatorPush).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f)
                    .setDuration(durationRelease).setInterpolator(interpolatorRelease).start();
        }
        // Not consumed: the view's own touch handling still makes the click.
        return false;
    }

    private float pressedScale(View view) {
        if (scaleMode != MODE_STATIC_DP) {
            return scaleSize;
        }
        // The larger side loses scaleSize dp; a view no larger than that keeps its size.
        float shrink = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scaleSize,
                view.getResources().getDisplayMetrics());
        float size = Math.max(view.getWidth(), view.getHeight());
        return size > shrink ? (size - shrink) / size : 1f;
    }
}
