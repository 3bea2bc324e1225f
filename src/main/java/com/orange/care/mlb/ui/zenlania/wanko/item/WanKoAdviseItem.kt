package com.orange.care.mlb.ui.zenlania.wanko.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common3.hide
import app.common3.show
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import mlb.Styleables

/**
 * Custom view that inflates its own layout and fills the id and title labels from XML attributes.
 */
class WanKoAdviseItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    var tvId: TextView? = null
    var tvTitle: TextView? = null

    init {
        init(attrs)
    }

    fun getStyledAttribute(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, Styleables.WanKoAdviseItem)
        val id = a.getString(Styleables.idAttr)
        val title = a.getString(Styleables.titleAttr)
        tvId?.text = id
        // A missing or empty title hides its label, so no blank row takes up space.
        if (title.isNullOrEmpty()) {
            tvTitle?.hide()
        }
        else {
            tvTitle?.show()
            tvTitle?.text = title
        }
        // The typed array must be recycled once read; it is not touched after this.
        a.recycle()
    }

    fun init(attrs: AttributeSet?) {
        val view = View.inflate(context, LayoutRes.wankoAdviseItem, this)
        tvId = view.findViewById(LayoutIds.tvId)
        tvTitle = view.findViewById(LayoutIds.tvTitle)

        // Runs after inflation, since it writes into the labels found just above.
        getStyledAttribute(attrs)
    }
}
