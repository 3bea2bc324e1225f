/*
 * A list row view that combines a title, an optional description, an optional right-hand image, a
 * separator and a Checkable child, all of which a subclass supplies in initLayout. The XML
 * constructor reads styled attributes after initLayout returns, so those views must already exist
 * at that point. A click on the row goes to one shared listener, which calls the internal listener
 * if one is set and otherwise the listener given through setOnClickListener. The checked state is
 * not stored here: it is read from and written to the checkable child.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Abstract Checkable item list
 *
 */
abstract class Ob1CheckableItemList<T> : RelativeLayout where T: View?, T: Checkable? {
    /**
     * These view references stay null until the subclass's initLayout assigns them, and several
     * methods below dereference them with !!.
     */
    var rootLayout: RelativeLayout? = null
    var tvTitle: TextView? = null
    var tvDescription: TextView? = null
    var ivDrawableRight: ImageView? = null
    var vSeparator: View? = null

    // Clicks go to the internal listener when one is set,
    // otherwise to the listener given through setOnClickListener
    private val checkableClickListener: Ob1CheckableItemList<T>.Ob1CheckableClickListener

    /**
     * Reading checked gives false while this is null, and writing checked does nothing.
     */
    var checkable: T? = null

    /**
     * Built only through initLayout: no defaults for height, padding, background or text
     * colours are applied here.
     */
    constructor(context: Context) : super(context) {
        // The listener is created before initLayout, so it already exists if the layout code
        // reaches setInternalOnClickListener.
        checkableClickListener = Ob1CheckableClickListener()
        initLayout(context)
        // This calls the parent method because the overridden setOnClickListener below only stores
        // the exposed listener.
        super.setOnClickListener(checkableClickListener)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { // init Layout
        checkableClickListener = Ob1CheckableClickListener()
        // The array is recycled at the end of the constructor, after every attribute has been
        // read.
        val array: TypedArray =
            getContext().obtainStyledAttributes(attrs, R.styleable.Ob1CheckableItemList)
        initLayout(context)

        // Set minimum height and padding for the list
        minimumHeight = resources.getDimension(R.dimen.ob1_dimen_54).toInt()
        // These are the default horizontal paddings. The padding attributes further down replace
        // them only when both are given.
        setPadding(
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
            0,
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
            0
        )

        // Set background resource
        if (array.hasValue(R.styleable.Ob1CheckableItemList_android_background)) {
            // The theme's list selector is used as the fallback resource id if the attribute holds
            // no resource.
            setBackgroundResource(
                array.getResourceId(
                    R.styleable.Ob1CheckableItemList_android_background,
                    Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)
                )
            )
        } else {
            setBackgroundResource(
                Ob1CoreUIUtils.getRessourceValue(
                    context, R.attr.ob1_list_selector
                )
            )
        }

        // Manage text
        val title = array.getString(R.styleable.Ob1CheckableItemList_ocl_title)
        val description =
            array.getString(R.styleable.Ob1CheckableItemList_ocl_description)
        // An empty or missing title leaves whatever text initLayout set.
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.setText(title)
        }
        if (!TextUtils.isEmpty(description)) {
            tvDescription!!.visibility = VISIBLE
            tvDescription!!.text = description
        } else {
            tvDescription!!.visibility = GONE
        }

        // manage visibility and drawable
        if (array.hasValue(R.styleable.Ob1CheckableItemList_ocl_right_drawable)) {
            val drawableRight: Drawable? = array.getDrawable(
                R.styleable.Ob1CheckableItemList_ocl_right_drawable
            )
            ivDrawableRight?.setImageDrawable(drawableRight)
            ivDrawableRight?.visibility = VISIBLE
        } else {
            ivDrawableRight?.visibility = GONE
        }

        // Show separator
        if (array.hasValue(R.styleable.Ob1CheckableItemList_ocl_separator)) {
            // When the attribute is absent, the separator keeps the visibility set by initLayout.
            showSeparator(
                array.getBoolean(
                    R.styleable.Ob1CheckableItemList_ocl_separator,
                    true
                )
            )
        }

        // Manage title line number and description line number
        if (array.hasValue(R.styleable.Ob1CheckableItemList_ocl_title_maxLines)) {
            val maxLine = array.getInt(
                R.styleable.Ob1CheckableItemList_ocl_title_maxLines, 0
            )
            // A value of 0 leaves the TextView's existing line limit unchanged.
            if (maxLine != 0) {
                tvTitle!!.maxLines = maxLine
            }
        }
        if (array.hasValue(R.styleable.Ob1CheckableItemList_ocl_description_maxLines)) {
            val maxLine = array.getInt(
                R.styleable.Ob1CheckableItemList_ocl_description_maxLines, 0
            )
            if (maxLine != 0) {
                tvDescription!!.maxLines = maxLine
            }
        }

