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

/**
 * Reads the oib_* attributes once in init; the style must be known before inflation because it
 * picks the layout whose child views the properties bind to.
 */
open class Ob1InformationBanner(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /*******************************************************
     *************** VIEWS *********************************
     *******************************************************/
    val tvTitle: TextView
    val tvLabel: TextView
    val ivIcon: ImageView
    val btAction: TextView
    private val llMain: View

    /*******************************************************
     *************** PARAMETERS ****************************
     *******************************************************/

    private var imageSize: Ob1ImageSize = Ob1ImageSize.NORMAL
    private val messageStyle: MessageStyle

    /*******************************************************
     *************** METHODS *******************************
     *******************************************************/
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.Ob1InformationBanner)
        val styleValue = if (array.hasValue(R.styleable.Ob1InformationBanner_oib_style)) {
            array.getInt(R.styleable.Ob1InformationBanner_oib_style, 0)
        } else 0
        // The style attribute's int is used as an index into MessageStyle, so 0 is NORMAL and 1 is
        // MINI; any other value throws.
        messageStyle = MessageStyle.values()[styleValue]
        // Inflation must come before the findViewById calls, since the bound views only exist in
        // the inflated layout.
        inflateLayout()

        tvTitle = findViewById(R.id.ob1_information_banner_tv_title)
        tvLabel = findViewById(R.id.ob1_information_banner_tv_label)
        ivIcon = findViewById(R.id.ob1_information_banner_iv_icon)
        btAction = findViewById(R.id.ob1_information_banner_bt_action)
        llMain = findViewById(R.id.ob1_information_banner_ll_main)

        llMain.setBackgroundColor(
            Ob1CoreUIUtils.getRessourceColor(
                context,
                R.attr.private_ob1_upload_item_background_color
            )
        )

        val title: CharSequence? = array.getString(R.styleable.Ob1InformationBanner_oib_title)
        val label: CharSequence? = array.getString(R.styleable.Ob1InformationBanner_oib_label)
        val action: CharSequence? = array.getString(R.styleable.Ob1InformationBanner_oib_action)
        val icon: Int = array.getResourceId(R.styleable.Ob1InformationBanner_oib_icon, 0)
        setIcon(icon)
        setTitleAndLabel(title, label)
        setAction(action)

        // Index into Ob1ImageSize: 2 by default for NORMAL, 0 for MINI; any value outside the enum
        // range throws.
        val size: Int = array.getInt(R.styleable.Ob1InformationBanner_oib_drawable_size, if (messageStyle != MessageStyle.MINI) 2 else 0)
        // -1 marks "not set"; setImageSize only uses width and height when both are non-negative
        // and the size is CUSTOM.
        val width: Int = array.getDimensionPixelSize(R.styleable.Ob1InformationBanner_oib_drawable_width, -1)
        val height: Int = array.getDimensionPixelSize(R.styleable.Ob1InformationBanner_oib_drawable_height, -1)
        setImageSize(Ob1ImageSize.values()[size], width, height)

        // The typed array is recycled only after every attribute, including the drawable sizes,
        // has been read.
        array.recycle()
    }

    private fun inflateLayout() {
        val mInflater = LayoutInflater.from(context)
        val view: Int = when (messageStyle) {
            MessageStyle.NORMAL -> R.layout.ob1_information_banner
            MessageStyle.MINI -> R.layout.ob1_information_banner_mini
        }
        mInflater.inflate(view, this)
    }

    /**
     * @param drawable Resource drawable
     */
    fun setIcon(drawable: Int = 0) {
        if (drawable != 0) {
            ivIcon.setImageDrawable(resources.getDrawable(drawable))
            ivIcon.visibility = View.VISIBLE
        } else
            ivIcon.visibility = View.GONE
    }

    /**
     * @param title: CharSequence! title of the banner
     * @param label: CharSequence! description/label of the banner
     */
    open fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {
        // An empty title hides the view; a non-empty title sets it and makes it visible again.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        } else
            tvTitle.visibility = View.GONE

        // Like the title, the label is re-shown when a non-empty value arrives.
        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else
            tvLabel.visibility = View.GONE
    }

    /**
     * @param title: CharSequence? : texte title to set to the tvTitle
     * If string values are null or empty, set visibility to GONE
     */
    open fun setTitle(title: CharSequence? = null) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        } else
            tvTitle.visibility = View.GONE
    }
    /**
     * @param label: CharSequence? : string label to set to the tvLabel
     * If string values are null or empty, set visibility to GONE
     */
    open fun setLabel(label: CharSequence? = null) {
        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else
            tvLabel.visibility = View.GONE
    }

    /**
     * @param action \: CharSeque? Text for the action link
     */
    fun setAction(action: CharSequence?) {
        if (!TextUtils.isEmpty(action)) {
            btAction.text = action
            btAction.visibility = View.VISIBLE
            // With an action shown the label drops its bottom padding; without one it gets padding
            // from dimension value 21 instead.
            tvLabel.setPadding(0,0,0,0)
        }
        else {
            btAction.visibility = View.GONE
            tvLabel.setPadding(0,0,0, Ob1CoreUIUtils.getDimensionValuePixelSize(context,21))
        }
    }

    /**
     * @param title Resource string
     */
    fun setTitle(title: Int = 0) {
        // Resource id 0 means "no title" and hides the view; a valid id sets it and makes it
        // visible.
        if (title != 0) {
            tvTitle.setText(title)
            tvTitle.visibility = View.VISIBLE
        } else
            tvTitle.visibility = View.GONE
    }

    /**
     * @param label Resource string
     */
    fun setLabel(label: Int = 0) {
        // Resource id 0 hides the label; any other id sets it and makes it visible.
        if (label != 0) {
            tvLabel.setText(label)
            tvLabel.visibility = View.VISIBLE
        } else
            tvLabel.visibility = View.GONE
    }

    enum class MessageStyle : Serializable {
        NORMAL, MINI
    }

    /**
     * @param imageSize: Ob1ImageSize New drawable size to set
     * @param imgWidth: Int? Pixel width to set (if set in custom and not null)
     * @param imgHeight: Int? Pixel height to set (if set in custom and not null)
     */
    fun setImageSize(imageSize: Ob1ImageSize, imgWidth: Int? = null, imgHeight: Int? = null) {
        this.imageSize = imageSize
        // The dimension is resolved even for CUSTOM, so it serves as the fallback when the custom
        // width or height is missing or negative.
        val size = context.resources.getDimensionPixelSize(imageSize.size)

        // Both dimensions must be present and non-negative, otherwise the square size from the
        // enum is used for width and height.
        if (imageSize == Ob1ImageSize.CUSTOM && imgWidth != null && imgHeight != null && imgWidth >= 0 && imgHeight >= 0) {
            ivIcon.layoutParams.width = imgWidth
            ivIcon.layoutParams.height = imgHeight
        } else {
            ivIcon.layoutParams.width = size
            ivIcon.layoutParams.height = size
        }
    }

}
