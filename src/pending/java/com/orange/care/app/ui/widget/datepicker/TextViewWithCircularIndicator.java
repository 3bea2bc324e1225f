/*
 * Text view that reads its circle color from the MaterialDatePicker style and keeps an
 * accessibility format string. While showIndicator is true it paints a translucent filled circle
 * under the text and reports the text as selected.
 */
package com.orange.care.app.ui.widget.datepicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import shared.mobile.base.core.Attrs;
import com.orange.orangeetmoi.R;
import shared.mobile.base.core.Styleables;

/**
 * A text view which, while its indicator is shown, draws a filled circle behind the text, indicating that it has been
 * selected.
 */
public class TextViewWithCircularIndicator extends TextView {

	public Paint circlePaint = new Paint();
	public final String selectedFormat;

	public boolean showIndicator;

	public TextViewWithCircularIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, Attrs.sdlMaterialDatePickerStyle);
	}

	public TextViewWithCircularIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Falls back to the R.style.SDL_Dialog_MaterialDatePicker defaults. The typed array must
		// be recycled once the color is read.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.MaterialDatePicker, defStyle, R.style.SDL_Dialog_MaterialDatePicker);
		// The color is transparent when the style does not define one.
		circlePaint.setColor(typedArray.getColor(Styleables.MaterialDatePicker_dateCircleColor, Color.TRANSPARENT));
		typedArray.recycle();

		circlePaint.setFakeBoldText(true);
		circlePaint.setAntiAlias(true);
		circlePaint.setTextAlign(Paint.Align.CENTER);
		circlePaint.setStyle(Paint.Style.FILL);
		// Must come after setColor, which also sets alpha. The final alpha is 120 out of 255.
		circlePaint.setAlpha(120);
		final Resources res = context.getResources();
		selectedFormat = res.getString(R.string.item_is_selected);

		setup();
	}

	public final void setup() {
	}

	public void setShowIndicator(boolean show) {
		showIndicator = show;
	}

	@Override
	public CharSequence getContentDescription() {
		CharSequence itemText = getText();
		if (showIndicator) {
			// selectedFormat receives the item text as its format argument.
			return String.format(selectedFormat, itemText);
		} else {
			return itemText;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Draw a circle in the background if needed.
		if (showIndicator) {
			final int width = getWidth();
			final int height = getHeight();
			// On a 100x60 view the radius is 30, with the center at (50,30).
			int radius = Math.min(width, height) / 2;
			canvas.drawCircle(width / 2, height / 2, radius, circlePaint);
		}
		// The text is drawn after the circle, so it stays on top.
		super.onDraw(canvas);
	}
}
