/*
 * Builds a message banner as a compound LinearLayout. The constructor reads the Ob1MessageView XML
 * attributes and picks a layout from the style. It inflates that layout into itself, looks up the
 * child views, then passes the remaining attributes through the public setters. Code can use the
 * same setters later to change the title, label, up to three bullet lines, the action link and the
 * status, and each setter hides its view when given no content. XML stores status and style as
 * indexes into the two nested enums.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

open class Ob1MessageView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Fixed at construction. It chooses the inflated layout and decides whether the label may
     * show, because COMPACT always hides it in the CharSequence label setters.
     */
    val messageStyle: MessageStyle
    val tvTitle: TextView
    val tvLabel: TextView
    val ivIcon: ImageView
    val btAction: TextView
    val llMain: View

    /**
     * Nullable because only some layouts contain the bullet rows. Every bullet setter goes through
     * ?., so it does nothing when the row is absent.
     */
    private var tvFirstLabel: TextView? = null
    private var tvSecondLabel: TextView? = null
    private var tvThirdLabel: TextView? = null

    private var tvFirstBullet: TextView? = null
    private var tvSecondBullet: TextView? = null
    private var tvThirdBullet: TextView? = null

    /**
     * Order matters here. messageStyle must be set before inflateLayout reads it, and the views
     * must be found before any setter touches them. A subclass override of inflateLayout runs from
     * here, before the subclass's own initializers.
     */
    init {
        // get attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1MessageView)

        // Get style variable
        val style = typedArray.getInt(R.styleable.Ob1MessageView_omv_style, 0)
        // The XML int is used as an index: an absent value gives 0 (NORMAL), 1 gives COMPACT, and
        // so on. A value outside 0..4 throws.
        messageStyle = MessageStyle.values()[style]

        // Inflate layout
        inflateLayout()

        // get components
        tvTitle = findViewById(R.id.ob1_message_view_tv_title) as TextView
        // These casts are non-null, so every layout chosen by inflateLayout must contain these ids
        // or construction fails.
        tvLabel = findViewById(R.id.ob1_message_view_tv_label) as TextView
        ivIcon = findViewById(R.id.ob1_message_view_iv_icon) as ImageView
        btAction = findViewById(R.id.ob1_message_view_bt_action) as TextView
        llMain = findViewById(R.id.ob1_message_view_ll_main)
        tvFirstLabel = findViewById(R.id.ob1_message_view_tv_first_label) as TextView?
        tvSecondLabel = findViewById(R.id.ob1_message_view_tv_second_label) as TextView?
        tvThirdLabel = findViewById(R.id.ob1_message_view_tv_third_label) as TextView?
        tvFirstBullet = findViewById(R.id.ob1_message_view_tv_first_bullet) as TextView?
        tvSecondBullet = findViewById(R.id.ob1_message_view_tv_second_bullet) as TextView?
        tvThirdBullet = findViewById(R.id.ob1_message_view_tv_third_bullet) as TextView?

        // Get variables
        val status: Int
        // Applied only when set in XML; otherwise the icon and background keep whatever the layout
        // defines.
        if (typedArray.hasValue(R.styleable.Ob1MessageView_omv_status)) {
            status = typedArray.getInt(R.styleable.Ob1MessageView_omv_status, 0)
            // Uses the same index mapping as the style: 0 SUCCESS, 1 ERROR, 2 WARNING, 3 INFO.
            this.setStatus(MessageStatus.values()[status])
        }

        // Missing string attributes come back null, and each setter below treats null as hide.
        val title = typedArray.getString(R.styleable.Ob1MessageView_omv_title)
        val label = typedArray.getString(R.styleable.Ob1MessageView_omv_label)
        val action = typedArray.getString(R.styleable.Ob1MessageView_omv_action)
        val firstBulletLabel = typedArray.getString(R.styleable.Ob1MessageView_omv_first_bullet_label)
        val secondBulletLabel = typedArray.getString(R.styleable.Ob1MessageView_omv_second_bullet_label)
        val thirdBulletLabel = typedArray.getString(R.styleable.Ob1MessageView_omv_third_bullet_label)

        // Goes through the open setters, so a subclass override also applies to the XML values.
        this.setTitleAndLabel(title, label)
        this.setFirstBulletLabel(firstBulletLabel)
        this.setSecondBulletLabel(secondBulletLabel)
        this.setThirdBulletLabel(thirdBulletLabel)
        this.setAction(action)
        // Recycling must come after the last read from typedArray.
        typedArray.recycle()
    }

    /**
     * Maps each style to a layout and inflates it with this view as parent, so the children become
     * part of this LinearLayout. COMPACT_WITH_LINK reuses the compact layout, and the only later
     * difference is that the COMPACT label rule does not apply to it.
     */
    open fun inflateLayout() {
        // Preparing the inflater
        val inflater = LayoutInflater.from(context)

        val currentLayout: Int
        when (messageStyle) {
            MessageStyle.NORMAL -> currentLayout = R.layout.ob1_message_view
            MessageStyle.COMPACT -> currentLayout = R.layout.ob1_message_view_compact
            MessageStyle.NORMAL_WITH_LINK -> currentLayout = R.layout.ob1_message_view_link
            MessageStyle.NORMAL_WITH_LINK_WITH_BULLETS -> currentLayout = R.layout.ob1_message_view_link_with_bullets
            MessageStyle.COMPACT_WITH_LINK -> currentLayout = R.layout.ob1_message_view_compact
        }

        inflater.inflate(currentLayout, this)
    }

    /**
     * A non-empty label shows the action link and removes the label's bottom padding. Null or
     * empty hides the link and gives the label the bottom padding Ob1CoreUIUtils returns for 21.
     */
    fun setAction(actionLabel: CharSequence?) {
        if (!TextUtils.isEmpty(actionLabel)) {
            btAction.text = actionLabel
            btAction.visibility = View.VISIBLE
            tvLabel.setPadding(0, 0, 0, 0)
        } else {
            btAction.visibility = View.GONE
            tvLabel.setPadding(0, 0, 0, Ob1CoreUIUtils.getDimensionValuePixelSize(context, 21))
        }
    }

    /**
     * The Int overloads take a string resource id. 0 means none and hides both the text and its
     * bullet marker.
     */
    fun setFirstBulletLabel(firstBulletLabel: Int = 0) {
        val tv = tvFirstLabel
        val first_bullet = tvFirstBullet
        if (firstBulletLabel != 0) {
            tv?.setText(firstBulletLabel)
            tv?.visibility = View.VISIBLE
            first_bullet?.visibility = View.VISIBLE
        } else {
            tv?.visibility = View.GONE
            first_bullet?.visibility = View.GONE
        }
    }

    /**
     * Unlike the CharSequence overload, this one skips the COMPACT rule, so a resource label shows
     * even in COMPACT style.
     */
    fun setLabel(label: Int = 0) {
        if (label != 0) {
            tvLabel.setText(label)
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }
    }

    fun setSecondBulletLabel(secondBulletLabel: Int = 0) {
        val tv = tvSecondLabel
        val second_bullet = tvSecondBullet
        if (secondBulletLabel != 0) {
            tv?.setText(secondBulletLabel)
            tv?.visibility = View.VISIBLE
            second_bullet?.visibility = View.VISIBLE
        } else {
            tv?.visibility = View.GONE
            second_bullet?.visibility = View.GONE
        }
    }

    /**
     * Null leaves the current look unchanged. The status supplies theme attribute ids, and
     * Ob1CoreUIUtils resolves them against this context into the icon drawable and the background
     * colour of llMain.
     */
    fun setStatus(status: MessageStatus?) {
        if (status != null) {
            ivIcon.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, status.getResourceAttr()))
            llMain.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, status.getColorAttr()))
        }
    }

    fun setThirdBulletLabel(thirdBulletLabel: Int = 0) {
        val tv = tvThirdLabel
        val third_bullet = tvThirdBullet

        if (thirdBulletLabel != 0) {
            tv?.setText(thirdBulletLabel)
            tv?.visibility = View.VISIBLE
            third_bullet?.visibility = View.VISIBLE
        } else {
            tv?.visibility = View.GONE
            third_bullet?.visibility = View.GONE
        }
    }

    fun setTitle(title: Int = 0) {
        if (title != 0) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.setText(title)
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    /**
     * Title and label each show only for non-empty text. In COMPACT style the label is hidden
     * afterwards whatever was passed. COMPACT_WITH_LINK is not covered by this check.
     */
    open fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {

        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }

        if (messageStyle == MessageStyle.COMPACT) {
            tvLabel.visibility = View.GONE
        }
    }

    /**
     * Follows the same rules as the label half of setTitleAndLabel, and is open so subclasses can
     * change the final visibility.
     */
    open fun setLabel(label: CharSequence? = null) {

        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }

        if (messageStyle == MessageStyle.COMPACT) {
            tvLabel.visibility = View.GONE
        }
    }

    open fun setTitle(title: CharSequence? = null) {

        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    /**
     * Shows and hides the same way as the Int overloads, but keys on null or empty text instead of
     * resource 0.
     */
    open fun setFirstBulletLabel(firstBulletLabel: CharSequence? = null) {
        val tv = tvFirstLabel
        val firstBullet = tvFirstBullet
        if (!TextUtils.isEmpty(firstBulletLabel)) {
            tv?.text = firstBulletLabel
            tv?.visibility = View.VISIBLE
            firstBullet?.visibility = View.VISIBLE
        } else {
            tv?.visibility = View.GONE
            firstBullet?.visibility = View.GONE
        }
    }

    open fun setSecondBulletLabel(secondBulletLabel: CharSequence? = null) {
        val tv = tvSecondLabel
        val secondBullet = tvSecondBullet
        if (!TextUtils.isEmpty(secondBulletLabel)) {
            tv?.text = secondBulletLabel
            tv?.visibility = View.VISIBLE
            secondBullet?.visibility = View.VISIBLE
        } else {
            tv?.visibility = View.GONE
            secondBullet?.visibility = View.GONE
        }
    }

    open fun setThirdBulletLabel(thirdBulletLabel: CharSequence? = null) {
        val tv = tvThirdLabel
        val thirdBullet = tvThirdBullet

        if (!TextUtils.isEmpty(thirdBulletLabel)) {
            tv?.text = thirdBulletLabel
            tv?.visibility = View.VISIBLE
            thirdBullet?.visibility = View.VISIBLE
        } else {
            tv?.visibility = View.GONE
            thirdBullet?.visibility = View.GONE
        }
    }

    /**
     * Replaces the colour set by setStatus until the next setStatus call.
     */
    fun setMessageBackgroundColor(color: Int) {
        llMain.setBackgroundColor(color)
    }

    /**
     * Each constant names theme attributes rather than concrete resources, so the actual icon and
     * colour come from the active theme. The declaration order is the XML index order read in
     * init.
     */
    enum class MessageStatus : Serializable {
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
        };

        abstract fun getResourceAttr(): Int

        abstract fun getColorAttr(): Int
    }

    /**
     * Order is significant: init picks a constant by its index, so reordering or inserting
     * constants changes what existing XML values mean.
     */
    enum class MessageStyle : Serializable {
        NORMAL,
        COMPACT,
        NORMAL_WITH_LINK,
        COMPACT_WITH_LINK,
        NORMAL_WITH_LINK_WITH_BULLETS
    }
}
