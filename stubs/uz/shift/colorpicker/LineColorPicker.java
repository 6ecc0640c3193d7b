/*
 * Stand-in for LineColorPicker (uz.shift:colorpicker, not served by any registry here): a row
 * of colour cells from a fixed palette; touching a cell selects it and reports its colour.
 * It reads no XML attributes: the first commit's uz.shift.colorpicker.R ids do not match the
 * app's resources.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private static final int[] COLORS = {0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50,
            0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63, 0xFF795548, 0xFFFFFFFF, 0xFF000000};

    private final Paint paint = new Paint();
    private int selectedIndex = -1;
    private OnColorChangedListener onColorChangedListener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        onColorChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = (float) getWidth() / COLORS.length;
        int height = getHeight();
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            // The selected cell fills the full height, the others half of it.
            float inset = i == selectedIndex ? 0 : height / 4f;
            canvas.drawRect(i * cellWidth, inset, (i + 1) * cellWidth, height - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getX() * COLORS.length / getWidth());
            index = Math.max(0, Math.min(COLORS.length - 1, index));
            // A new touch always reports, so the selected colour can be given to another sticker.
            if (action == MotionEvent.ACTION_DOWN || index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (onColorChangedListener != null) {
                    onColorChangedListener.onColorChanged(COLORS[index]);
                }
            }
        }
        return true;
    }
}
