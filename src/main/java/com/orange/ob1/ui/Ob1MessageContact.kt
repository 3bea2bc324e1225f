/*
 * Builds a contact-style message view from the ob1_message_contact layout, binding its header,
 * footer and text children during construction through the inherited init chain. The override
 * binds views first, then reads XML attributes, applies backgrounds and finally lets the base
 * class render state and wire the root click; attribute-driven setters need the bound children.
 * updateBackground picks header and footer strokes from the first/last flags so stacked contact
 * views join visually. Phone and footer listeners are kept in separate lists without duplicates.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.orange.ob1.R

class Ob1MessageContact @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Ob1MessageAbstract(context, attrs, defStyleAttr) {

    private val phoneListeners = mutableListOf<IOnClickPhoneListener>()
    private val footerListeners = mutableListOf<IOnClickFooterListener>()

    var clTop: View? = null
    var ivTopStart: ImageView? = null
    var tvFooter: TextView? = null
    var tvSub: TextView? = null
    var tvSub1: TextView? = null
    var tvBody: TextView? = null

    interface IOnClickPhoneListener {
        fun onPhoneClick()
    }

    interface IOnClickFooterListener {
        fun onFooterClick()
    }


    fun addFooterListener(onClick: IOnClickFooterListener) {
        if (!footerListeners.contains(onClick)) {
            footerListeners.add(onClick)
        }
    }

    fun addPhoneListener(onClick: IOnClickPhoneListener) {
        if (!phoneListeners.contains(onClick)) {
            phoneListeners.add(onClick)
        }
    }


    override fun init(attrs: AttributeSet?) {
        val v = View.inflate(context, R.layout.ob1_message_contact, this)
        root = v.findViewById(R.id.ob1_message_contact_root)
        tv = v.findViewById(R.id.ob1_message_contact_tv_main)
        ivMain = v.findViewById(R.id.ob1_message_contact_iv_main)
        ivTopStart = v.findViewById(R.id.ob1_message_contact_iv_top_start)
        tvSub = v.findViewById(R.id.ob1_message_contact_tv_sub)
        tvSub1 = v.findViewById(R.id.ob1_message_contact_tv_sub1)
        tvBody = v.findViewById(R.id.ob1_message_contact_tv_body)
        tvFooter = v.findViewById(R.id.ob1_message_contact_tv_footer)
        clTop = v.findViewById(R.id.ob1_message_contact_cl_top)
        // Must follow the findViewById calls, because setters reached from here, such as setLabel
        // and setEnabled, write to tv, root and ivMain.
        getStyledAttribute(attrs)
        // Runs after attributes are read so that mIsFirst and mIsLast hold the XML values.
        updateBackground()
        super.init(attrs)
    }

    /**
     * Returns true only if the listener was registered.
     */
    fun removeFooterListener(onClick: IOnClickFooterListener): Boolean {
        return footerListeners.remove(onClick)
    }

    fun removePhoneListener(onClick: IOnClickPhoneListener): Boolean {
        return phoneListeners.remove(onClick)
    }

    /**
     * Four cases from the two flags: for three views flagged first (true,false), middle
     * (false,false) and last (false,true), the first gets top-left header and bottom-left footer
     * rounding, the middle square strokes and the last right-side rounding; a lone view
     * (true,true) falls to the else branch with fully rounded top and bottom.
     */
    override fun updateBackground() {

        if (mIsFirst && !mIsLast) {
            // mutate gives this view its own drawable state, so changes to it do not reach other
            // users of the same resource.
            clTop?.background = ResourcesCompat.getDrawable(resources, R.drawable.common_grey_no_bottom_top_left_rounded_stroke, context.theme)?.mutate()
            tvFooter?.background = ResourcesCompat.getDrawable(resources, R.drawable.common_bottom_left_rounded_stroke, context.theme)?.mutate()
        } else if (!mIsFirst && mIsLast) {
            clTop?.background = ResourcesCompat.getDrawable(resources, R.drawable.common_grey_no_bottom_top_right_rounded_stroke, context.theme)?.mutate()
            tvFooter?.background = ResourcesCompat.getDrawable(resources, R.drawable.common_bottom_right_rounded_stroke, context.theme)?.mutate()
        } else if (!mIsFirst && !mIsLast) {
            clTop?.background = ResourcesCompat.getDrawable(resources, R.drawable.common_grey_no_bottom_stroke, context.theme)?.mutate()
            tvFooter?.background = ResourcesCompat.getDrawable(resources, R.drawable.common_grey_stroke, context.theme)?.mutate()
        } else {
            clTop?.background = ResourcesCompat.getDrawable(resources, R.drawable.common_grey_no_bottom_top_rounded_stroke, context.theme)?.mutate()
            tvFooter?.background = ResourcesCompat.getDrawable(resources, R.drawable.common_bottom_rounded_stroke, context.theme)?.mutate()
        }
    }


    /**
     * Does nothing, so selection, enable and activation changes show only through the flags the
     * base class sets on root, tv and ivMain.
     */
    override fun setViewFromState() {
    }
}
