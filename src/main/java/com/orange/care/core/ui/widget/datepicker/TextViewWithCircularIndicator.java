/*
 * Draws a translucent filled circle behind the text when the indicator flag is set, and in that
 * state reports a formatted accessibility description instead of the raw text. The constructor
 * reads the circle colour from styled attributes and loads the description format from resources.
 * setIndicatorEnabled only stores the flag, which onDraw and getContentDescription both read, so
 * the circle shows from the next draw pass.
 */
package com.orange.care.core.ui.widget.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.resources.AttrIds;
import app.core.resources.StringIds;
import app.core.resources.StyleIds;
import app.core.resources.StyleableAttrs;

/**
 * A text view which, when its indicator is enabled, draws a filled circle behind the text.
 */
public class TextViewWithCircularIndicator extends TextView {

   // CIRCLE ALPHA VALUE
   private static final int COLOR_ALPHA = 120;

   public boolean indicatorEnabled;
   public Paint circlePaint = new Paint();
   public final String contentDescriptionFormat;

   public TextViewWithCircularIndicator(Context context, AttributeSet attrs) {
      this(context, attrs, AttrIds.textViewWithCircularIndicatorStyle);
   }

   public TextViewWithCircularIndicator(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);

      final TypedArray ta = context.obtainStyledAttributes(
            attrs, StyleableAttrs.textViewWithCircularIndicator, defStyle, StyleIds.defaultStyle);

      // If the attribute is absent the colour defaults to 0, which is fully transparent black; the
      // alpha set further down still replaces that colour's alpha.
      circlePaint.setColor(ta.getColor(StyleableAttrs.indicatorColor, 0));
      ta.recycle();

      circlePaint.setFakeBoldText(true);
      circlePaint.setAntiAlias(true);
      circlePaint.setTextAlign(Paint.Align.CENTER);
      circlePaint.setStyle(Paint.Style.FILL);
      // This must come after setColor, because setColor also sets alpha; 120 out of 255 gives
      // roughly 47% opacity whatever colour the style supplied.
      circlePaint.setAlpha(COLOR_ALPHA);

      contentDescriptionFormat = context.getResources().getString(StringIds.contentDescriptionFormat);
      init();
   }

   public final void init() {
   }

   public void setIndicatorEnabled(boolean enabled) {
      indicatorEnabled = enabled;
   }

   @Override
   public CharSequence getContentDescription() {
      final CharSequence text = getText();
      if (indicatorEnabled) {
         // The format resource is expected to take the text as its one argument; with the flag
         // off, the plain text is returned as is.
         return String.format(contentDescriptionFormat, text);
      }
      return text;
   }

   @Override
   public void onDraw(Canvas canvas) {
      if (indicatorEnabled) {
         final int width = getWidth();
         final int height = getHeight();
         // The shorter side sets the size, so the circle never spills out of the view: for a
         // 100x60 view, radius is 30 and the centre is (50, 30).
         final int radius = Math.min(width, height) / 2;
         canvas.drawCircle(width / 2, height / 2, radius, circlePaint);
      }
      // The circle is painted before the superclass draws the text, so the text sits on top of it.
      super.onDraw(canvas);
   }
}
