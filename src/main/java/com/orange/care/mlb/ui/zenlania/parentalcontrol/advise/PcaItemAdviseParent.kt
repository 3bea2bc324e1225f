/*
 * A reusable row view for one parent advice item. init inflates its layout into this
 * ConstraintLayout, binds the four child views and then applies the XML attributes. The views must
 * be bound before getStyledAttribute runs, because every update goes through a nullable reference
 * and does nothing while that reference is null.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol.advise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common3.hide
import app.common3.show
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import res.StyleableIds

class PcaItemAdviseParent @JvmOverloads constructor
        (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var tvId : TextView? = null
    var tvTitle : TextView?= null
    var tvDesc : TextView? = null
    var vDivider : View? = null

    init {
        init(attrs)
    }

    // Reads the id, title, description and divider flag from the XML attributes and applies them
    // to the bound child views.
    fun getStyledAttribute(attrs : AttributeSet?){
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PcaItemAdviseParent)
        val id = typedArray.getString(StyleableIds.textId)
        val title = typedArray.getString(StyleableIds.textTitle)
        val desc = typedArray.getString(StyleableIds.textDesc)
        val divider = typedArray.getBoolean(StyleableIds.showDivider, true)

        //View visibilities
        tvId?.text = id
        // The title and description are hidden when their attribute is missing or empty and shown
        // with that text otherwise, while the id text is set as given.
        if (title.isNullOrEmpty()) tvTitle?.hide()
        else {
            tvTitle?.show()
            tvTitle?.text = title
        }
        if (desc.isNullOrEmpty()) tvDesc?.hide()
        else {
            tvDesc?.show()
            tvDesc?.text = desc
        }
        // The divider stays visible unless showDivider is explicitly false, because the read
        // defaults to true.
        if (divider) vDivider?.show() else vDivider?.hide()
        // The TypedArray is recycled only after the last attribute has been read from it.
        typedArray.recycle()
    }

    fun init(attrs: AttributeSet?){
        // Passing this as the root attaches the inflated layout to this view and returns this, so
        // the findViewById calls search its new children.
        val v = View.inflate(context, LayoutRes.layoutPcaItemAdviseParent, this)
        tvId = v.findViewById(LayoutIds.pcaItemTvId)
        tvTitle = v.findViewById(LayoutIds.pcaItemTvTitle)
        tvDesc = v.findViewById(LayoutIds.pcaItemTvDesc)
        vDivider = v.findViewById(LayoutIds.pcaItemDivider)
        getStyledAttribute(attrs)
    }
}
