package com.orange.ob1.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.orange.ob1.R
import com.orange.ob1.ui.Ob1Snackbar
import java.text.DecimalFormat

/**
 *
 * Class containing utility methods used to customize UI.
 *
 */
object Ob1CoreUIUtils {

    private const val TAG = "Ob1CoreUIUtils"
    /**
     * This maps a color code (with or without a leading "#") to a color int.
     * If the code is not a correct color definition, the default color will be returned.
     * @param colorCode color code
     * @param defaultColor color returned when the code is empty or invalid
     * @return the parsed color
     */
    @JvmStatic
    fun getColor(colorCode: String?, defaultColor:Int): Int {
        var color = defaultColor
        // check color formatting
        if (colorCode != null && colorCode.length > 0) {
            try {
                // Color.parseColor requires a leading "#", so one is added when the code lacks it.
                color = if (colorCode.startsWith(DIESE)) {
                    Color.parseColor(colorCode)
                } else {
                    Color.parseColor(DIESE + colorCode)
                }
            } catch (e: IllegalArgumentException) {
                // invalid color code: keep the default color
            }
        }
        return color
    }

    /**
     * transform dpi into pixel
     * @param context
     * @param dimensionValue dpi size
     * @return pixel values
     */
    @JvmStatic
    fun getDimensionValuePixelSize(context: Context, dimensionValue: Int): Int {
        // Ratio is densityDpi over 160, e.g. 480 dpi gives 3.0, so 10 dp becomes 30 px; the result
        // is truncated, not rounded.
        val densityRatio = context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        return (dimensionValue * densityRatio).toInt()
    }

    /**
     * transform pixel into dpi
     * @param context
     * @param dimensionValue pixel size
     * @return dpi values
     */
    @JvmStatic
    fun getPixelSizeDimensionValue(context: Context, dimensionValue: Float): Int {
        val densityRatio = context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        // Inverse of the dp-to-pixel conversion; 31 px at ratio 3.0 truncates to 10.
        return (dimensionValue / densityRatio).toInt()
    }

    /**
     * Get a ressource color from ob1 theme.
     * @param context
     * @param attr
     * @return color of the given attribute
     */
    @JvmStatic
    fun getRessourceColor(context: Context, attr: Int): Int {
        // An attribute that resolves to 0 makes getColor throw a Resources.NotFoundException.
        return context.resources.getColor(getRessourceValue(context, attr))
    }

    /**
     * Get a ressource value from ob1 theme.
     * @param context
     * @param attr
     * @return id of the given attribute
     */
    @JvmStatic
    fun getRessourceValue(context: Context, attr: Int): Int {
        val ressources = intArrayOf(attr)

        // Use defined list to set array
        val ta = context.theme.obtainStyledAttributes(ressources)

        // get id of resource wanted from TypedArray
        val resourceId = ta.getResourceId(0, 0)

        // Free resources.
        ta.recycle()

        return resourceId
    }

    /**
     * Get a ressource value from ob1 theme.
     * @param context
     * @param theme resource id theme (R.style.Ob1_Orange_Core is used if not positive)
     * @param attr
     * @return id of the given attribute
     */
    @JvmStatic
    fun getRessourceValue(context: Context, theme: Int, attr: Int): Int {
        // Zero or negative theme ids fall back to the Ob1_Orange_Core style.
        val themeId  = if (theme > 0) theme else R.style.Ob1_Orange_Core

        val ressources = intArrayOf(attr)

        // Use defined list to set array
        val ta = context.theme.obtainStyledAttributes(themeId,ressources)

        // get id of resource wanted from TypedArray
        val resourceId = ta.getResourceId(0, 0)

        // Free resources.
        ta.recycle()

        return resourceId
    }


    /**
     * Get a ressource value from ob1 theme.
     * @param attr
     * @param context
     * @return id of the given attribute
     */
    @JvmStatic
    fun getRessourceValue(attr: Int, context: Context): Int {
        val value = TypedValue()

        // resolve the attribute
        val theme = context.theme
        // resolveAttribute's result is ignored, so an unresolved attribute yields a resourceId of
        // 0.
        theme.resolveAttribute(attr, value, true)

        return value.resourceId
    }

    /**
     * Get a ressource value from ob1 theme.
     * @param context
     * @param attr
     * @return value of the given attribute
     */
    @JvmStatic
    fun getRessourceBoolean(context: Context, attr: Int): Boolean {
        val ressources = intArrayOf(attr)

        // Use defined list to set array
        val ta = context.theme.obtainStyledAttributes(ressources)

        // Defaults to false when the attribute is absent from the current theme.
        val value = ta.getBoolean(0, false)

        // Free resources.
        ta.recycle()

        return value
    }

