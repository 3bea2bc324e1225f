/*
 * Draws an arrow bitmap just after the end of a text view's text. The bitmap is decoded once and
 * kept in a field, while the paint colour is set again on every draw.
 */
package com.orange.care.core.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import care.common.modules.app.util.DisplayUtils;
import care.common.modules.core.ResourceIds;

public class LinkTextView extends AppCompatTextView {

    public Paint paint = new Paint();
    public Bitmap arrowOb1GenericBitmap = null;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The resource is decoded only on the first draw, and later draws reuse the cached bitmap.
        if (arrowOb1GenericBitmap == null) {
            int identifierDrawable = DisplayUtils.getDrawableResId(getContext(), ResourceIds.ob1_generic_arrow);
            arrowOb1GenericBitmap = BitmapFactory.decodeResource(getResources(), identifierDrawable);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(DisplayUtils.getColor(getContext(), ResourceIds.color_onei_pencil));

        int countLetter = getText().toString().length();
        Layout textViewLayout = getLayout();
        // x is the horizontal position just past the last character of the text, plus a 15 dp gap.
        float x = textViewLayout.getPrimaryHorizontal(countLetter) + DisplayUtils.dpToPx(getContext(), 15);
        // manage padding and scroll
        int padding = getTotalPaddingBottom();
        float localDensity = (getTextSize() / 3 + (getScrollY() + padding));
        // y moves down by textSize/3 plus the bitmap height for each line after the first. For
        // example, with textSize 30, bottom padding 10, no scroll, bitmap height 20 and 3 lines, y
        // = 20 + 30×2 = 80.
        float y = localDensity + (getTextSize() / 3 + arrowOb1GenericBitmap.getHeight()) * (textViewLayout.getLineCount() - 1);

        // The arrow is drawn before super.onDraw, so the text is painted over it.
        canvas.drawBitmap(arrowOb1GenericBitmap, x, y, paint);
        super.onDraw(canvas);
    }
}
