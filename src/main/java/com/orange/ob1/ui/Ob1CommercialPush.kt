/*
 * Renders a colored notice card inflated from ob1_commercial_push_view, with an optional title,
 * label, icon and action text. The XML constructor reads the Ob1CommercialPush attributes and
 * applies them through the same public setters that callers use. initLayout must run before any
 * setter, because the setters act only on the view references it looks up. Until then, the
 * nullable fields make every setter a silent no-op.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

open class Ob1CommercialPush : ConstraintLayout {
    /* ************************************************************************************** */
    // CONSTRUCTORS METHODS
    /* ************************************************************************************** */

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.Ob1CommercialPush)
        initLayout(context)
        // Apply status
        if (array.hasValue(R.styleable.Ob1CommercialPush_ocp_status)) {
            // The value is used as an ordinal into PushStatus: 0 gives SUCCESS, 2 gives WARNING
            // and 4 gives CUSTOM_WARNING.
            val buttonPosition = array.getInt(R.styleable.Ob1CommercialPush_ocp_status, 4)
            this.setStatus(PushStatus.values()[buttonPosition])
        }
        // Apply title and Label texts
        val title = array.getString(R.styleable.Ob1CommercialPush_ocp_title)
        val label = array.getString(R.styleable.Ob1CommercialPush_ocp_label)

        // Apply drawable
        val action = array.getString(R.styleable.Ob1CommercialPush_ocp_action)
        if (array.hasValue(R.styleable.Ob1CommercialPush_ocp_drawable)) {
            // With an ocp_drawable, the icon is shown. Without one, it is set to GONE, so the
            // layout collapses its space instead of leaving an empty image.
            this.ivIcon?.setImageDrawable(array.getDrawable(R.styleable.Ob1CommercialPush_ocp_drawable))
            this.ivIcon?.visibility = View.VISIBLE
        } else {
            this.ivIcon?.visibility = View.GONE
        }
        this.setTitleAndLabel(title, label)
        this.setAction(action)
        array.recycle()
    }

    /**
     * The code-only constructor applies no status, icon or texts, so the views keep the visibility
     * and background declared by the inflated layout until setters are called.
     */
    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    /* ************************************************************************************** */
    // ENUM
    /* ************************************************************************************** */
    enum class PushStatus : Serializable {
        SUCCESS {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_success_10
        },
        ERROR {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_error_10
        },
        WARNING {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_warning_10
        },
        INFO {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_info_10
        },
        CUSTOM_WARNING {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_custom_warning_10
        };

        /**
         * Each constant returns a theme attribute, not a color. setStatus resolves it against the
         * view's context, so the actual color follows the current theme.
         */
        abstract val colorAttr: Int
    }

    /* ************************************************************************************** */
    // PROPERTIES
    /* ************************************************************************************** */
    var tvLabel: TextView? = null
    var ivIcon: ImageView? = null
    var tvTitle: TextView? = null
    var btAction: TextView? = null
    private var llMain: View? = null

    /* ************************************************************************************** */
    // PRIVATE METHODS
    /* ************************************************************************************** */
    private fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_commercial_push_view, this)
        tvTitle = findViewById(R.id.ob1_commercial_push_tv_title)
        tvLabel = findViewById(R.id.ob1_commercial_push_tv_label)
        ivIcon = findViewById(R.id.ob1_commercial_push_iv_icon)
        btAction = findViewById(R.id.ob1_commercial_push_bt_action)
        llMain = findViewById(R.id.ob1_commercial_push_ll_main)
        // Makes the whole card focusable and clickable, so a click listener set on this view fires
        // for taps anywhere on it.
        this.isFocusable = true
        this.isClickable = true
    }

    /* ************************************************************************************** */
    // EXPOSED METHODS
    /* ************************************************************************************** */
    fun setStatus(status: PushStatus?) {
        // A null status leaves the current background unchanged.
        status?.let {
            llMain?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, it.colorAttr))
        }
    }

    fun setAction(action: CharSequence?) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the action
        // button.
        val isEmpty = TextUtils.isEmpty(action)
        if (!isEmpty) {
            btAction?.text = action
            btAction?.visibility = View.VISIBLE
            // The padding is reset to zero rather than left alone, so switching between an action
            // and none does not keep the bottom padding added by the other branch.
            tvLabel?.setPadding(0, 0, 0, 0)
        } else {
            btAction?.visibility = View.GONE
            tvLabel?.setPadding(
                0,
                0,
                0, Ob1CoreUIUtils.getDimensionValuePixelSize(context, 21)
            )
        }
    }

    /**
     * Title and label are toggled independently. A null or empty value hides that view with GONE,
     * so passing only a label shows a single line with no gap for the title.
     */
    open fun setTitleAndLabel(title: CharSequence?, sLabel: CharSequence?) {
        val isTitleEmpty = TextUtils.isEmpty(title)
        if (!isTitleEmpty) {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = title
        } else {
            tvTitle?.visibility = View.GONE
        }
        val isLabelEmpty = TextUtils.isEmpty(sLabel)
        if (!isLabelEmpty) {
            tvLabel?.text = sLabel
            tvLabel?.visibility = View.VISIBLE
        } else {
            tvLabel?.visibility = View.GONE
        }
    }
}
