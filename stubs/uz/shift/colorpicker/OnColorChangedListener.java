/*
 * Stand-in for LineColorPicker's listener (uz.shift:colorpicker, not served by any registry
 * here): told the colour of the cell the user picked.
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
