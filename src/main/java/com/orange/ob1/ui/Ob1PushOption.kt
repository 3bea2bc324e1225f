/*
 * Shows a title, a description and an image in a layout that the current theme supplies, read from
 * the ob1_push_option_layout attribute through Ob1CoreUIUtils.getRessourceValue. Whichever layout
 * the theme names must contain the three view IDs looked up here. Both constructors call
 * initLayout first, since it assigns the lateinit fields that the attribute handling uses.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1PushOption : ConstraintLayout {
    lateinit var tvTitle: TextView
        private set

    lateinit var tvDescription: TextView
        private set

    lateinit var ivPush: ImageView
        private set

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        val layoutId: Int =
            Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_push_option_layout)
        // With attachToRoot true, inflate returns this view itself, so the lookups search the
        // whole option and setClickable applies to it.
        val layoutContainer: View = inflater.inflate(layoutId, this, true)
        tvTitle = layoutContainer.findViewById(R.id.push_option_tv_title)
        tvDescription =
            layoutContainer.findViewById(R.id.push_option_tv_description)
        ivPush = layoutContainer.findViewById(R.id.push_option_iv_img)
        layoutContainer.setClickable(true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1PushOption)
        initLayout(context)
        val title: String? = a.getString(R.styleable.Ob1PushOption_opo_title)
        val description: String? = a.getString(R.styleable.Ob1PushOption_opo_description)
        if (a.hasValue(R.styleable.Ob1PushOption_opo_image)) {
            val image: Drawable? = a.getDrawable(R.styleable.Ob1PushOption_opo_image)
            ivPush.setImageDrawable(image)
        }
        // A missing or empty title or description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        if (!TextUtils.isEmpty(description)) {
            setDescription(description)
        }
        a.recycle()
    }

    fun setTitle(title: String? = null) {
        tvTitle.text = title
    }

    /**
     * Despite the parameter name, this sets the description view; null clears it.
     */
    fun setDescription(title: String? = null) {
        tvDescription.text = title
    }
}
