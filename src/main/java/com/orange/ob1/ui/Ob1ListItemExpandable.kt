/*
 * A ConstraintLayout list row with a title, an optional left icon, a chevron and a description
 * that opens or closes when the row is tapped. The constructor inflates the row's layout, finds
 * the child views and reads the olie_* XML attributes for text, icon and description line limit.
 * It then installs the click listener and calls collapse on the description. Each tap chooses the
 * chevron icon, the tint and the title style from the old isExpanded value, then flips the flag
 * and reports the new state through didExpand. The public setters change content and visibility
 * only and never touch isExpanded.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.Ob1CoreUIUtils.collapse
import com.orange.ob1.utils.Ob1CoreUIUtils.expand

/**
 * attrs is non-nullable, so each construction must supply an AttributeSet, which init reads for
 * the Ob1ListItemExpandable styleable.
 */
class Ob1ListItemExpandable @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val mainView: View
    val ivDrawableLeft: ImageView
    val tvTitle: TextView
    val tvDescription: TextView
    private val vSeparator: View
    /**
     * Starts false to match the collapse call at the end of init, and only the click listener
     * changes it.
     */
    private var isExpanded = false
    val ivChevron: ImageView
    /**
     * Used when olie_max_lines is not set, so a description from XML is clamped to 6 lines with an
     * end ellipsis by default.
     */
    @Suppress("MayBeConstant")
    private val DEFAULT_MAX_LINES = 6

    /**
     * Called after every tap with the new state, true meaning the description was just expanded;
     * null means nobody is notified.
     */
    var didExpand: ((Boolean) -> Unit)? = null

    init {
        // With attachToRoot true, inflate returns this view itself, so mainView is the whole row
        // and its click listener covers the full item.
        mainView = LayoutInflater.from(context)
            .inflate(R.layout.ob1_list_item_expandable_layout, this, true)
        val arr = context.obtainStyledAttributes(attrs, R.styleable.Ob1ListItemExpandable)
        setMinimumHeight(resources.getDimension(R.dimen.ob1_list_item_min_height).toInt())
        minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        setPadding(
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
            0,
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
            0
        )
        ivChevron = mainView.findViewById(R.id.ob1_list_item_expandable_iv_chevron)
        ivDrawableLeft = mainView.findViewById(R.id.ob1_list_item_expandable_iv_left_drawable)
        tvTitle = mainView.findViewById(R.id.ob1_list_item_expandable_tv_title)
        tvDescription = mainView.findViewById(R.id.ob1_list_item_expandable_tv_description)
        vSeparator = mainView.findViewById(R.id.ob1_list_item_expandable_v_separator)

        // getString returns null for a missing attribute, which gives empty text, but unlike
        // setTitle and setDescription these lines leave visibility unchanged.
        tvTitle.text = arr.getString(R.styleable.Ob1ListItemExpandable_olie_title)
        tvDescription.text = arr.getString(R.styleable.Ob1ListItemExpandable_olie_description)
        if (arr.hasValue(R.styleable.Ob1ListItemExpandable_olie_left_drawable)) {
            ivDrawableLeft.setImageDrawable(arr.getDrawable(R.styleable.Ob1ListItemExpandable_olie_left_drawable))
            ivDrawableLeft.visibility = View.VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }
        // Example: 3 gives three lines ending in an ellipsis, while 0 or any negative value
        // removes the limit and the ellipsis.
        val maxLines =
            arr.getInteger(R.styleable.Ob1ListItemExpandable_olie_max_lines, DEFAULT_MAX_LINES)
        // Every attribute read must happen before this call, because the TypedArray cannot be used
        // once it is recycled.
        arr.recycle()
        if (maxLines > 0) {
            tvDescription.setMaxLines(maxLines)
            tvDescription.ellipsize = TextUtils.TruncateAt.END
        } else {
            tvDescription.setMaxLines(Integer.MAX_VALUE)
            tvDescription.ellipsize = null
        }
        // The listener assumes the description starts collapsed with isExpanded false, which the
        // collapse call below sets up.
        setupListener()
        collapse(tvDescription)
    }

    fun setDrawableLeft(drawable: Drawable?) {
        if (drawable != null) {
            ivDrawableLeft.setImageDrawable(drawable)
            ivDrawableLeft.visibility = View.VISIBLE
        } else
            ivDrawableLeft.visibility = View.GONE
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the description and leave its
     * previous text in place.
     */
    fun setDescription(txt: String?) {
        if (!TextUtils.isEmpty(txt)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = txt
        } else
            tvDescription.visibility = View.GONE
    }

    /**
     * Same rule as the XML attribute: a value of 1 or more caps the line count with an ellipsis,
     * and 0 or less shows every line.
     */
    fun setMaxLines(maxLines: Int) {
        if (maxLines > 0) {
            tvDescription.setMaxLines(maxLines)
            tvDescription.ellipsize = TextUtils.TruncateAt.END
        } else {
            tvDescription.setMaxLines(Integer.MAX_VALUE)
            tvDescription.ellipsize = null
        }
    }

    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else
            tvTitle.visibility = View.GONE
    }

    private fun setupListener() {
        mainView.setOnClickListener {
            // Acts on the state from before this tap; the flag is flipped only at the end.
            if (isExpanded) {
                collapse(tvDescription)
            } else {
                expand(tvDescription)
            }
            // Example: a collapsed row (isExpanded false) is expanded, shows the expand_less
            // chevron and takes ob1_color_main1 and the main1 title style, then isExpanded becomes
            // true.
            ivChevron.setImageResource(
                if (isExpanded) R.drawable.ic_expand_more_black_24dp
                else R.drawable.ic_expand_less_black_24dp
            )
            val color =
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    if (isExpanded) R.attr.private_ob1_color_text else R.attr.ob1_color_main1
                )
            // The left icon is tinted even while it is GONE, so it already has the right colour if
            // it is shown later.
            ivDrawableLeft.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            ivChevron.setColorFilter(color, PorterDuff.Mode.SRC_IN)

            TextViewCompat.setTextAppearance(
                tvTitle,
                if (isExpanded) R.style.textstyle_oBodyBigBold else R.style.textstyle_oBodyBigBold_main1Color
            )
            // Must stay after the choices above, which all read the old value; didExpand therefore
            // receives the new one.
            isExpanded = !isExpanded
            didExpand?.invoke(isExpanded)
        }
    }
}
