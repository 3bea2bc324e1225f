/*
 * Builds a selectable image message with a caption and a loading indicator from the
 * ob1_message_selectable_image layout. As in the contact view, init binds children, then reads
 * attributes, applies backgrounds and hands off to the base class to render state and wire the
 * root click. Image and caption backgrounds are chosen per position from theme attributes, and
 * setLoadingState shows or hides the indicator independently of selection.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1MessageSelectableImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Ob1MessageAbstract(context, attrs, defStyleAttr) {


    var loader: View? = null

    override fun init(attrs: AttributeSet?) {
        val v = View.inflate(context, R.layout.ob1_message_selectable_image, this)
        root = v.findViewById(R.id.ob1_message_selectable_image_root)
        tv = v.findViewById(R.id.ob1_message_selectable_image_tv)
        ivMain = v.findViewById(R.id.ob1_message_selectable_image_iv)
        loader = v.findViewById(R.id.ob1_message_selectable_image_pb)
        // Runs after binding because attribute setters write to tv, root and ivMain.
        getStyledAttribute(attrs)
        updateBackground()
        super.init(attrs)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
     */
    fun setLoadingState(loading: Boolean) {
        if (loading) {
            loader?.visibility = View.VISIBLE
        } else {
            loader?.visibility = View.GONE
        }
    }

    /**
     * Each branch passes a theme attribute id and the context to Ob1CoreUIUtils.getRessourceValue
     * and loads the resource id it returns; for example mIsFirst=false with mIsLast=true chooses
     * the _last pair for both image and caption.
     */
    override fun updateBackground() {

        if (mIsFirst && !mIsLast) {
            ivMain?.background = ResourcesCompat.getDrawable(resources, Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_selector_selectable_message_image_first, context), context.theme)?.mutate()
            tv?.background = ResourcesCompat.getDrawable(resources, Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_selector_selectable_message_image_text_bottom_first, context), context.theme)?.mutate()
        } else if (!mIsFirst && mIsLast) {
            ivMain?.background = ResourcesCompat.getDrawable(resources, Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_selector_selectable_message_image_last, context), context.theme)?.mutate()
            tv?.background = ResourcesCompat.getDrawable(resources, Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_selector_selectable_message_image_text_bottom_last, context), context.theme)?.mutate()
        } else if (!mIsFirst && !mIsLast) {
            ivMain?.background = ResourcesCompat.getDrawable(resources, Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_selector_selectable_message_image_middle, context), context.theme)?.mutate()
            tv?.background = ResourcesCompat.getDrawable(resources, Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_selector_selectable_message_image_text_bottom_middle, context), context.theme)?.mutate()
        } else {
            ivMain?.background = ResourcesCompat.getDrawable(resources, Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_selector_selectable_message_image_first_last, context), context.theme)?.mutate()
            tv?.background = ResourcesCompat.getDrawable(resources, Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_selector_selectable_message_image_text_bottom_first_last, context), context.theme)?.mutate()
        }
    }


    /**
     * Does nothing; the look follows the state flags the base class pushes to the children.
     */
    override fun setViewFromState() {
    }
}
