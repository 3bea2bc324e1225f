/*
 * Builds one segment of a multi-segment switch: a horizontal LinearLayout that inflates a shell
 * layout, places a caller-supplied content view in it with side margins set by its position, and
 * paints its own rounded background. The owner drives its state through check, uncheck, press and
 * focus. Each of these builds a fresh GradientDrawable from the matching color pair, then runs the
 * matching optional decorator on the content view. Touch and focus events on the clickable wrapper
 * go to the Listener, but the click handler is attached only inside uncheck. The content view must
 * be an AppCompatTextView, because the accessibility text casts it to read its text.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import com.orange.ob1.R

@SuppressWarnings("TooManyFunctions")
class Ob1SwitchViewButton(
    context: Context,
    var position: Int,
    var positionType: PositionType,
    var listener: Listener,
    @LayoutRes layoutId: Int,
    var prepareDecorator: SwitchViewButtonDecorator,
    var checkedDecorator: ViewDecorator?,
    var pressedDecorator: ViewDecorator?,
    var uncheckedDecorator: ViewDecorator?,
    var focusedDecorator: ViewDecorator?,
    @ColorInt
    var checkedBackgroundColor: Int,
    @ColorInt
    var checkedBorderColor: Int,
    @ColorInt
    var pressedBackgroundColor: Int,
    @ColorInt
    var pressedBorderColor: Int,
    var borderRadius: Float,
    var borderWidth: Float,
    @ColorInt
    var uncheckedBackgroundColor: Int,
    @ColorInt
    var uncheckedBorderColor: Int,
    @ColorInt
    var focusedBackgroundColor: Int,
    @ColorInt
    var focusedBorderColor: Int,
    /** The total number of entries in this switch view.  */
    var numEntries: Int
) : LinearLayout(context) {
    /**
     * Set only by check and uncheck, and read by setContentDescription to choose the enabled or
     * disabled wording.
     */
    var isChecked = false
    /**
     * Content view inflated from layoutId in init and passed to every ViewDecorator.
     */
    var view: View
    /**
     * Read only once, when init builds layoutParams with weight 1, so a zero width lets the weight
     * share out the row among the sibling segments; changing these later has no effect.
     */
    var toggleWidth = 0
    var toggleHeight = FrameLayout.LayoutParams.MATCH_PARENT
    /**
     * Shell child that receives the focus, touch and click listeners and carries the content
     * description.
     */
    val clickableWrapper: LinearLayout

    /**
     * Corners come from positionType. The stroke is added only when borderWidth is positive and is
     * truncated to whole pixels, so 1.8f gives 1.
     */
    private fun getBackgroundDrawable(@ColorInt backgroundColor: Int,
                                      @ColorInt borderColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(backgroundColor)
        val cornerRadii = getCornerRadii()
        gradientDrawable.cornerRadii = cornerRadii
        if (borderWidth > 0f) {
            gradientDrawable.setStroke(borderWidth.toInt(), borderColor)
        }
        return gradientDrawable
    }

    /**
     * GradientDrawable reads eight values as x/y radius pairs for top-left, top-right,
     * bottom-right and bottom-left. LEFT rounds the two left corners, RIGHT the two right ones,
     * and any other position stays square.
     */
    private fun getCornerRadii(): FloatArray {
        return when (positionType) {
            PositionType.LEFT -> leftCornerRadii
            PositionType.RIGHT -> rightCornerRadii
            else -> floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        }
    }

    /**
     * A new array is built on each access, so a later change to borderRadius shows up on the next
     * redraw.
     */
    private val leftCornerRadii: FloatArray
        get() {
            val rightCornerRadii = FloatArray(8)
            rightCornerRadii[0] = borderRadius
            rightCornerRadii[1] = borderRadius
            rightCornerRadii[2] = 0.0f
            rightCornerRadii[3] = 0.0f
            rightCornerRadii[4] = 0.0f
            rightCornerRadii[5] = 0.0f
            rightCornerRadii[6] = borderRadius
            rightCornerRadii[7] = borderRadius
            return rightCornerRadii
        }

    private val rightCornerRadii: FloatArray
        get() {
            val rightCornerRadii = FloatArray(8)
            rightCornerRadii[0] = 0.0f
            rightCornerRadii[1] = 0.0f
            rightCornerRadii[2] = borderRadius
            rightCornerRadii[3] = borderRadius
            rightCornerRadii[4] = borderRadius
            rightCornerRadii[5] = borderRadius
            rightCornerRadii[6] = 0.0f
            rightCornerRadii[7] = 0.0f
            return rightCornerRadii
        }

    /**
     * isChecked is set before setContentDescription so the spoken state matches. The click handler
     * that uncheck attached stays in place.
     */
    fun check() {
        background = getBackgroundDrawable(checkedBackgroundColor, checkedBorderColor)
        isChecked = true
        setContentDescription()
        if (checkedDecorator != null) {
            checkedDecorator!!.decorate(view, position)
        }
    }

    fun dp2px(context: Context, dp: Int): Int {
        // The scale factor is kept fractional and the result rounded: at densityDpi 420, 30 dp
        // gives about 79 px.
        return (dp * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat() + 0.5f).toInt()
    }

    /**
     * Only the background and the decorator change here; isChecked and the description stay as
     * they were.
     */
    fun focus() {
        background = getBackgroundDrawable(focusedBackgroundColor, focusedBorderColor)
        if (focusedDecorator != null) {
            focusedDecorator!!.decorate(view, position)
        }
    }

    fun press() {
        background = getBackgroundDrawable(pressedBackgroundColor, pressedBorderColor)
        if (pressedDecorator != null) {
            pressedDecorator!!.decorate(view, position)
        }
    }

    /**
     * The parts are the text, the choice label, the 1-based index, the "over" label, the total and
     * the state: position 1 with numEntries 3 gives "... 2 ... 3, ...".
     */
    fun setContentDescription() {
        clickableWrapper.contentDescription = "${(view as AppCompatTextView).text} ${context.getString(
            R.string.ob1_switch_view_choice_a11y_cd)} ${position + 1} ${context.getString(R.string
            .ob1_stepper_over_a11y_cd)} $numEntries, ${if (isChecked) {
            context.getString(R.string.chips_enabled_content_description)
        } else {
            context.getString(R.string.chips_disabled_content_description)
        }}"
    }

    /**
     * The click handler is set again on each call, replacing the previous one.
     */
    fun uncheck() {
        background = getBackgroundDrawable(uncheckedBackgroundColor, uncheckedBorderColor)
        isChecked = false
        setContentDescription()
        clickableWrapper.setOnClickListener {
            listener.onSwitchViewClicked(this)
        }
        if (uncheckedDecorator != null) {
            uncheckedDecorator!!.decorate(view, position)
        }
    }

    private val isFirst: Boolean
        get() = positionType == PositionType.LEFT

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, inflate returns this button as the root, so the
        // LinearLayout cast holds.
        val rootView = inflater.inflate(R.layout.ob1_switch_view_button, this, true) as LinearLayout
        val container = rootView.findViewById<RelativeLayout>(R.id.relative_layout_container)
        val relativeLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
            .LayoutParams.WRAP_CONTENT)
        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        // It is inflated without attaching, so the centered, margined params below are the ones
        // used when it is added to the container.
        view = LayoutInflater.from(context).inflate(layoutId, container, false)
        when (positionType) {
            // LEFT gets 30 dp on its left and 20 dp on its right, RIGHT gets the mirror of that,
            // and CENTER gets 20 dp on both sides.
            PositionType.LEFT -> relativeLayoutParams.setMargins(dp2px(context, 30), 0, dp2px(context, 20), 0)
            PositionType.RIGHT -> relativeLayoutParams.setMargins(dp2px(context, 20), 0, dp2px(context, 30), 0)
            else -> relativeLayoutParams.setMargins(dp2px(context, 20), 0, dp2px(context, 20), 0)
        }
        container.addView(view, relativeLayoutParams)
        clickableWrapper = findViewById(R.id.clickable_wrapper)

        layoutParams = LayoutParams(toggleWidth, toggleHeight, 1f)
        orientation = HORIZONTAL
        background = getBackgroundDrawable(uncheckedBackgroundColor, uncheckedBorderColor)
        clickableWrapper.setOnFocusChangeListener { _, hasFocus ->
            listener.onFocusChanged(
                this,
                hasFocus)
        }
        // The Listener's return value decides whether the touch is consumed; returning true keeps
        // the wrapper from handling the event itself, so no click fires.
        clickableWrapper.setOnTouchListener { _, event ->
            listener.onSwitchViewTouched(this, event)
        }
        // The prepare decorator receives the whole button and runs before the unchecked decorator
        // styles the initial state.
        prepareDecorator.decorate(this, view, position)
        if (uncheckedDecorator != null) {
            uncheckedDecorator!!.decorate(view, position)
        }
    }


    interface ViewDecorator {
        fun decorate(view: View, position: Int)
    }

    interface Listener {
        fun onSwitchViewClicked(button: Ob1SwitchViewButton)
        fun onSwitchViewTouched(button: Ob1SwitchViewButton, event: MotionEvent): Boolean
        fun onFocusChanged(button: Ob1SwitchViewButton, hasFocus: Boolean)
    }

    interface SwitchViewButtonDecorator {
        fun decorate(switchViewButton: Ob1SwitchViewButton,
                     view: View,
                     position: Int)
    }

    /**
     * Chooses both the rounded corners and the side margins.
     */
    enum class PositionType {
        LEFT, CENTER, RIGHT
    }
}
