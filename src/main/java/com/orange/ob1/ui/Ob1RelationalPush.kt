/*
 * Builds a colored notification panel from an inflated layout holding an icon, a title, up to
 * three labels separated by bullets and an optional chevron. Both constructors inflate first and
 * cache the child views in nullable fields, so every setter reaches them with safe calls. The XML
 * constructor then applies status, custom drawable, chevron and texts, in that order, from styled
 * attributes. A PushStatus supplies theme attributes for the background color and default icon,
 * which are resolved against the current context only when applied. setIconFromGlide replaces the
 * icon with a remote image and uses the status icon only as the placeholder.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.compat.ResourceCompat
import com.bumptech.glide.Glide
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

open class Ob1RelationalPush : ConstraintLayout {

    /**
     * Each constant maps to two theme attribute ids, not to resolved values. The constructor picks
     * a constant by its position in values(), so reordering constants changes what an XML status
     * integer selects.
     */
    enum class PushStatus : Serializable {

        SUCCESS {
            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_success_10
            }

            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_success
            }
        },
        ERROR {
            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_error_10
            }

            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_error
            }
        },
        WARNING {
            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_warning_10
            }

            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_warning
            }
        },
        INFO {
            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_info_10
            }

            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_info
            }
        },

        /**
         * Shares the warning icon with WARNING and differs only in its background color attribute.
         */
        CUSTOM_WARNING {
            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_custom_warning_10
            }

            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_warning
            }
        };

        abstract fun getColorAttr(): Int;
        abstract fun getResourceAttr(): Int;
    }

    /**
     * Sets underlining on the paint before every draw, so the title is underlined exactly while it
     * is pressed and redraws pick up the change.
     */
    class Ob1RelationalPushTitle : AppCompatTextView {
        constructor(context: Context): super(context)
        constructor(context: Context, attrs: AttributeSet): super(context, attrs)
        override fun onDraw(canvas: Canvas?) {
            paint.isUnderlineText = this.isPressed
            super.onDraw(canvas)
        }
    }

    /**
     * These stay null until initLayout runs; a view id missing from the layout also leaves its
     * field null, and the safe calls then skip that view.
     */
    private var tvTitle: TextView? = null
    private var tvFirstLabel: TextView? = null
    private var tvSecondLabel: TextView? = null
    private var tvThirdLabel: TextView? = null
    private var tvFirstBullet: TextView? = null
    private var tvSecondBullet: TextView? = null
    private var tvThirdBullet: TextView? = null
    private var ivChevron: ImageView? = null
    private var ivIcon: ImageView? = null
    private var llMain: View? = null

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Must be recycled once all values are read, which happens at the end of this constructor.
        val mAttrs = context.obtainStyledAttributes(attrs, R.styleable.Ob1RelationalPush)
        initLayout(context)
        if (mAttrs.hasValue(R.styleable.Ob1RelationalPush_orp_status)) {
            // An integer outside the enum's index range throws here; when the attribute is absent,
            // no status is applied and the icon and background keep their layout values.
            val pushStatus = PushStatus.values()[mAttrs.getInt(
                R.styleable.Ob1RelationalPush_orp_status,
                0
            )]
            setStatus(pushStatus, mAttrs.hasValue(R.styleable.Ob1RelationalPush_orp_drawable), mAttrs.getDrawable(R.styleable.Ob1RelationalPush_orp_drawable))
        }
        // Runs after setStatus, so a drawable given in XML is set again as the icon whether or not
        // a status was given.
        if (mAttrs.hasValue(R.styleable.Ob1RelationalPush_orp_drawable)) {
            val icon = mAttrs.getDrawable(R.styleable.Ob1RelationalPush_orp_drawable)
            setPicto(icon)
        }
        // The chevron is shown unless the attribute sets it to false.
        setChevronVisibility(mAttrs.getBoolean(R.styleable.Ob1RelationalPush_orp_chevron, true))
        setTitleAndLabels(
            mAttrs.getString(R.styleable.Ob1RelationalPush_orp_title),
            mAttrs.getString(R.styleable.Ob1RelationalPush_orp_first_label),
            mAttrs.getString(R.styleable.Ob1RelationalPush_orp_second_label),
            mAttrs.getString(R.styleable.Ob1RelationalPush_orp_third_label)
        )
        mAttrs.recycle()
    }

    private fun initLayout(context: Context) {
        // Passing this as root attaches the inflated children directly to this layout, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ob1_relational_push_view, this)
        tvTitle = findViewById(R.id.ob1_relational_push_tv_title)
        tvFirstLabel = findViewById(R.id.ob1_relational_push_tv_first_label)
        tvSecondLabel = findViewById(R.id.ob1_relational_push_tv_second_label)
        tvThirdLabel = findViewById(R.id.ob1_relational_push_tv_third_label)
        tvFirstBullet = findViewById(R.id.ob1_relational_push_tv_first_bullet)
        tvSecondBullet = findViewById(R.id.ob1_relational_push_tv_second_bullet)
        tvThirdBullet = findViewById(R.id.ob1_relational_push_tv_third_bullet)
        ivChevron = findViewById(R.id.ob1_list_item_iv_chevron)
        ivIcon = findViewById(R.id.ob1_relational_push_iv_icon)
        llMain = findViewById(R.id.ob1_relational_push_ll_main)
        setFocusable(true)
    }

    /**
     * Takes a theme attribute id, not a drawable id; it is resolved through the context theme
     * before being set.
     */
    private fun setPicto(icon: Int) {
        ivIcon?.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, icon))
    }

    private fun setPicto(icon: Drawable?) {
        ivIcon?.setImageDrawable(icon)
    }

    /**
     * A null status changes nothing. With useCustomPicto true and customPicto null, the background
     * still changes but the current icon is left as it was.
     */
    open fun setStatus(status: PushStatus?, useCustomPicto : Boolean = false, customPicto : Drawable? = null) {
        status?.let {
            llMain?.setBackgroundColor(
                Ob1CoreUIUtils.getRessourceColor(context, status.getColorAttr())
            )
            if (!useCustomPicto) {
                setPicto(status.getResourceAttr())
            } else {
                customPicto?.let {
                    setPicto(it)
                }
            }
        }
    }

    /**
     * The status only chooses the placeholder shown while loading or on failure; unlike setStatus,
     * the background color is not touched. Passing tintEnable false clears any tint so the loaded
     * image keeps its own colors.
     */
    open fun setIconFromGlide(url: String, status: PushStatus = PushStatus.INFO, tintEnable : Boolean = true) {
        ivIcon?.let {
            if (tintEnable) {
                Ob1SelectableMessageUtils.setIvColor(it, R.attr.common_color_body_selector, true)
            } else {
                it.imageTintList = null
            }

            Glide.with(context)
                .load(url)
                .placeholder(
                    ResourceCompat
                        .getDrawable(
                            context,
                            Ob1CoreUIUtils.getRessourceValue(
                                context,
                                status.getResourceAttr()
                            )
                        )
                )
                .into(it)
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either hides the matching view. Example:
     * title "A", first "B", second null, third "C" shows the title, the first label, the third
     * bullet and the third label, and hides the second label and the first two bullets.
     */
    open fun setTitleAndLabels(
        title: CharSequence? = null,
        firstLabel: CharSequence? = null,
        secondLabel: CharSequence? = null,
        thirdLabel: CharSequence? = null
    ) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = title
        } else {
            tvTitle?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(firstLabel)) {
            tvFirstLabel?.text = firstLabel
            tvFirstLabel?.visibility = View.VISIBLE
        } else {
            tvFirstLabel?.visibility = View.GONE
        }
        // The first bullet is shown only along with a second label, and hidden without one.
        if (!TextUtils.isEmpty(secondLabel)) {
            tvSecondLabel?.text = secondLabel
            tvSecondLabel?.visibility = View.VISIBLE
            tvFirstBullet?.visibility = View.VISIBLE
            tvSecondBullet?.visibility = View.VISIBLE
            tvSecondLabel?.visibility = View.VISIBLE
        } else {
            tvSecondLabel?.visibility = View.GONE
            tvFirstBullet?.visibility = View.GONE
            tvSecondBullet?.visibility = View.GONE
        }
        // With no third label, both the third bullet and the label are hidden.
        if (!TextUtils.isEmpty(thirdLabel)) {
            tvThirdLabel?.text = thirdLabel
            tvThirdLabel?.visibility = View.VISIBLE
            tvThirdBullet?.visibility = View.VISIBLE
        } else {
            tvThirdLabel?.visibility = View.GONE
            tvThirdBullet?.visibility = View.GONE
        }
    }


    /**
     * GONE rather than INVISIBLE, so the chevron gives up its space in the layout.
     */
    open fun setChevronVisibility(visible : Boolean){
        ivChevron?.visibility = if(visible) View.VISIBLE else View.GONE
    }
}
