/*
 * Builds a list row by inflating a fixed layout into this ConstraintLayout and keeping its title,
 * description, price, complement and icon children in fields that callers may read but not
 * replace. The XML constructor reads the styled attributes in a set order. It sends most of them
 * through the same setters used at runtime, then recycles the array. Complement, level and status
 * share the trailing area: a non-empty complement or a drawn level hides the other trailing icons,
 * so whichever setter runs last decides what stays visible. The status and a custom chevron colour
 * are kept in fields so that setEnabled(true) can restore them after the disabled grey tint.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1ListItem : ConstraintLayout {

    lateinit var ivChevron: ImageView
        private set

    lateinit var ivDrawableLeft: ImageView
        private set

    lateinit var ivLevel: ImageView
        private set

    lateinit var ivStatus: ImageView
        private set

    private var level: Ob1ListItemLevel? = null

    lateinit var pbLoading: ProgressBar
        private set

    /**
     * Last non-null status given to setStatus. It starts as INIT from initLayout, and
     * setEnabled(true) uses it to pick the description colours.
     */
    private var status: Ob1ListItemStatus? = null


    lateinit var tvComplement: TextView
        private set

    lateinit var tvDescription: TextView
        private set

    lateinit var tvDescriptionSecondary: TextView
        private set

    lateinit var tvPrice : TextView
        private set

    lateinit var tvTitle: TextView
        private set

    private lateinit var vSeparator: View

    private var imageSize: Ob1ImageSize = Ob1ImageSize.NORMAL

    /**
     * ARGB colour applied to the chevron, or 0 when none is set. setEnabled treats 0 as having no
     * custom colour.
     */
    private var chevronColor: Int = 0

    /**
     * A row created in code gets only what initLayout sets: status INIT, horizontal padding and
     * focusability. No minimum height or selector background is applied here.
     */
    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1ListItem)
        // initLayout must run before any child view is touched, because every view field is
        // lateinit and is assigned only there.
        initLayout(context)

        // Sets both the View minimum and ConstraintLayout's own minHeight, which are separate
        // values, to the same dimension.
        minimumHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()

        // An explicit android:background resource wins. Otherwise the selector resolved from the
        // theme attribute ob1_list_selector is used.
        if (typedArray.hasValue(R.styleable.Ob1ListItem_android_background)) {
            setBackgroundResource(typedArray.getResourceId(R.styleable.Ob1ListItem_android_background, Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)))
        } else {
            setBackgroundResource(Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector))
        }

        val title = typedArray.getString(R.styleable.Ob1ListItem_oli_title)
        val complement = typedArray.getString(R.styleable.Ob1ListItem_oli_complement)
        val description = typedArray.getString(R.styleable.Ob1ListItem_oli_description)

        // An empty title leaves the inflated text and visibility as they are, unlike setTitle,
        // which hides the view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }

        // Runs before status, level and chevron are read, so those attributes can show their icons
        // again after a non-empty complement has hidden them.
        setComplement(complement)

        val price = typedArray.getString(R.styleable.Ob1ListItem_oli_price)
        if(!TextUtils.isEmpty(price)) {
            tvPrice.visibility = View.VISIBLE
            tvPrice.text = price
        } else {
            tvPrice.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(description)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }

        // The XML integer is used as an index into values(), so the attribute values must follow
        // the enum's declaration order. An out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_status)) {
            val statusAttrId = typedArray.getInt(R.styleable.Ob1ListItem_oli_status, 0)
            setStatus(Ob1ListItemStatus.values()[statusAttrId])
        }

        setLevel(null)
        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_level)) {
            val levelAttrId = typedArray.getInt(R.styleable.Ob1ListItem_oli_level, 0)
            setLevel(Ob1ListItemLevel.values()[levelAttrId])
        }

        // Without this attribute the chevron keeps the visibility given by the inflated layout.
        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_chevron)) {
            val hasChevron = typedArray.getBoolean(R.styleable.Ob1ListItem_oli_chevron, false)
            ivChevron.visibility = if (hasChevron) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_left_drawable)) {
            ivDrawableLeft.setImageDrawable(typedArray.getDrawable(R.styleable.Ob1ListItem_oli_left_drawable))
            ivDrawableLeft.visibility = View.VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }

        if(typedArray.hasValue(R.styleable.Ob1ListItem_oli_separator))
            showSeparator(typedArray.getBoolean(R.styleable.Ob1ListItem_oli_separator, true))

        // A value of 0 is skipped, so the layout's own line limit stays.
        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_title_maxLines)) {
            val maxLines = typedArray.getInt(R.styleable.Ob1ListItem_oli_title_maxLines, 0)
            if (maxLines != 0) {
                tvTitle.setMaxLines(maxLines)
            }
        }

        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_description_maxLines)) {
            val maxLines = typedArray.getInt(R.styleable.Ob1ListItem_oli_description_maxLines, 0)
            if (maxLines != 0) {
                tvDescription.setMaxLines(maxLines)
            }
        }

        // Stored in chevronColor so that setEnabled(true) can reapply it after the disabled tint.
        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_color_chevron)) {
            chevronColor = typedArray.getColor(R.styleable.Ob1ListItem_oli_color_chevron, Color.BLACK)
            ivChevron.setColorFilter(chevronColor, PorterDuff.Mode.SRC_IN)
        }

        // Applied with the default colour-filter mode and not stored, so setEnabled never changes
        // it.
        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_left_drawable_tint)) {
            val tintColor = typedArray.getInt(R.styleable.Ob1ListItem_oli_left_drawable_tint, Color.BLACK)
            ivDrawableLeft.setColorFilter(tintColor)
        }

        // Both sides are required. With only one of them, the horizontal padding from initLayout
        // stays. Vertical padding is forced to 0.
        if (typedArray.hasValue(R.styleable.Ob1ListItem_oli_padding_left) && typedArray.hasValue(R.styleable.Ob1ListItem_oli_padding_right)) {
            val paddingStart = typedArray.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_padding_left, 0)
            val paddingEnd = typedArray.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_padding_right, 0)
            setPadding(paddingStart, 0, paddingEnd, 0)
        }

        // The defaults are index 2 into Ob1ImageSize.values() and -1 for width and height. -1
        // fails the non-negative check in setImageSize, so for example CUSTOM with a width of 40px
        // but no height falls back to the CUSTOM dimension on both sides.
        val typedArrayIconSize = typedArray.getInt(R.styleable.Ob1ListItem_oli_left_drawable_size, 2)
        val width = typedArray.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_left_drawable_width, -1)
        val height = typedArray.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_left_drawable_height, -1)

        setImageSize(Ob1ImageSize.values()[typedArrayIconSize], width, height)

        // Recycled last, so no attribute may be read after this line.
        typedArray.recycle()
    }

    /**
     * On nettoie le colorFilter de la chevron et on réinitialise sa couleur
     */
    fun resetColorChevron() {
        ivChevron.clearColorFilter()

        chevronColor = 0
    }

    /**
     * A non-empty complement takes the trailing area and hides the status, chevron and level
     * icons. An empty or null one only hides the complement and does not bring those icons back.
     */
    fun setComplement(complement: String?) {
        if (!TextUtils.isEmpty(complement)) {
            tvComplement.visibility = View.VISIBLE
            ivStatus.visibility = View.GONE
            ivChevron.visibility = View.GONE
            ivLevel.visibility = View.GONE
            tvComplement.text = complement
        } else {
            tvComplement.visibility = View.GONE
        }
    }

    fun setDescription(description: String?) {
        if (!TextUtils.isEmpty(description)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }
    }

    /**
     * A null drawable hides the view but leaves the previous image set on it.
     */
    fun setDrawableLeft(drawable: Drawable?) {
        if (drawable != null) {
            ivDrawableLeft.setImageDrawable(drawable)
            ivDrawableLeft.visibility = View.VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }
    }

    /**
     * Enabling restores colours from stored state: the theme text colour for the title, and the
     * status colour or the default colour for both descriptions. Disabling greys the chevron,
     * status icon, title and both descriptions with color_disable, without changing chevronColor
     * or status. Price, complement, level and left drawable are never recoloured here.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            ivStatus.clearColorFilter()

            // Only a non-zero stored value is reapplied; otherwise the chevron filter is cleared
            // and the stored value reset.
            if (chevronColor != 0) {
                ivChevron.setColorFilter(chevronColor, PorterDuff.Mode.SRC_IN)
            } else {
                resetColorChevron()
            }

            tvTitle.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
            status?.let {
                tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, it.getDescriptionColorAttr()))
                tvDescriptionSecondary.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, it.getDescriptionColorAttr()))
            } ?: run {
                tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
                tvDescriptionSecondary.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
            }
        } else {

            ivChevron.setColorFilter(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable), PorterDuff.Mode.SRC_IN)

            tvTitle.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable))

            tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable))

            ivStatus.setColorFilter(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable), PorterDuff.Mode.SRC_IN)

            tvDescriptionSecondary.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable))
        }
    }

    private fun initLayout(context: Context) {
        // attachToRoot is true, so the returned view is this layout and findViewById searches the
        // newly added children.
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_list_item_layout, this, true)

        ivStatus = view.findViewById(R.id.ob1_list_item_iv_status)
        pbLoading = view.findViewById(R.id.ob1_list_item_pb_loading)
        ivLevel = view.findViewById(R.id.ob1_list_item_iv_level)
        ivChevron = view.findViewById(R.id.ob1_list_item_iv_chevron)
        ivDrawableLeft = view.findViewById(R.id.ob1_list_item_iv_left_drawable)
        tvTitle = view.findViewById(R.id.ob1_list_item_tv_title)
        tvComplement = view.findViewById(R.id.ob1_list_item_tv_complement)
        tvDescription = view.findViewById(R.id.ob1_list_item_tv_description)
        tvDescriptionSecondary = view.findViewById(R.id.ob1_list_item_tv_description_secondary)
        tvPrice = view.findViewById(R.id.ob1_list_item_tv_price)
        vSeparator = view.findViewById(R.id.ob1_list_item_v_separator)

        // Run here so that status is never null after construction, and so that the description
        // colour and loading bar start in the INIT state.
        setStatus(Ob1ListItemStatus.INIT)

        isFocusable = true

        // Default horizontal padding. The XML constructor replaces it only when both padding
        // attributes are given.
        setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)
    }

    @Deprecated("Ob1ListItemImageSize is deprecated and should no longer be used, prefer Ob1ImageSize")
    fun setImageSize(imageSize: Ob1ListItemImageSize, imgWidth: Int? = null, imgHeight: Int? = null) {
        // Maps the older enum one-to-one onto Ob1ImageSize, with MINI becoming SMALL.
        val size = when (imageSize) {
            Ob1ListItemImageSize.MINI -> Ob1ImageSize.SMALL
            Ob1ListItemImageSize.NORMAL -> Ob1ImageSize.NORMAL
            Ob1ListItemImageSize.MEDIUM -> Ob1ImageSize.MEDIUM
            Ob1ListItemImageSize.BIG -> Ob1ImageSize.BIG
            Ob1ListItemImageSize.CUSTOM -> Ob1ImageSize.CUSTOM
        }

        setImageSize(size, imgWidth, imgHeight)
    }

    /**
     * The custom width and height are used only for CUSTOM, and only when both are non-null and at
     * least 0. Otherwise both sides get the pixel size of imageSize.size. For example, CUSTOM with
     * 32 and 48 gives a 32×48 icon, while NORMAL with the same numbers gives a square icon.
     */
    fun setImageSize(imageSize: Ob1ImageSize, imgWidth: Int? = null, imgHeight: Int? = null) {
        this.imageSize = imageSize
        // Resolved even for CUSTOM, so every constant's size must be a valid dimension resource.
        val iconSize = context.resources.getDimensionPixelSize(imageSize.size)

        if (imageSize == Ob1ImageSize.CUSTOM && imgWidth != null && imgHeight != null && imgWidth >= 0 && imgHeight >= 0) {
            ivDrawableLeft.layoutParams.width = imgWidth
            ivDrawableLeft.layoutParams.height = imgHeight
        } else {
            ivDrawableLeft.layoutParams.width = iconSize
            ivDrawableLeft.layoutParams.height = iconSize
        }
    }

    fun setPrice(price: String?){
        if(!TextUtils.isEmpty(price)) {
            tvPrice.visibility = View.VISIBLE
            tvPrice.text = price
        } else {
            tvPrice.visibility = View.GONE
        }
    }

    fun setResourceColorChevron(@ColorRes colorRes: Int) {
        // The colour resource is resolved once to an ARGB int and stored. A colour whose value is
        // 0 behaves as having no custom colour in setEnabled.
        chevronColor = ContextCompat.getColor(context, colorRes)

        ivChevron.setColorFilter(chevronColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Null is ignored. A level with a non-zero drawable takes the trailing area and hides the
     * complement, status and chevron. Its value goes straight to setImageResource, whereas
     * setStatus first resolves its value through the theme. Every non-null level resets the
     * description to the default description colour, overriding any status colour.
     */
    fun setLevel(level: Ob1ListItemLevel?) {
        if (level != null) {
            this.level = level
            if (level.getDrawableAttr() != 0) {
                ivLevel.visibility = View.VISIBLE
                tvComplement.visibility = View.GONE
                ivStatus.visibility = View.GONE
                ivChevron.visibility = View.GONE

                ivLevel.setImageResource(level.getDrawableAttr())
            } else {
                ivLevel.visibility = View.GONE
            }
            tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
        }
    }

    /**
     * Null is ignored. The status drawable value is a theme attribute resolved to a resource id,
     * and 0 hides the icon. The status icon is shown without hiding the complement or level. Only
     * the primary description is recoloured, and the progress bar shows only for LOADING.
     */
    fun setStatus(status: Ob1ListItemStatus?) {
        if (status != null) {
            this.status = status

            if (status.getDrawableAttr() != 0) {
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, status.getDrawableAttr()))
            } else {
                ivStatus.visibility = View.GONE
            }
            tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, status.getDescriptionColorAttr()))
            pbLoading.visibility = if (status == Ob1ListItemStatus.LOADING) View.VISIBLE else View.GONE
        }
    }

    /**
     * Null or empty text hides the title rather than clearing it.
     */
    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    /**
     * Lets callers reach the separator, whose field stays private.
     */
    fun getvSeparator(): View? {
        return vSeparator
    }

    fun showChevron(show: Boolean) {
        ivChevron.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showSeparator(show : Boolean) {
        vSeparator.visibility = if(show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