        // Configure its padding (and dependant)
        if (array.hasValue(R.styleable.Ob1CheckableItemList_ocl_padding_left) && array.hasValue(
                R.styleable.Ob1CheckableItemList_ocl_padding_right
            )
        ) {
            // Only the left and right values are applied; top and bottom padding are set to 0.
            val paddingLeft =
                array.getDimensionPixelSize(R.styleable.Ob1CheckableItemList_ocl_padding_left, 0)
            val paddingRight =
                array.getDimensionPixelSize(R.styleable.Ob1CheckableItemList_ocl_padding_right, 0)
            setPadding(paddingLeft, 0, paddingRight, 0)
        }

        // Configure checkable
        if (array.hasValue(R.styleable.Ob1CheckableItemList_android_enabled)) {
            // The overridden setEnabled also recolours the texts and enables the checkable, so
            // tvTitle and tvDescription must be non-null here.
            setEnabled(array.getBoolean(R.styleable.Ob1CheckableItemList_android_enabled, true))
        }
        if (array.hasValue(R.styleable.Ob1CheckableItemList_android_checked)) {
            // This has an effect only if initLayout has already assigned checkable.
            checked =
                array.getBoolean(R.styleable.Ob1CheckableItemList_android_checked, true)
        }

        array.recycle()
        // From here on, row clicks are routed through the shared listener.
        super.setOnClickListener(checkableClickListener)
    }

    /**
     * Implementations must inflate the row and assign the view fields and checkable.
     */
    abstract fun initLayout(context: Context)

    /**
     * Once set, this listener takes precedence over the exposed one on every click.
     */
    internal fun setInternalOnClickListener(l: OnClickListener?) {
        checkableClickListener.internalListener = l
    }

    /**
     * This lets internal code pass a click on to the caller's listener even while an internal
     * listener intercepts clicks; it does nothing when no exposed listener is set.
     */
    internal fun fireClickEvent(v: View) {
        if (checkableClickListener.exposedListener != null) {
            checkableClickListener.exposedListener!!.onClick(v)
        }
    }

    /**
     * The listener is only stored, so the parent's listener stays the dispatcher that the
     * constructor installed.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        checkableClickListener.exposedListener = l
    }

    var checked: Boolean
        /**
         * The JVM names avoid clashing with the explicit getChecked and setChecked functions
         * declared below.
         */
        @JvmName("readChecked") get() = checkable?.isChecked ?: false
        @JvmName("writeChecked") set(checked) {
            checkable?.isChecked = checked
        }

    /** The callers read and set the state under these names too. */
    var isChecked: Boolean
        get() = checked
        /**
         * Renamed because this setter's default JVM name, setChecked(boolean), would clash with
         * the explicit setChecked.
         */
        @JvmName("writeIsChecked") set(value) { checked = value }

    fun getChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    fun getvSeparator(): View? = vSeparator

    fun showSeparator(show: Boolean) {
        // This requires initLayout to have assigned vSeparator.
        vSeparator!!.visibility = if (show) VISIBLE else GONE
    }

    fun setDescription(description: String?) {
        // A null or empty string hides the description instead of showing blank space.
        if (!TextUtils.isEmpty(description)) {
            tvDescription?.visibility = VISIBLE
            tvDescription?.text = description
        } else {
            tvDescription?.visibility = GONE
        }
    }

    fun setDescription(descId: Int) {
        // A resource id of 0 is treated as no text, so the description is hidden.
        if (descId != 0) {
            tvDescription?.visibility = VISIBLE
            tvDescription?.setText(descId)
        } else {
            tvDescription?.visibility = GONE
        }
    }

    fun setDrawableRight(drawable: Drawable?) {
        // A null drawable hides the image and keeps the previous drawable in place.
        if (drawable != null) {
            ivDrawableRight?.setImageDrawable(drawable)
            ivDrawableRight?.visibility = VISIBLE
        } else {
            ivDrawableRight?.visibility = GONE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Colours are resolved from theme attributes on each call, so they follow the current
        // context's theme.
        rootLayout?.isEnabled = enabled
        if (enabled) {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
        } else {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
        }
        // Does nothing if checkable is still null.
        checkable?.isEnabled = enabled
    }

    inner class Ob1CheckableClickListener : OnClickListener {
        internal var internalListener: OnClickListener? = null
        internal var exposedListener: OnClickListener? = null
        override fun onClick(v: View) {
            // If an internal listener is set, only that listener runs; for example, a caller's
            // listener fires only if the internal one calls fireClickEvent.
            val listener = internalListener ?: exposedListener
            listener?.onClick(v)
        }
    }
}
