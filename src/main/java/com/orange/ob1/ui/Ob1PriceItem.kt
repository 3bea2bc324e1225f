/*
 * Shows a price block whose layout is one of four, chosen from the style and alignment XML
 * attributes, and fills its text views with a price, a struck-through old price, a period label
 * and conditions. The constructor reads style and alignment first, because they pick the layout.
 * The view lookups must follow inflation, and the remaining attributes are applied through the
 * same public setters callers use later. Amounts are integer cents, passed through formatPrice and
 * followed by the euro-sign string resource.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

class Ob1PriceItem(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var tvFrom: TextView? = null
        private set
    var tvPrice: TextView
        private set

    var tvReccurent: TextView
        private set

    var tvOldPrice: TextView? = null
        private set

    private var period: Period = Period.MONTH

    private var reccurent: Boolean = true

    var tvConditions: TextView
        private set

    enum class PriceStyle: Serializable {
        NORMAL,
        COMPACT
    }

    private var priceStyle: PriceStyle = PriceStyle.NORMAL

    enum class PriceAlignment: Serializable {
        LEFT,
        RIGHT
    }

    private var priceAlignment: PriceAlignment = PriceAlignment.LEFT

    enum class Period {
        DAY,
        WEEK,
        MONTH,
        YEAR
    }

    init {
        // The typed array stays open across inflation so the later attributes can be read once the
        // views exist, and it is recycled at the end of init.
        val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1PriceItem)

        if (a.hasValue(R.styleable.Ob1PriceItem_opri_style)) {
            val priceStyleValue: Int = a.getInt(R.styleable.Ob1PriceItem_opri_style, 0)
            // The attribute integer indexes PriceStyle in declaration order, so 0 gives NORMAL and
            // 1 gives COMPACT, and it must stay in that range.
            priceStyle = (PriceStyle.values()[priceStyleValue])
        }

        if (a.hasValue(R.styleable.Ob1PriceItem_opri_alignment)) {
            val priceAlignmentValue: Int =
                    a.getInt(R.styleable.Ob1PriceItem_opri_alignment, 0)
            priceAlignment = (PriceAlignment.values()[priceAlignmentValue])
        }

        // Runs after priceStyle and priceAlignment are set, since they choose the layout, and
        // before any findViewById below.
        inflateLayout()

        tvFrom = findViewById(R.id.ob1_price_item_tv_from)
        tvPrice = findViewById(R.id.ob1_price_item_tv_price)

        tvReccurent = findViewById(R.id.ob1_price_item_tv_permonth)
        tvOldPrice = findViewById(R.id.ob1_price_item_tv_oldprice)

        tvConditions = findViewById(R.id.ob1_price_item_tv_conditions)

        // ORs the strike-through flag into the existing flags so the others survive; when
        // tvOldPrice is null the safe-call assignment is skipped entirely.
        tvOldPrice?.paintFlags = tvOldPrice?.getPaintFlags()?.or(Paint.STRIKE_THRU_TEXT_FLAG) ?: 0

        if (a.hasValue(R.styleable.Ob1PriceItem_opri_reccurent_period)) {
            val `val`: Int = a.getInt(R.styleable.Ob1PriceItem_opri_reccurent_period, 0)
            // Indexes Period in declaration order: 0 DAY, 1 WEEK, 2 MONTH, 3 YEAR.
            period = (Period.values()[`val`])
            // The label is written only when the attribute is present; otherwise tvReccurent keeps
            // whatever text the inflated layout holds.
            setPeriod(period)
        }

        if (a.hasValue(R.styleable.Ob1PriceItem_opri_reccurent)) {
            setReccurent(a.getBoolean(R.styleable.Ob1PriceItem_opri_reccurent, true))
        }

        if (a.hasValue(R.styleable.Ob1PriceItem_opri_amount)) {
            // The amount attribute is in cents, so 0 shows "gratuit" followed by the euro sign.
            setPrice(a.getInt(R.styleable.Ob1PriceItem_opri_amount, 0))
        }
        if (a.hasValue(R.styleable.Ob1PriceItem_opri_old_amount)) {
            setOldPrice(a.getInt(R.styleable.Ob1PriceItem_opri_old_amount, 0))
        }
        if (a.hasValue(R.styleable.Ob1PriceItem_opri_conditions)) {
            setConditions(a.getString(R.styleable.Ob1PriceItem_opri_conditions))
        }

        a.recycle()
    }

    /**
     * Zero is replaced by a fixed word; every other amount, negatives included, goes to
     * Ob1CoreUIUtils.formatPrice.
     */
    private fun formatPrice(price: Int): String {
        if(price == 0) {
            return "gratuit"
        }
        return Ob1CoreUIUtils.formatPrice(price)
    }

    /**
     * Inflates into this view itself; the constructor looks the views up right afterwards, so a
     * later call adds a second set of children without rebinding the fields.
     */
    fun inflateLayout() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        when(priceStyle) {
            PriceStyle.NORMAL -> {
                when(priceAlignment) {
                    PriceAlignment.LEFT -> inflater.inflate(R.layout.ob1_price_layout_left, this)
                    PriceAlignment.RIGHT -> inflater.inflate(R.layout.ob1_price_layout_right, this)
                }
            }
            PriceStyle.COMPACT -> {
                when(priceAlignment) {
                    PriceAlignment.LEFT -> inflater.inflate(R.layout.ob1_price_layout_left_small, this)
                    PriceAlignment.RIGHT -> inflater.inflate(R.layout.ob1_price_layout_right_small, this)
                }
            }
        }
    }

    fun setOldPrice(amountInCents: Int) {
        // The content description puts the old-price accessibility string in front of the same
        // formatted amount and euro sign shown as text.
        tvOldPrice?.text = formatPrice(amountInCents) + context.getResources().getString(R.string.ob1_pass_euro_sign)
        tvOldPrice?.contentDescription = context.getResources().getString(R.string.ob1_pass_old_price_a11y_cd) + formatPrice(amountInCents) + context.getResources().getString(R.string.ob1_pass_euro_sign)
    }

    /**
     * Only updates the label text and description; the period field is written only by the
     * constructor, so it is not changed here.
     */
    fun setPeriod(period: Period) {
        when(period) {
            Period.DAY -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_perday)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_perday_a11y_cd)
            }
            Period.WEEK -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_perweek)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_perweek_a11y_cd)
            }
            Period.MONTH -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_permonth)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_permonth_a11y_cd)
            }
            Period.YEAR -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_peryear)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_peryear_a11y_cd)
            }
        }
    }

    fun setReccurent(pReccurent: Boolean) {
        reccurent = pReccurent
        // GONE rather than INVISIBLE, so the hidden label takes no space in the row.
        tvReccurent.visibility = if (pReccurent) View.VISIBLE else View.GONE
    }

    fun setConditions(conditions: String? = null) {
        // Passing null, the default, clears the conditions text.
        tvConditions.text = conditions
    }

    fun setPrice(amountInCents: Int) {
        tvPrice.text = formatPrice(amountInCents) + context.getResources().getString(R.string.ob1_pass_euro_sign)
    }
}
