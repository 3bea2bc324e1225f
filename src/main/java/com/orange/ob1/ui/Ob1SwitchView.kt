package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.orange.ob1.R
import com.orange.ob1.ui.Ob1SwitchViewButton.PositionType
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Personalized switch.
 */
class Ob1SwitchView : LinearLayout, Ob1SwitchViewButton.Listener {

    /**
     * Index of the selected button.
     */
    var checkedPosition: Int? = null

    /**
     * Returns the color used for selected buttons text
     */
    var checkedTextColor: Int = 0

    /**
     * Returns the color used for focused selected buttons text
     */
    var focusedTextColor: Int = 0

    /**
     * Index of the selected button, or -1 if no button is selected.
     */
    val checkedIndex: Int
        get() = checkedPosition ?: -1

    /**
     * Returns the color used for pressed buttons text
     */
    var pressedTextColor: Int = 0

    /**
     * Returns the color used for unselected buttons text
     */
    var uncheckedTextColor: Int = 0

    /**
     * Button count from the last setView, reused by reDraw.
     */
    var numEntries = 0
    private var pressedBackgroundColor: Int = 0

    private var pressedBorderColor: Int = 0

    private var checkedBackgroundColor: Int = 0

    private var checkedBorderColor: Int = 0

    private var focusedBackgroundColor: Int = 0

    private var focusedBorderColor: Int = 0

    private var uncheckedBackgroundColor: Int = 0

    private var uncheckedBorderColor: Int = 0

    private var borderWidth: Float = 0.toFloat()

    private var borderRadius: Float = 0.toFloat()

    /**
     * Height of the switch.
     * Used to set the same value for all buttons in this view.
     * Read from the toggleHeight attribute.
     */
    private var toggleHeight: Float = 0.toFloat()

    /**
     * Width of the switch.
     * Read from the toggleWidth attribute.
     */
    private var toggleWidth: Float = 0.toFloat()
    var textSize: Float = 0.toFloat()

    /**
     * Prepare decorator from the last setView, reused by reDraw; a no-op until then.
     */
    private var prepareDecorator: Ob1SwitchViewButton.SwitchViewButtonDecorator = object : Ob1SwitchViewButton.SwitchViewButtonDecorator {
        override fun decorate(viewButton: Ob1SwitchViewButton, view: View, position: Int) {}
    }
    /**
     * Return the view decorator of the current selected button.
     * @return the current selected view decorator
     */
    /**
     * Set the view decorator of the current selected button. The decorator is applied each time
     * the view is redrawn
     * @param decorator view decorator
     */
    private var checkedDecorator: Ob1SwitchViewButton.ViewDecorator? = null
    /**
     * Return the view decorator of the current unselected button.
     * @return the current unselected view decorator
     */
    /**
     * Set the view decorator of the current unselected button. The decorator is applied each time
     * the view is redrawn
     * @param decorator view decorator
     */
    var uncheckedDecorator: Ob1SwitchViewButton.ViewDecorator? = null
    /**
     * Return the view decorator of the current pressed button.
     * @return the current pressed view decorator
     */
    /**
     * Set the view decorator of the current pressed button. The decorator is applied each time the
     * view is redrawn
     * @param decorator view decorator
     */
    var pressedDecorator: Ob1SwitchViewButton.ViewDecorator? = null
    /**
     * Return the view decorator of the current focused button.
     * @return the current focused view decorator
     */
    /**
     * Set the view decorator of the current focused button. The decorator is applied each time the
     * view is redrawn
     * @param decorator view decorator
     */
    var focusedDecorator: Ob1SwitchViewButton.ViewDecorator? = null

    /**
     * Holds a dp default until the constructor converts it to pixels.
     */
    private var toggleElevation: Float = 5f

    var layoutId = R.layout.ob1_switch_view_button_view

    var layoutHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var layoutWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Same order as the child views; a button's index here is its position.
     */
    private val buttons = ArrayList<Ob1SwitchViewButton>()

