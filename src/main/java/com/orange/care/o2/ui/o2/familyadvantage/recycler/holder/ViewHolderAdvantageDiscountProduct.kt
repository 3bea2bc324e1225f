/*
 * Fills a discount card from the ItemDiscount at a position, showing a title, a description, an
 * optional section image, optional extra info and an optional action label. bind keeps the
 * advantage in a field that the click lambdas and the touch listener read when they fire, so they
 * always use the last bound advantage. The card and the action label share one touch listener. It
 * presses both views together and turns a finished touch into performClick, whose listener calls
 * trackClick to open the link with analytics.
 */
package com.orange.care.o2.ui.o2.familyadvantage.recycler.holder

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import advantage.adapter.O2AdvantageAdapter
import advantage.recycler.AdvantageViewHolder
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.UiUtils
import app.managers.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.o2.model.o2.O2Advantage
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.ItemDiscount

/**
 * A null adapter throws NullPointerException before any view is looked up.
 */
class ViewHolderAdvantageDiscountProduct(adapter: O2AdvantageAdapter?, v: View) : AdvantageViewHolder(adapter!!, v) {

    private var advantage: O2Advantage? = null
    private val card: View = v.findViewById(ViewIds.item_discount_card)
    private val title: TextView = v.findViewById(ViewIds.item_discount_title)
    private val label: TextView = v.findViewById(ViewIds.item_discount_label)
    private val checkLabel: TextView = v.findViewById(ViewIds.item_discount_check_label)
    private val actionView: TextView = v.findViewById(ViewIds.item_discount_action)
    private val image: ImageView = v.findViewById(ViewIds.item_discount_img)
    private var pressed: Boolean = false

    override fun bind(position: Int) {
        // This throws ClassCastException if the row at this position is not an ItemDiscount.
        val item: ItemDiscount = items[position] as ItemDiscount
        advantage = item.advantage
        title.text = advantage?.label
        label.text = advantage?.description

        // resId is 0 when the advantage or its id is null, or when typeForSection returns 0, and
        // any 0 hides the image.
        val resId = if (advantage?.id != null) O2AdvantageAdapter.typeForSection(advantage?.id) else 0
        if (resId != 0) {
            image.setImageResource(UiUtils.getResourceIdFromAttr(context, resId))
            image.visibility = View.VISIBLE
        } else {
            // The image is hidden here and shown again when a later bind has a section image.
            image.visibility = View.GONE
        }

        // The label is reset first because holders are reused. A null additionalInfo leaves it
        // hidden, while an empty string still makes it visible.
        checkLabel.visibility = View.GONE
        advantage?.additionalInfo?.let {
            checkLabel.visibility = View.VISIBLE
            checkLabel.text = it
        }

        if (advantage?.link != null) {
            card.setSafeOnClickListener { trackClick(advantage) }
        }
        val touchCallback: View.OnTouchListener = DiscountTouchListener()
        card.setOnTouchListener(touchCallback)

        // A null or empty linkLabel hides the action. Only a shown action gets the click and touch
        // listeners.
        if (advantage?.linkLabel.isNullOrEmpty()) {
            actionView.visibility = View.GONE
        } else {
            actionView.visibility = View.VISIBLE
            actionView.text = advantage?.linkLabel
            actionView.setSafeOnClickListener { trackClick(advantage) }
            actionView.setOnTouchListener(touchCallback)
        }
    }

    private fun trackClick(item: O2Advantage?) {
        // The label is passed twice, and the contract id is read at click time, not at bind time.
        LinkProvider(item?.link).launchWithAnalyticsDefaults(context, "vos_avantages_tarifaires", item?.label, item?.label, "oo_avantages_client", null, SessionManager.contractsManager.currentContractId())
    }

    // Keeps the card and its action label pressed together while the link is touched
    private inner class DiscountTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            AppLogger.verbose("ViewHolderAdvantageDiscountProduct", "event = $event")

            // Returning true without a link consumes every event, so neither a pressed state nor a
            // click happens.
            if (advantage?.link == null) {
                return true
            }

            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    pressed = true
                    card.isPressed = true
                    actionView.isPressed = true
                }
                MotionEvent.ACTION_UP -> {
                    // pressed is set on DOWN and cleared only by CANCEL, not by UP.
                    if (pressed) {
                        v?.performClick()
                    }
                    card.isPressed = false
                    actionView.isPressed = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    pressed = false
                    card.isPressed = false
                    actionView.isPressed = false
                }
            }

            // Consuming every event keeps the views' own touch handling from running.
            return true
        }
    }

    companion object
}
