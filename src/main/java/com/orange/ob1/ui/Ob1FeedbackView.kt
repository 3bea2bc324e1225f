/*
 * A feedback panel with a status icon on a tinted band, a title and description, an optional
 * second title and description, and two optional action buttons. The constructor inflates the
 * layout, finds every child, then applies the title, description, status and hideActions
 * attributes. Each FeedbackStatus pairs an icon theme attribute with a background colour
 * attribute, and setStatus resolves both through the theme. Callers then fill in texts, which fall
 * back to generic error messages. They also attach button texts and listeners, which makes the
 * buttons visible.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

class Ob1FeedbackView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Serializable, so a status can be stored in a Bundle or Intent extra; the constant order
     * matters because the ofv_status attribute is read as an index into values().
     */
    enum class FeedbackStatus : Serializable {
        SUCCESS {

            override val resourceAttr: Int
                get() = R.attr.ob1_icon_success

            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_success_10

        },
        WARNING {

            override val resourceAttr: Int
                get() = R.attr.ob1_icon_warning

            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_warning_10

        },
        ERROR {

            override val resourceAttr: Int
                get() = R.attr.ob1_icon_error

            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_error_10

        },
        INFO {

            override val resourceAttr: Int
                get() = R.attr.ob1_icon_info

            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_info_10

        };

        /**
         * These are theme attribute ids, not drawable or colour ids; setStatus resolves them
         * against the view's context.
         */
        @get:AttrRes
        abstract val resourceAttr: Int

        @get:AttrRes
        abstract val colorAttr: Int

    }


    val ivStatus: ImageView
    val tvTitle: TextView
    val tvSimpleDescription: TextView
    val tvTitle2: TextView
    val tvSimpleDescription2: TextView
    val btMain: Button
    val btDefault: Button
    val llBack: LinearLayout
    val clActions: ConstraintLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.ob1_feedback_view, this)

        ivStatus = findViewById(R.id.ob1_feedback_view_iv_status)
        tvTitle = findViewById(R.id.ob1_feedback_view_tv_title)
        tvSimpleDescription = findViewById(R.id.ob1_feedback_view_tv_simpleDescription)
        tvTitle2 = findViewById(R.id.ob1_feedback_view_tv_title2)
        tvSimpleDescription2 = findViewById(R.id.ob1_feedback_view_tv_simpleDescription2)
        btMain = findViewById(R.id.ob1_feedback_view_bt_mainAction)
        btDefault = findViewById(R.id.ob1_feedback_view_bt_defaultAction)
        llBack = findViewById(R.id.ob1_feedback_view_ll_status)
        clActions = findViewById(R.id.ob1_feedback_view_actions)

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.Ob1FeedbackView)

        val title = styledAttrs.getString(R.styleable.Ob1FeedbackView_ofv_title)
        val description = styledAttrs.getString(R.styleable.Ob1FeedbackView_ofv_description)
        // Missing or empty attributes leave the layout's own text in place.
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        }
        if (!description.isNullOrEmpty()) {
            tvSimpleDescription.text = description
        }
        if (styledAttrs.hasValue(R.styleable.Ob1FeedbackView_ofv_status)) {
            // The integer is a position in declaration order: 0 is SUCCESS, 1 WARNING, 2 ERROR, 3
            // INFO.
            val status = styledAttrs.getInt(R.styleable.Ob1FeedbackView_ofv_status, 0)
            setStatus(FeedbackStatus.values()[status])
        }

        // The attribute hides the action area, so it is negated; actions show unless
        // ofv_hideActions is true.
        setActionsVisibility(!styledAttrs.getBoolean(R.styleable.Ob1FeedbackView_ofv_hideActions, false))

        styledAttrs.recycle()
    }

    /**
     * Setting the visibility here means a caller only has to supply a text and a listener to show
     * the button.
     */
    fun setDefaultButtonTextAndListener(text: String, listener: View.OnClickListener) {
        btDefault.visibility = View.VISIBLE
        btDefault.text = text
        btDefault.setOnClickListener(listener)
    }

    /**
     * Null or empty input falls back to the generic error text, so this call never leaves the
     * description blank.
     */
    fun setDescriptionOrGenericMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            tvSimpleDescription.text = message
        } else {
            tvSimpleDescription.setText(R.string.ob1_generic_error)
        }
    }

    /**
     * Unlike the first description, null or empty input changes nothing here: no fallback text and
     * no visibility change.
     */
    fun setDescriptionOrGenericMessage2(message: String?) {
        if (!message.isNullOrEmpty()) {
            tvSimpleDescription2.text = message
            tvSimpleDescription2.visibility = View.VISIBLE
        }
    }

    fun setMainButtonTextAndListener(text: String, listener: View.OnClickListener) {
        btMain.visibility = View.VISIBLE
        btMain.text = text
        btMain.setOnClickListener(listener)
    }

    /** The status shown, as the callers set it; see [setStatus]. */
    var status: FeedbackStatus? = null
        /**
         * The JVM names keep this property's accessors from clashing with the setStatus function,
         * which has the same signature. Writing the property stores the value and applies it,
         * while calling setStatus directly applies it without updating this property.
         */
        @JvmName("readStatus") get
        @JvmName("writeStatus") set(value) {
            field = value
            setStatus(value)
        }

    fun setStatus(status: FeedbackStatus?) {

        // A null status hides the icon but leaves llBack's current background colour.
        if (status != null) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, status.resourceAttr))
            llBack.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, status.colorAttr))
        } else {
            ivStatus.visibility = View.GONE
        }
    }

    /**
     * Same fallback rule as the description, using the generic error title.
     */
    fun setTitleOrGenericMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            tvTitle.text = message
        } else {
            tvTitle.setText(R.string.ob1_generic_error_title)
        }
    }

    /**
     * Like the second description, empty input leaves the second title untouched and hidden if it
     * was hidden.
     */
    fun setTitleOrGenericMessage2(message: String?) {
        if (!message.isNullOrEmpty()) {
            tvTitle2.text = message
            tvTitle2.visibility = View.VISIBLE
        }
    }


    fun setActionsVisibility(visible: Boolean) {
        clActions.visibility = if (visible) View.VISIBLE else View.GONE
    }


}
