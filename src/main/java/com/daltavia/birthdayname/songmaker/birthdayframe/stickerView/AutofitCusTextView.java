package com.daltavia.birthdayname.songmaker.birthdayframe.stickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.daltavia.birthdayname.songmaker.birthdayframe.AppHelper;

/**
 * A movable sticker box holding either text, sized to fit the box, or an image. The editors add
 * it to their sticker container and find the selected sticker by its visible border.
 */
public class AutofitCusTextView extends RelativeLayout {

    public interface TouchEventListener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onDelete();

        void onDoubleTap();

        void onEdit(View v, String text);
    }

    private final AppCompatTextView textView;
    private final ImageView imageView;
    private final Paint borderPaint = new Paint();
    private boolean borderVisible = false;
    private TouchEventListener listener;
    private int shadowColor;
    private int shadowProg;
    private float lastRawX, lastRawY;

    public AutofitCusTextView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new AppCompatTextView(context);
        textView.setGravity(Gravity.CENTER);
        // The text size is chosen between 8sp and 200sp so the whole text fits the box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 200, 1, TypedValue.COMPLEX_UNIT_SP);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(HelperImgFunctions.dpToPx(context, 2));
    }

    /**
     * Applies the whole detail. If AppHelper.dra is set at this moment it becomes the sticker's
     * image and the text is hidden; the text is still kept and returned by getText.
     */
    public void setTextInfo(TextStickerDetail info) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(info.getWIDTH(), info.getHEIGHT());
        } else {
            lp.width = info.getWIDTH();
            lp.height = info.getHEIGHT();
        }
        setLayoutParams(lp);
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
        setRotation(info.getROTATION());
        textView.setText(info.getTEXT());
        setTextFont("font/" + info.getFONT_NAME());
        textView.setTextColor(info.getTEXT_COLOR());
        textView.setAlpha(info.getTEXT_ALPHA() / 100f);
        shadowColor = info.getSHADOW_COLOR();
        shadowProg = info.getSHADOW_PROG();
        applyShadow();
        imageView.setImageDrawable(AppHelper.dra);
        imageView.setVisibility(AppHelper.dra != null ? VISIBLE : GONE);
        textView.setVisibility(AppHelper.dra != null ? INVISIBLE : VISIBLE);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    /**
     * The seek bar progress is the shadow radius in pixels; 0 removes the shadow.
     */
    public void setTextShadowProg(int prog) {
        shadowProg = prog;
        applyShadow();
    }

    /**
     * assetPath is a full path inside assets, e.g. "font/textfont.ttf".
     */
    public void setTextFont(String assetPath) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
    }

    public void setbgimg(Drawable drawable) {
        setBackground(drawable);
    }

    public Drawable getbgimg() {
        return getBackground();
    }

    private void applyShadow() {
        textView.setShadowLayer(shadowProg, 0, 0, shadowColor);
    }

    /**
     * Down tells the editor first (it clears every border) and then selects this sticker; a drag
     * moves the sticker by the finger's movement; up tells the editor again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(this);
                setBorderVisibility(true);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(this);
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderVisible) {
            float half = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
