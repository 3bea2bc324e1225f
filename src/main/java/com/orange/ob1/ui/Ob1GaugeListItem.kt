/*
 * Builds one list row by inflating a layout into this ConstraintLayout and keeping references to
 * its child views: status bullet, chevron, left image, title, two descriptions, separator and
 * progress gauge. The attribute constructor reads the styled XML attributes and applies them
 * through the same public setters callers use, then recycles the TypedArray. initLayout must run
 * before any setter, because the setters reach the child views through these fields. The last
 * status given to setStatus is kept so setEnabled can restore the description colour after the row
 * is re-enabled.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * __Description__: Gauge list item
 *
 * **Sample**:
 * ```xml
 * <Ob1GaugeListItem
        android:id="@+id/ogli1"
        app:ogli_title="Title"
        app:ogli_description="Description"
        app:ogli_chevron="false"
        app:ogli_status="init"
        app:ogli_left_drawable="@drawable/ic_call"
        app:ogli_left_drawable_size="normal"
        app:ogli_gauge_percent="53"
        app:ogli_gauge="true"
        app:ogli_separator="false"/>
* ```
 */
class Ob1GaugeListItem : ConstraintLayout {
    /**
     * get the ProgressBar, an indicator of progress
     */
    var progressBar: ProgressBar? = null
        /**
         * Assigned only in initLayout from findViewById, so it is null before inflation or if the
         * layout lacks the id.
         */
        private set

    /**
     * get the ImageView displays small chevron
     */
    var ivChevron: ImageView? = null
        private set

    /**
     * get the ImageView displays small image
     */
    var ivDrawableLeft: ImageView? = null
        private set

    /**
     * get the ImageView displays status bullet
     */
    var ivStatus: ImageView? = null
        private set

    /**
     * get the TextView displays title
     */
    var tvTitle: TextView? = null
        private set

    /**
     * get the TextView displays description
     */
    var tvDescription: TextView? = null
            private set

    /**
     * get the secondary TextView displays another description
     */

    var tvDescriptionSecondary: TextView? = null
        private set

    /**
     * get the View separator
     */
    @get:JvmName("getvSeparator")
    var vSeparator: View? = null
        private set

    /**
     * Holds the last non-null value passed to setStatus; initLayout sets it to INIT, and
     * setEnabled reads it to pick the description colour.
     */
    private var status: Ob1ListItemStatus? = null


    private var imageSize: Ob1ImageSize = Ob1ImageSize.NORMAL

    private var gaugePercent: Int = 0

