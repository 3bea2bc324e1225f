package app.consent2

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Shifts the baseline by half of the text's ascent plus descent, then by [offset]
 */
open class VerticalOffsetSpan(
  private val offset: Int
) : MetricAffectingSpan() {

  fun computeBaselineShift(textPaint: TextPaint): Int {
    // ascent() is negative, so half of ascent plus descent is usually negative and moves the text
    // up; e.g. ascent -20, descent 6 gives -7.
    val height = (textPaint.ascent() + textPaint.descent()) / 2
    return height.toInt() + offset
  }

  override fun updateMeasureState(textPaint: TextPaint) {
    val baselineShift = computeBaselineShift(textPaint)
    // Added to the existing shift, so stacked spans combine instead of replacing each other.
    textPaint.baselineShift += baselineShift
  }

  override fun updateDrawState(paint: TextPaint?) {
    paint?.let {
      val baselineShift = computeBaselineShift(it)
      it.baselineShift += baselineShift
    }
  }
}
