package uz.shift.colorpicker;

public final class R {
	private R() {}

	public static final class attr {
		public static final int colors=0x7f0400d4;
		public static final int orientation=0x7f040282;
		public static final int selectedColorIndex=0x7f0402c5;

		private attr() {}
	}
	public static final class id {
		public static final int horizontal=0x7f0a0131;
		public static final int vertical=0x7f0a02b7;

		private id() {}
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a LineColorPicker.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table  >
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #LineColorPicker_colors uz.shift.colorpicker:colors}</code></td><td></td></tr>
		 * <tr><td><code>{@link #LineColorPicker_orientation uz.shift.colorpicker:orientation}</code></td><td></td></tr>
		 * <tr><td><code>{@link #LineColorPicker_selectedColorIndex uz.shift.colorpicker:selectedColorIndex}</code></td><td></td></tr>
		 * </table>
		 * @see #LineColorPicker_colors
		 * @see #LineColorPicker_orientation
		 * @see #LineColorPicker_selectedColorIndex
		 */
		public static final int[] LineColorPicker={
			0x7f0400d4, 0x7f040282, 0x7f0402c5
		};
		/**
		 * <p>This symbol is the offset where the {@link uz.shift.colorpicker.R.attr#colors}
		 * attribute's value can be found in the {@link #LineColorPicker} array.
		 * 
		 * @see #LineColorPicker
		 */
		public static final int LineColorPicker_colors=0;
		/**
		 * <p>This symbol is the offset where the {@link uz.shift.colorpicker.R.attr#orientation}
		 * attribute's value can be found in the {@link #LineColorPicker} array.
		 * 
		 * @see #LineColorPicker
		 */
		public static final int LineColorPicker_orientation=1;
		/**
		 * <p>This symbol is the offset where the {@link uz.shift.colorpicker.R.attr#selectedColorIndex}
		 * attribute's value can be found in the {@link #LineColorPicker} array.
		 * 
		 * @see #LineColorPicker
		 */
		public static final int LineColorPicker_selectedColorIndex=2;

		private styleable() {}
	}
}