    /**
     * Unlike the attribute constructor, this one applies no minimum height, padding or background;
     * it only inflates the children and sets the INIT status.
     */
    constructor(context: Context) : super(context) {initLayout(context)}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The TypedArray is read after inflation and must be recycled once every attribute has
        // been read.
        val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.Ob1GaugeListItem
        )
        // Inflation and the INIT status happen first, so the attribute values below override
        // INIT's defaults.
        initLayout(context)

        // set sizes
        minimumHeight =
            this.resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        minHeight =
            this.resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        // Horizontal padding only; top and bottom stay at 0.
        setPadding(
                this.resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
                0,
                this.resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
                0
        )
        val background = R.styleable.Ob1GaugeListItem_android_background
        if (typedArray.hasValue(background))
            // getResourceId falls back to the theme's list selector when the attribute holds no
            // resource reference.
            setBackgroundResource(typedArray.getResourceId(background, Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)))
        else setBackgroundResource(Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector))

        val title: String? = typedArray.getString(R.styleable.Ob1GaugeListItem_ogli_title)
        val description: String? = typedArray.getString(R.styleable.Ob1GaugeListItem_ogli_description)
        // A missing or empty title keeps the layout's text, whereas a missing description hides
        // that view entirely.
        if (!TextUtils.isEmpty(title)) tvTitle!!.text = title
        if (!TextUtils.isEmpty(description)) {
            tvDescription!!.visibility = View.VISIBLE
            tvDescription!!.text = description
        }else{
            tvDescription!!.visibility = View.GONE
        }

        val status = R.styleable.Ob1GaugeListItem_ogli_status
        if (typedArray.hasValue(status)) {
            val item = typedArray.getInt(status, 0)
            // The XML integer indexes values() directly, so the attribute's enum values must
            // follow Ob1ListItemStatus declaration order; an out-of-range integer throws.
            setStatus(Ob1ListItemStatus.values()[item])
        }
        val showChevron = R.styleable.Ob1GaugeListItem_ogli_chevron
        if (typedArray.hasValue(showChevron))
            // Without the attribute, the chevron keeps the visibility set in the layout.
            showChevron(typedArray.getBoolean(showChevron, false))
        val icon = R.styleable.Ob1GaugeListItem_ogli_left_drawable
        if (typedArray.hasValue(icon)) {
            val drawable: Drawable? = typedArray.getDrawable(icon)
            ivDrawableLeft!!.setImageDrawable(drawable)
            ivDrawableLeft!!.visibility = View.VISIBLE
        } else {
            ivDrawableLeft!!.visibility = View.GONE
        }
        val separator = R.styleable.Ob1GaugeListItem_ogli_separator
        if (typedArray.hasValue(separator)) {
            // As with the chevron, the separator's layout visibility stays unless the attribute is
            // present.
            showSeparator(typedArray.getBoolean(separator, true))
        }
        val gauge = R.styleable.Ob1GaugeListItem_ogli_gauge
        if (typedArray.hasValue(gauge)) showGauge(typedArray.getBoolean(gauge, false))
        val IMAGE_SIZE = R.styleable.Ob1GaugeListItem_ogli_left_drawable_size
        if (typedArray.hasValue(IMAGE_SIZE)) {
            val item = typedArray.getInt(IMAGE_SIZE, 1)
            // The integer is used as an ordinal, for example 2 gives NORMAL because the order is
            // MINI, SMALL, NORMAL; the default 1 is never used because hasValue was checked.
            setImageSize(Ob1ImageSize.values()[item])
        }
        val percent = R.styleable.Ob1GaugeListItem_ogli_gauge_percent
        if (typedArray.hasValue(percent)) {
            gaugePercent = typedArray.getInt(percent, 0)
            // setGaugePercent also makes the gauge visible, and it runs after the ogli_gauge step,
            // so a percent attribute shows the gauge even when ogli_gauge is false.
            setGaugePercent(gaugePercent)
        }
        typedArray.recycle()
    }

    private fun initLayout(context: Context) {
        // With this view as the root, the two-argument inflate attaches the layout's views
        // directly to this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.ob1_gauge_list_item_layout, this)
        ivStatus = findViewById(R.id.ob1_gauge_list_item_iv_status)
        ivChevron = findViewById(R.id.ob1_gauge_list_item_iv_chevron)
        ivDrawableLeft = findViewById(R.id.ob1_gauge_list_item_iv_left_drawable)
        tvTitle = findViewById(R.id.ob1_gauge_list_item_tv_title)
        tvDescription = findViewById(R.id.ob1_gauge_list_item_tv_description)
        tvDescriptionSecondary = findViewById(R.id.ob1_gauge_list_item_tv_description_secondary)
        vSeparator = findViewById(R.id.ob1_gauge_list_item_v_separator)
        progressBar = findViewById(R.id.progressBar)
        // The gauge starts hidden; only showGauge(true) or setGaugePercent reveal it.
        progressBar?.visibility = View.GONE
        // Guarantees status is non-null after construction, so setEnabled normally takes the
        // status colour branch.
        setStatus(Ob1ListItemStatus.INIT)
        isFocusable = true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // Re-enabling removes the grey tint applied in the disabled branch and restores the
            // title and description colours.
            ivStatus!!.clearColorFilter()
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
            if (status != null) {
                tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, status!!.getDescriptionColorAttr()))
            } else {
                tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey3))
            }
        } else {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4))
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4))
            // SRC_IN replaces the bullet's visible pixels with grey while keeping its shape.
            ivStatus!!.setColorFilter(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Set the percentage of the ProgressBar.
     *
     * @param percent  a percentage of total
     * @param animate not used
     */
    fun setGaugePercent(percent: Int, animate: Boolean = false) {
        // Every call reveals the gauge; for example 53 sets progress 53 and the content
        // description "53 %". The animate flag is ignored.
        showGauge(true)
        // ProgressBar clamps the value to its own range.
        progressBar?.progress = percent
        progressBar?.contentDescription = "$percent %"
    }

    /**
     * Set the image size of an left image. It changes its size
     *
     * @param imageSize image size
     */
    fun setImageSize(imageSize: Ob1ImageSize) {
        this.imageSize = imageSize
        // getDimensionPixelSize converts the dimension resource to whole pixels; if layoutParams
        // is still null, the ?. calls change nothing.
        val size = context.resources.getDimensionPixelSize(imageSize.size)
        ivDrawableLeft?.layoutParams?.width = size
        ivDrawableLeft?.layoutParams?.height = size
    }

    /**
     * Set list item's status. it sets status bullet and description color
     *
     * @see Ob1ListItemStatus
     * @param status list item's status
     */
    fun setStatus(status: Ob1ListItemStatus?) {
        // A null status is ignored and the previous status and colours stay.
        status?.let {
            this.status = status
            // A drawable attr of 0 means the status has no bullet, so the bullet is hidden instead
            // of resolved.
            if (it.getDrawableAttr() == 0) {
                ivStatus!!.visibility = View.GONE
            } else {
                ivStatus!!.visibility = View.VISIBLE
                // The status gives a theme attribute, which is resolved to a drawable resource id
                // before it is set.
                ivStatus!!.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, status.getDrawableAttr()))
            }
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, status.getDescriptionColorAttr()))
        }
    }

    /**
     * Set the image size of an left image. It changes its size
     *
     * @param imageSize image size
     */
    @Deprecated(message = "Ob1ListItemImageSize is deprecated and should no longer be used, prefer Ob1ImageSize")
    fun setImageSize(imageSize: Ob1ListItemImageSize) {
        // Maps the deprecated sizes onto Ob1ImageSize; note that MINI becomes SMALL, not
        // Ob1ImageSize.MINI.
        val size = when (imageSize) {
            Ob1ListItemImageSize.MINI -> Ob1ImageSize.SMALL
            Ob1ListItemImageSize.NORMAL -> Ob1ImageSize.NORMAL
            Ob1ListItemImageSize.MEDIUM -> Ob1ImageSize.MEDIUM
            Ob1ListItemImageSize.BIG -> Ob1ImageSize.BIG
            Ob1ListItemImageSize.CUSTOM -> Ob1ImageSize.CUSTOM
        }
        setImageSize(size)
    }

    /**
     * show or hide small chevron
     *
     * @param show visibility of chevron
     */
    fun showChevron(show: Boolean) {
        // GONE lets the constraint layout reclaim the chevron's space, unlike INVISIBLE.
        ivChevron!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * show or hide gauge
     *
     * @param show visibility of gauge
     */
    fun showGauge(show: Boolean) {
        // Hiding only changes visibility; the progress value set earlier is kept.
        progressBar!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * show or hide separator line
     *
     * @param show visibility of separator
     */
    fun showSeparator(show: Boolean) {
        // Controls only the separator's visibility and leaves its size and colour as the layout
        // defines them.
        vSeparator!!.visibility = if (show) View.VISIBLE else View.GONE
    }
}
