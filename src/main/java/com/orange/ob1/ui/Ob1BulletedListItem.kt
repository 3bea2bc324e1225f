/*
 * Displays one list row made of a bullet and a text view, with horizontal padding and focusability
 * set on creation. initLayout fills both lateinit views, so it must run before anything else
 * touches them. The attribute constructor calls it before reading background, text, bullet
 * visibility and text style. Enabling or disabling the row is forwarded to the text view, so its
 * enabled styling follows the row.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1BulletedListItem : ConstraintLayout {

    lateinit var tvContent: TextView
    lateinit var tvBullet: TextView

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1BulletedListItem)
        initLayout(context)
        // The fallback selector id is used only when the attribute is present but is not a
        // resource reference.
        if (typedArray.hasValue(R.styleable.Ob1BulletedListItem_android_background)) {
            this.setBackgroundResource(
                typedArray.getResourceId(
                    R.styleable.Ob1BulletedListItem_android_background,
                    Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)
                )
            )
        }
        if (typedArray.hasValue(R.styleable.Ob1BulletedListItem_android_text)) {
            val text = typedArray.getString(R.styleable.Ob1BulletedListItem_android_text)
            setText(text)
        }
        if (typedArray.hasValue(R.styleable.Ob1BulletedListItem_obul_hideBullet) && typedArray
                .getBoolean(R.styleable.Ob1BulletedListItem_obul_hideBullet, false)
        ) {
            hideBullet()
        }
        // Only normal, bold and italic are mapped; any other style value, such as bold-italic,
        // falls back to normal. Passing the current typeface keeps its family and changes only the
        // style.
        if (typedArray.hasValue(R.styleable.Ob1BulletedListItem_android_textStyle)) {
            val textStyle = typedArray.getInt(R.styleable.Ob1BulletedListItem_android_textStyle, android.graphics.Typeface.NORMAL)
            var typeface = Typeface.NORMAL
            when (textStyle) {
                android.graphics.Typeface.NORMAL -> typeface = Typeface.NORMAL
                android.graphics.Typeface.BOLD -> typeface = Typeface.BOLD
                android.graphics.Typeface.ITALIC -> typeface = Typeface.ITALIC
            }
            tvContent.setTypeface(tvContent.typeface, typeface)
        }
        typedArray.recycle()
    }

    private fun initLayout(context: Context) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ob1_bulletted_list_item_layout, this, true)
        tvContent = view.findViewById(R.id.ob1_bulleted_list_item_tv_content)
        tvBullet = view.findViewById(R.id.ob1_bulleted_list_item_tv_bullet)
        isFocusable = true
        // Padding is horizontal only, resolved from a dimension resource and truncated to whole
        // pixels.
        val padding = resources.getDimension(R.dimen.ob1_dimen_15_27).toInt()
        setPadding(padding, 0, padding, 0)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        tvContent.isEnabled = enabled
    }

    fun setText(text: String?) {
        tvContent.text = text
    }

    /**
     * INVISIBLE rather than GONE keeps the bullet's space, so the text stays aligned with bulleted
     * rows.
     */
    fun hideBullet() {
        tvBullet.visibility = View.INVISIBLE
    }

    /**
     * Returns the content view's text, including text set through the android:text attribute.
     */
    fun getText(): CharSequence? {
        return tvContent.text
    }
}
