/*
 * Builds a dialog-style message block inflated from ob1_dialog_message_view: a colored content
 * area with a matching notch, an optional icon, a title, a label and one action button. Both
 * constructors call initLayout first, which binds the lateinit view fields. Every setter depends
 * on those fields, so reading one earlier would throw UninitializedPropertyAccessException. The
 * XML constructor reads the Ob1DialogMessageView attributes and applies them through setStatus,
 * setInfos and setImage. The top-level bind functions forward single values to the same setters.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

open class Ob1DialogMessageView : LinearLayout {
    /* ************************************************************************************** */
    // CONSTRUCTORS METHODS
    /* ************************************************************************************** */
    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.Ob1DialogMessageView)
        initLayout(context)
        // Apply status
        val statusPosition = array.getInt(R.styleable.Ob1DialogMessageView_odmv_status, 0)
        this.setStatus(DialogMVState.values()[statusPosition])
        // Apply label and text
        val title: String? = array.getString(R.styleable.Ob1DialogMessageView_odmv_title)
        val label: String? = array.getString(R.styleable.Ob1DialogMessageView_odmv_label)
        val buttonText: String? = array.getString(R.styleable.Ob1DialogMessageView_odmv_button)
        // The texts go through setInfos, which tests only for null, so a view is shown whenever
        // its attribute is present.
        this.setInfos(title, label, buttonText)
        // Apply image
        if (array.hasValue(R.styleable.Ob1DialogMessageView_odmv_drawable)) {
            this.setImage(array.getDrawable(R.styleable.Ob1DialogMessageView_odmv_drawable))
        }
        array.recycle()
    }

    /* ************************************************************************************** */
    // ENUM
    /* ************************************************************************************** */
    enum class DialogMVState : Serializable {
        INFO {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_info_10
        };

        abstract val colorAttr: Int
    }

    /* ************************************************************************************** */
    // PROPERTIES
    /* ************************************************************************************** */
    private lateinit var tvLabel: TextView
    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var btAction: Button
    private lateinit var ivNotch: ImageView
    private lateinit var llContent: LinearLayout

    /* ************************************************************************************** */
    // PRIVATE METHODS
    /* ************************************************************************************** */
    private fun initLayout(context: Context) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_dialog_message_view, this)
        tvTitle = findViewById<View>(R.id.ob1_dialog_mv_tv_title) as TextView
        tvLabel = findViewById<View>(R.id.ob1_dialog_mv_tv_label) as TextView
        btAction = findViewById<View>(R.id.ob1_dialog_mv_bt_action) as Button
        llContent = findViewById<View>(R.id.ob1_dialog_mv_ll_content) as LinearLayout
        ivNotch = findViewById<View>(R.id.ob1_dialog_mv_iv_notch) as ImageView
        ivIcon = findViewById<View>(R.id.ob1_dialog_mv_iv_icon) as ImageView
    }

    /* ************************************************************************************** */
    // EXPOSED METHODS
    /* ************************************************************************************** */
    fun setStatus(status: DialogMVState) {
        llContent.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, status.colorAttr))
        // The same resolved color fills the content background and tints the notch, so both always
        // share one color for any status.
        ivNotch.setColorFilter(Ob1CoreUIUtils.getRessourceColor(context, status.colorAttr))
    }

    open fun setTitle(title: CharSequence? = null) {
        val isEmpty = TextUtils.isEmpty(title)
        if (!isEmpty) {
            tvTitle.visibility = VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = GONE
        }
    }

    open fun setLabel(label: CharSequence? = null) {
        val isEmpty = TextUtils.isEmpty(label)
        if (!isEmpty) {
            tvLabel.visibility = VISIBLE
            tvLabel.text = label
        } else {
            tvLabel.visibility = GONE
        }
    }

    /**
     * All three views are hidden first, then each non-null argument shows its view, so each call
     * replaces the previous state entirely. Unlike setTitle, setLabel and setAction, this method
     * treats an empty string as present and shows its view.
     */
    open fun setInfos(title: String?, label: String?, buttonText: String?) {
        tvTitle.visibility = GONE
        tvLabel.visibility = GONE
        btAction.visibility = GONE
        if (title != null) {
            tvTitle.visibility = VISIBLE
            tvTitle.text = title
        }
        if (label != null) {
            tvLabel.visibility = VISIBLE
            tvLabel.text = label
        }
        if (buttonText != null) {
            btAction.visibility = VISIBLE
            btAction.text = buttonText
        }
    }

    /**
     * A null or empty action hides the button. The click listener set through setOnClick stays
     * attached.
     */
    fun setAction(action: CharSequence? = null) {
        val isEmpty = TextUtils.isEmpty(action)
        if (!isEmpty) {
            btAction.visibility = VISIBLE
            btAction.text = action
        } else {
            btAction.visibility = GONE
        }
    }

    open fun setOnClick(onClickListener: OnClickListener?) {
        btAction.setOnClickListener(onClickListener)
    }

    /**
     * A null drawable is ignored, leaving the current icon and its visibility as they were.
     */
    fun setImage(drawable: Drawable?) {
        if (drawable != null) {
            ivIcon.setImageDrawable(drawable)
            ivIcon.visibility = VISIBLE
        }
    }
}

fun Ob1DialogMessageView.bindIcon(drawable: Drawable?) {
    setImage(drawable)
}

/**
 * Takes a string resource id and resolves it with context.getString. An id with no string resource
 * throws Resources.NotFoundException.
 */
fun Ob1DialogMessageView.bindTitle(value: Int) {
    setTitle(context.getString(value))
}

/**
 * This goes through setLabel, so an empty label hides the view, whereas setInfos would show it.
 */
fun Ob1DialogMessageView.bindLabel(label: String?) {
    setLabel(label)
}

fun Ob1DialogMessageView.bindButton(action: String?) {
    setAction(action)
}

/**
 * Recolors the content area and the notch together through setStatus.
 */
fun Ob1DialogMessageView.bindStatus(status: Ob1DialogMessageView.DialogMVState) {
    setStatus(status)
}
