/*
 * Shows a pass as a clickable row: category, title, description, price and an optional per-period
 * label, inflated from ob1_pass_item, with the child views exposed read-only. Price and recurrence
 * interact: setAmount records whether the amount is zero, and setReccurent shows the period label
 * only when the pass recurs and is not free. For that reason setAmount re-applies the stored
 * recurring flag whenever the amount is non-zero. The XML constructor applies the amount before
 * the recurring flag, so a free amount keeps the label hidden whatever that flag says.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1PassItem : RelativeLayout {

    lateinit var tvCategory : TextView
        private set
    lateinit var tvTitle : TextView
        private set
    lateinit var tvDescription : TextView
        private set
    lateinit var tvAmount : TextView
        private set
    lateinit var tvReccurent : TextView
        private set
    lateinit var tvMoney : TextView
        private set
    lateinit var ivChevron : ImageView
        private set


    /**
     * The declaration order maps the integer opi_reccurent_period attribute: 0 is day, 1 week, 2
     * month and 3 year.
     */
    enum class Period {
        day, week, month, year
    }

    private var reccurent = true
    private var free = false
    private var period = Period.month

    constructor (context: Context) : super(context) {
        initLayout(context)
    }

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Obtained before inflation but read only after initLayout, because the setters write to
        // child views that must already be bound.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Ob1PassItem)

        initLayout(context)

        val category: String? = ta.getString(R.styleable.Ob1PassItem_opi_category)
        val title: String? = ta.getString(R.styleable.Ob1PassItem_opi_title)
        val description: String? = ta.getString(R.styleable.Ob1PassItem_opi_description)

        setCategory(category)
        // An empty or missing title leaves the layout's own title text in place, whereas category
        // and description are hidden when empty.
        if (!TextUtils.isEmpty(title))
            setTitle(title)
        setDescription(description)

        // Applied only when present, so without the attribute the price text comes from the layout
        // and free stays false.
        if (ta.hasValue(R.styleable.Ob1PassItem_opi_amount)) {
            setAmount(ta.getInt(R.styleable.Ob1PassItem_opi_amount, 0))
        }

        if (ta.hasValue(R.styleable.Ob1PassItem_opi_reccurent)) {
            setReccurent(ta.getBoolean(R.styleable.Ob1PassItem_opi_reccurent, true))
        }

        if (ta.hasValue(R.styleable.Ob1PassItem_opi_reccurent_period)) {
            val iPeriod = ta.getInt(R.styleable.Ob1PassItem_opi_reccurent_period,0)
            // The integer must lie in 0..3; for example 2 gives Period.month, and any other value
            // falls outside the values() array.
            period = Period.values()[iPeriod]
            setPeriod(period)
        }

        ta.recycle()
    }

    /**
     * Zero yields the fixed text "gratuit" rather than a formatted amount; every other value goes
     * to Ob1CoreUIUtils.formatPrice.
     */
    private fun formatPrice(price: Int): String {
        if (price == 0)
            return "gratuit"
        return Ob1CoreUIUtils.formatPrice(price)
    }

    private fun initLayout(context: Context) {
        val v = LayoutInflater.from(context).inflate(R.layout.ob1_pass_item,this, true)

        tvCategory = v.findViewById(R.id.ob1_pass_item_tv_category)
        tvTitle = v.findViewById(R.id.ob1_pass_item_tv_title)
        tvDescription = v.findViewById(R.id.ob1_pass_item_tv_description)
        tvAmount = v.findViewById(R.id.ob1_pass_item_tv_price)
        tvReccurent = v.findViewById(R.id.ob1_pass_item_tv_price_reccurent)
        ivChevron = v.findViewById(R.id.ob1_pass_item_chevron)
        tvMoney = v.findViewById(R.id.ob1_pass_item_tv_price_euro)

        // Makes the whole inflated row accept clicks.
        v.isClickable = true
    }

    fun setAmount(amountInCents: Int)
    {
        tvAmount.text = formatPrice(amountInCents)
        // free must be stored before setReccurent runs so that the paid branch can show the label.
        // For example, setAmount(0) followed by setAmount(500) with recurring true hides the label
        // and then shows it again.
        free = amountInCents == 0
        if (amountInCents == 0) {
            // Free => hidden euros and reccurent
            tvMoney.visibility = View.GONE
            tvReccurent.visibility = View.GONE
        } else {
            // Not free
            tvMoney.visibility = View.VISIBLE
            // Re-applies the stored flag now that free is false, restoring a label that an earlier
            // zero amount hid.
            setReccurent(reccurent)
        }
    }

    /**
     * A null or empty value hides the category line rather than leaving blank space, and the
     * default argument lets a call with no arguments hide it.
     */
    fun setCategory(category: String? = null) {
        if (category == null || category.isEmpty()) {
            tvCategory.visibility = View.GONE
        } else {
            tvCategory.visibility = View.VISIBLE
            tvCategory.text = category
        }
    }

    fun setDescription(description: String? = null) {
        if (description == null || description.isEmpty()) {
            tvDescription.visibility = View.GONE
        } else {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        }
    }

    /**
     * Changes only the label text and its accessibility description; visibility stays under
     * setReccurent and setAmount, and the period field is not updated.
     */
    fun setPeriod(period: Period)
    {
        when (period) {
            Period.day -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_perday)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_perday_a11y_cd)
            }
            Period.week -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_perweek)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_perweek_a11y_cd)
            }
            Period.month -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_permonth)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_permonth_a11y_cd)
            }
            Period.year -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_peryear)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_peryear_a11y_cd)
            }
        }
    }

    /**
     * Safe to call before or after setAmount, because visibility depends on the free flag already
     * stored.
     */
    fun setReccurent(pReccurent: Boolean) {
        reccurent = pReccurent
        // A free item keeps the period label hidden whatever the recurring flag.
        tvReccurent.visibility = if (reccurent && !free) View.VISIBLE else View.GONE
    }

    /**
     * Unlike category and description, a null or empty title is written as-is and the view stays
     * visible.
     */
    fun setTitle(title: String? = null) {
        tvTitle.text = title
    }
}