    fun collapse(view: View) {
        // The height must already be measured; an unmeasured view gives 0, so nothing visible
        // animates and the duration is 0.
        val initialHeight = view.measuredHeight

        // create animation
        val animation = object : Animation() {

            override fun applyTransformation(
                interpolatedTime: Float,
                transformation: Transformation
            ) {
                // On the last frame height is forced to exactly 0 because the interpolated value
                // can leave a pixel of rounding.
                if (interpolatedTime == 1f) {
                    view.layoutParams.apply {
                        height = 0
                    }
                } else {
                    view.layoutParams.apply {
                        height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    }
                }
                view.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Duration is one millisecond per dp of height, e.g. 300 px at density 2.0 gives 150 ms,
        // so taller views animate longer.
        animation.duration = (initialHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        view.startAnimation(animation)
    }

    fun expand(view: View) {
        // measure the view first to expand it to its real height
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0)
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        else
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val realHeight = view.measuredHeight

        // Height starts at 0 so the view grows from nothing on the first frame instead of flashing
        // at full size.
        view.layoutParams.height = 0

        // create animation
        val animation = object : Animation() {

            override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {

                // The final frame restores WRAP_CONTENT so the view can still resize with its
                // content after the animation.
                if (interpolatedTime == 1f) {
                    view.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                } else {
                    view.layoutParams.apply {
                        height = (realHeight * interpolatedTime).toInt()
                    }
                }
                view.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = (realHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        view.startAnimation(animation)
    }

    /**
     * Format int price to string. A comma will be inserted between units and cents.
     * Example :
     * <br>2985 => 29,85
     * <br>3000 => 30
     * <br>-500 => -5
     */
    fun formatPrice(price: Int): String {

        // Format negative / positive values
        val isNegative = price < 0
        // Math.abs(Int.MIN_VALUE) stays negative, so units and cents would both come out negative
        // and the sign would be printed twice.
        val absPrice = Math.abs(price)
        val units = absPrice / 100
        val cents = absPrice % 100

        val df = DecimalFormat("00")
        // Cents are dropped when zero and otherwise padded to two digits by the "00" pattern, e.g.
        // 2905 gives units 29, cents 5, result "29,05".
        var price = units.toString() + if (cents == 0)
            ""
        else
            ",${df.format(cents)}"
        // The sign is added after formatting the absolute value so -500 yields "-5" rather than
        // "-5" split across units and cents.
        price = if (isNegative) "-$price" else price

        return price
    }

    /**
     * Take the given intent and transform it into our implementation
     * of fragment arguments.

     * @return Bundle bundle containing all intent data to be passed to a fragment.
     */
    fun intentToFragmentArguments(intent: Intent?): Bundle {
        val arguments = Bundle()
        // A null intent yields an empty, non-null Bundle.
        if (intent == null) return arguments
        // The data URI is stored under "_uri"; an extra with the same key put afterwards
        // overwrites it.
        intent.data?.let { data ->
            arguments.putParcelable("_uri", data)
        }
        intent.extras?.let { arguments.putAll(intent.extras) }
        return arguments
    }

    fun isThemeDark(context: Context): Boolean {
        return getRessourceBoolean(context, R.attr.private_ob1_theme_dark)
    }

    fun isThemeSosh(context: Context): Boolean {
        return  getRessourceBoolean(context, R.attr.private_ob1_theme_sosh)
    }

    @Deprecated(
        message = "Use Ob1Snackbar.make().show() instead",
        replaceWith = ReplaceWith(
            "Ob1Snackbar.make(v, anchor, description, null, icon, actionLabel, action, Ob1Snackbar.Mode.REGULAR, progress, duration, onClickListener).show()",
            "com.orange.ob1.ui.Ob1Snackbar"
        )
    )
    fun showOb1Snackbar(
        v: View,
        anchor : View? = null,
        duration: Int,
        @DrawableRes icon: Int?,
        description: String,
        @StringRes action: Int? = null,
        actionLabel : String? = null,
        onClickListener : (() -> Unit)? = null,
        progress: Boolean? = null
    ) {
      // A null progress means no progress indicator.
      Ob1Snackbar.make(v, anchor, description, null, icon, actionLabel, action, Ob1Snackbar.Mode.REGULAR, progress?:false, duration) {
            onClickListener?.invoke()
        }.show()
    }

    private const val MAX_PROGRESS = 1000
    private const val DIESE = "#"
}