    /**
     * Interface definition to listen to selected button changes.
     */
    fun interface OnChangeListener {

        /**
         * Called when the selected item change.
         * @see .setOnChangeListener
         * @param position position of the selected item
         */
        fun onSwitchViewChanged(position: Int)
    }

    /**
     * Return the listener called when the selected item change.
     * @return the listener
     */
    /**
     * Set the listener called when the selected item change.
     * @param listener onChangeListener listener
     */
    var onChangeListener: OnChangeListener? = null

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style
     * of 0, so the only attribute values applied are those in the Context's
     * Theme and the given AttributeSet.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUpView()
        val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1SwitchView, 0, 0)
        try {
            checkedBackgroundColor = a.getColor(
                R.styleable.Ob1SwitchView_checkedBackgroundColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_checked_background_color)
            )
            checkedBorderColor = a.getColor(
                R.styleable.Ob1SwitchView_checkedBorderColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_checked_border_color)
            )
            checkedTextColor = a.getColor(
                R.styleable.Ob1SwitchView_checkedTextColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_checked_text_color)
            )
            pressedBackgroundColor = a.getColor(
                R.styleable.Ob1SwitchView_pressedBackgroundColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_pressed_background_color)
            )
            pressedBorderColor = a.getColor(
                R.styleable.Ob1SwitchView_pressedBorderColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_pressed_border_color)
            )
            pressedTextColor = a.getColor(
                R.styleable.Ob1SwitchView_pressedTextColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_pressed_text_color)
            )
            // getDimensionPixelSize rounds to whole pixels. toggleHeight uses getDimension and
            // keeps the fraction until toInt in onAttachedToWindow.
            borderRadius = a.getDimensionPixelSize(
                R.styleable.Ob1SwitchView_borderRadius,
                dp2px(context, 20f).toInt()
            ).toFloat()
            borderWidth = a.getDimensionPixelSize(
                R.styleable.Ob1SwitchView_borderWidth,
                dp2px(context, 1f).toInt()
            ).toFloat()
            // Setting isEnabled goes through the setEnabled override, so a disabled switch is
            // already drawn at 0.6 alpha when inflated.
            isEnabled = a.getBoolean(R.styleable.Ob1SwitchView_android_enabled, true)
            uncheckedBackgroundColor = a.getColor(
                R.styleable.Ob1SwitchView_uncheckedBackgroundColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_unchecked_background_color)
            )
            uncheckedBorderColor = a.getColor(
                R.styleable.Ob1SwitchView_uncheckedBorderColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_unchecked_border_color)
            )
            uncheckedTextColor = a.getColor(
                R.styleable.Ob1SwitchView_uncheckedTextColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_unchecked_text_color)
            )
            focusedBackgroundColor = a.getColor(
                R.styleable.Ob1SwitchView_focusedBackgroundColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_focused_background_color)
            )
            focusedBorderColor = a.getColor(
                R.styleable.Ob1SwitchView_focusedBorderColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_focused_border_color)
            )
            focusedTextColor = a.getColor(
                R.styleable.Ob1SwitchView_focusedTextColor,
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_focused_text_color)
            )
            textSize = a.getDimensionPixelSize(
                R.styleable.Ob1SwitchView_android_textSize,
                dp2px(context, 16f).toInt()
            ).toFloat()
            // The default 5f is treated as dp and converted here. At 480 dpi that gives 5 × 3 = 15
            // px. From then on the field holds pixels, not dp.
            toggleElevation = a.getDimensionPixelSize(
                R.styleable.Ob1SwitchView_elevation,
                dp2px(context, toggleElevation).toInt()
            ).toFloat()
            toggleHeight = a.getDimension(
                R.styleable.Ob1SwitchView_toggleHeight,
                dp2px(this.context, 38f)
            )
            toggleWidth = a.getDimension(
                R.styleable.Ob1SwitchView_toggleWidth,
                dp2px(this.context, 300f)
            )
            // getLayoutDimension returns either MATCH_PARENT / WRAP_CONTENT or a pixel size.
            // isFullWidth and isFullHeight compare against these values.
            layoutHeight = a.getLayoutDimension(R.styleable.Ob1SwitchView_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutWidth = a.getLayoutDimension(R.styleable.Ob1SwitchView_android_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT)

            // android:entries takes priority. The textToggle attributes are read only when it is
            // missing or empty.
            val entries = a.getTextArray(R.styleable.Ob1SwitchView_android_entries)
            if (entries != null && entries.isNotEmpty()) {
                setEntries(entries)
            } else {
                val textToggles = ArrayList<String>()
                val textToggleLeft = a.getString(R.styleable.Ob1SwitchView_textToggleLeft)
                val textToggleRight = a.getString(R.styleable.Ob1SwitchView_textToggleRight)
                if (TextUtils.isEmpty(textToggleLeft) || TextUtils.isEmpty(textToggleRight)) {
                    // Without both a left and a right text no buttons are built. The finally block
                    // still recycles the attributes on this early return.
                    return
                }
                textToggles.add(textToggleLeft!!)
                // The center text is optional and is placed between left and right, giving two or
                // three buttons.
                val textToggleSwitch = a.getString(R.styleable.Ob1SwitchView_textToggleCenter)
                if (!TextUtils.isEmpty(textToggleSwitch)) {
                    textToggles.add(textToggleSwitch!!)
                }
                textToggles.add(textToggleRight!!)
                setEntries(textToggles)
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * Calculate the position type of view.
     * LEFT is the first position.
     * RIGHT is the last position.
     * CENTER is each position between LEFT and RIGHT
     * @param position is the position of this view in the switch
     * @return Type of position (LEFT, CENTER, or RIGHT)
     */
    private fun getPosition(position: Int, numberOfEntries: Int): PositionType = when (position) {
        // Position 0 is matched first, so a single entry is always LEFT, never RIGHT. Two entries
        // give LEFT, RIGHT. Three give LEFT, CENTER, RIGHT.
        0 -> PositionType.LEFT
        numberOfEntries - 1 -> PositionType.RIGHT
        else -> PositionType.CENTER
    }

    private fun setUpView() {
        // Horizontal orientation lays the buttons out in a row, left to right, matching their
        // LEFT/CENTER/RIGHT order.
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams = params
        orientation = HORIZONTAL
    }

    /**
     * @param context
     * @param dp
     * @return pixels
     */
    fun dp2px(context: Context, dp: Float): Float {
        // Scale is densityDpi / 160. At 320 dpi, 38 dp becomes 38 × 2 = 76 px.
        val scale = context.resources.displayMetrics.densityDpi / 160f
        return dp * scale
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        for (button in buttons) {
            // Unless the switch is match_parent, each button wraps its content in width and takes
            // toggleHeight in height. This overrides the params the buttons were created with.
            if (!isFullWidth()) {
                button.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (!isFullHeight()) {
                button.layoutParams.height = toggleHeight.toInt()
            }
        }
    }

    /**
     * Only the checked button reacts to focus. It switches between the focused and checked looks;
     * unchecked buttons keep their state.
     */
    override fun onFocusChanged(button: Ob1SwitchViewButton, gainFocus: Boolean) {
        if (!button.isChecked || !isEnabled) {
            return
        }
        if (gainFocus) {
            button.focus()
        } else {
            button.check()
        }
    }

    /**
     * Called after the view is redrawn to restore the selected button.
     */
    fun onRedrawn() {
        // setView rebuilds the list but leaves checkedPosition unchanged, so a position beyond the
        // new buttons (or one forced out of range) checks nothing.
        if (checkedPosition in buttons.indices) {
            buttons[checkedPosition!!].check()
            // The checked button is made non-clickable so it cannot be selected a second time.
            buttons[checkedPosition!!].isClickable = false
        }
    }

    /**
     * Clicking the already checked button does nothing, so the listener fires only when the
     * selection really changes. The old button, if it is still in the list, is unchecked before
     * checkedPosition moves to the new one.
     */
    override fun onSwitchViewClicked(button: Ob1SwitchViewButton) {
        if (!button.isChecked && isEnabled) {
            if (checkedPosition in buttons.indices) {
                buttons[checkedPosition!!].uncheck()
            }
            checkedPosition = buttons.indexOf(button)
            button.check()
            onChangeListener?.onSwitchViewChanged(checkedPosition!!)
        }
    }

    override fun onSwitchViewTouched(button: Ob1SwitchViewButton, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!button.isChecked && isEnabled) {
                    button.press()
                }
            }

            // ACTION_CANCEL is handled like ACTION_UP, so a cancelled gesture still selects the
            // touched button.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onSwitchViewClicked(button)
        }
        // Every event is consumed, so this view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true
    }

    /**
     * Method used to redraw the view
     */
    fun reDraw() {
        // setView drops all buttons, so onRedrawn must run afterwards to check the stored position
        // again.
        setView(
            this.layoutId, numEntries, this.prepareDecorator, this.checkedDecorator,
            this.pressedDecorator, uncheckedDecorator, this.focusedDecorator
        )
        onRedrawn()
    }

    /**
     * {@inheritDoc}
     */
    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        if (elevation > 0f) {
            val padding = elevation.toInt()
            // setting clipToPadding to false together with elevation will allow the
            // min element to cast a shadow above its bounds
            clipToPadding = false
            // The padding equals the elevation in pixels. With a 15 px elevation there is 15 px of
            // room on every side for the shadow.
            setPadding(padding, padding, padding, padding)
        } else {
            // With zero or negative elevation the padding and clipping return to their defaults.
            clipToPadding = true
            setPadding(0, 0, 0, 0)
        }
        for (button in buttons) {
            ViewCompat.setElevation(button, elevation)
        }
    }

    /**
     * Ob1SwitchView may be full height.
     * @return true if the layout_height is set as match_parent
     */
    private fun isFullHeight(): Boolean {
        return layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Ob1SwitchView may be full width.
     * @return true if the layout_width is set as match_parent.
     */
    private fun isFullWidth(): Boolean {
        return layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled switch stays visible but is drawn at 60% opacity.
        alpha = if (enabled) 1f else 0.6f
    }

    /**
     * Set entries to be displayed in the toggleSwitch.
     * @param stringArrayId resource id of the string array to be displayed as entries
     */
    fun setEntries(stringArrayId: Int) {
        val entries = resources.getStringArray(stringArrayId)
        setEntries(entries)
    }

    /**
     * Set entries to be displayed in the toggleSwitch.
     * @param entries `String[]` to be displayed as entries
     */
    fun setEntries(entries: Array<String>) {
        // Converts to a list so all overloads end in the List version.
        setEntries(entries.toList())
    }

    /**
     * Set entries to be displayed in the toggleSwitch.
     * @param entries `CharSequence[]` to be displayed as entries
     */
    fun setEntries(entries: Array<CharSequence>) {
        val stringsEntries = ArrayList<String>()
        for (entry in entries) {
            // Each CharSequence is flattened to a String, so any styling spans are lost.
            stringsEntries.add(entry.toString())
        }
        setEntries(stringsEntries)
    }

    /**
     * Set entries to be displayed in the toggleSwitch.
     * @param entries List of strings to be displayed as entries
     */
    fun setEntries(entries: List<String>) {
        setView(
            R.layout.ob1_switch_view_button_view,
            entries.size,
            object : Ob1SwitchViewButton.SwitchViewButtonDecorator {
                override fun decorate(viewButton: Ob1SwitchViewButton, view: View, position: Int) {
                    val textView = view.findViewById<TextView>(R.id.text_view)
                    // The decorators read entries, textSize and the text colors when they run, not
                    // when they are created. Later changes to these fields show on the next
                    // decoration.
                    textView.text = entries[position]
                    // textSize is already in pixels, so the unit must be PX; SP would scale it a
                    // second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
            },
            object : Ob1SwitchViewButton.ViewDecorator {
                override fun decorate(view: View, position: Int) {
                    val textView = view.findViewById<TextView>(R.id.text_view)
                    textView.setTextColor(checkedTextColor)
                }
            },
            object : Ob1SwitchViewButton.ViewDecorator {
                override fun decorate(view: View, position: Int) {
                    val textView = view.findViewById<TextView>(R.id.text_view)
                    textView.setTextColor(pressedTextColor)
                }
            },
            object : Ob1SwitchViewButton.ViewDecorator {
                override fun decorate(view: View, position: Int) {
                    val textView = view.findViewById<TextView>(R.id.text_view)
                    textView.setTextColor(uncheckedTextColor)
                }
            },
            object : Ob1SwitchViewButton.ViewDecorator {
                override fun decorate(view: View, position: Int) {
                    val textView = view.findViewById<TextView>(R.id.text_view)
                    textView.setTextColor(focusedTextColor)
                }
            }
        )
    }

    /**
     * Rebuilds the buttons of this view with the given layout and decorators.
     * @param layoutId layout of each button
     * @param numEntries number of buttons
     * @param prepareDecorator decorator applied when a button is created
     * @param checkedDecorator decorator of the selected button
     * @param pressedDecorator decorator of the pressed button
     * @param uncheckedDecorator decorator of the unselected buttons
     * @param focusedDecorator decorator of the focused button
     */
    fun setView(
        layoutId: Int,
        numEntries: Int,
        prepareDecorator: Ob1SwitchViewButton.SwitchViewButtonDecorator,
        checkedDecorator: Ob1SwitchViewButton.ViewDecorator?,
        pressedDecorator: Ob1SwitchViewButton.ViewDecorator?,
        uncheckedDecorator: Ob1SwitchViewButton.ViewDecorator?,
        focusedDecorator: Ob1SwitchViewButton.ViewDecorator?
    ) {
        // Clearing both the children and the list keeps each button's index in buttons equal to
        // its position and child index.
        removeAllViews()
        buttons.clear()
        this.layoutId = layoutId
        this.numEntries = numEntries
        this.prepareDecorator = prepareDecorator
        this.checkedDecorator = checkedDecorator
        this.pressedDecorator = pressedDecorator
        this.uncheckedDecorator = uncheckedDecorator
        this.focusedDecorator = focusedDecorator

        for (i in 0 until numEntries) {
            // Colors, radius and width are Int and Float values copied into each button at
            // creation. Changing the fields later affects only buttons built by a later setView.
            val toggleSwitchButton = Ob1SwitchViewButton(
                context,
                i,
                getPosition(i, numEntries),
                this,
                layoutId,
                prepareDecorator,
                checkedDecorator,
                pressedDecorator,
                uncheckedDecorator,
                focusedDecorator,
                checkedBackgroundColor,
                checkedBorderColor,
                pressedBackgroundColor,
                pressedBorderColor,
                borderRadius,
                borderWidth,
                uncheckedBackgroundColor,
                uncheckedBorderColor,
                focusedBackgroundColor,
                focusedBorderColor,
                numEntries
            )
            buttons.add(toggleSwitchButton)
            addView(toggleSwitchButton)
        }

        // Runs after the loop so the newly created buttons receive the elevation and the padding
        // is recalculated.
        setElevation(this.toggleElevation)
    }

    /**
     * Force the selected button.
     * @param position position of button
     */
    fun setCheckedPosition(position: Int) {
        // The listener is not notified here. A position outside 0 until buttons.size leaves every
        // button unchecked.
        checkedPosition = position

        var index = 0
        for (button in buttons) {
            // index++ runs for every button, so index always matches the button's place in
            // buttons.
            if (position == index++) {
                button.check()
            } else {
                button.uncheck()
            }
        }
    }
}
