package com.orange.care.core.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.common3.UiUtils
import com.orange.orangeetmoi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** An ordinary image view (no layer set) drawn after tintFromThemeAttr. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class TintFromThemeAttrTest {

    @Test
    fun theImageIsDrawnInTheThemeColour() {
        val context = RuntimeEnvironment.getApplication()
        val image = ImageView(context).apply { setImageDrawable(ColorDrawable(Color.WHITE)) }
        val frame = FrameLayout(context).apply { addView(image, FrameLayout.LayoutParams(10, 10)) }
        image.tintFromThemeAttr(context, R.attr.colorAccent)
        val exactly = View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY)
        frame.measure(exactly, exactly)
        frame.layout(0, 0, 10, 10)
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        frame.draw(Canvas(bitmap))
        assertEquals(context.getColor(UiUtils.getResourceIdFromAttr(context, R.attr.colorAccent)), bitmap.getPixel(5, 5))
    }
}
