/*
 * Binds a footer entry from the adapter's item list into a row and builds one tappable list item
 * per footer entry on every bind. The entry at the bound position is cast to
 * ConfidentialityFooter. Its title goes to the subtitle bar, and its items are inflated into the
 * footer_items container. A tap resolves the item's button link and launches it through
 * LinkProvider, with the footer title and item title as analytics labels.
 */
package com.orange.care.account.ui.confidentiality.viewholder

import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.id as ViewIds
import app.analytics.LinkProvider
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.care.account.model.ConfidentialityFooter
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import confidentiality.ConfidentialityAdapter
import confidentiality2.AccountConfidentialityViewHolder

/**
 * ViewHolder for the footer section
 */
class ViewHolderFooter(
        accountConfidentialityRecyclerAdapter: ConfidentialityAdapter,
        v: View,
        val context: Context
) : AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

    private val container : ViewGroup = v as ViewGroup

    override fun bind(position: Int) {
        // The adapter must only route ConfidentialityFooter items to this holder, otherwise the
        // cast throws.
        val footer = items[position] as ConfidentialityFooter
        val inflater = LayoutInflater.from(context)

        val subtitle = container.findViewById<Ob1SubtitleBarBigTextView>(ViewIds.footer_title)
        // footer.title must be non-null, because a null title throws here before any rows are
        // built.
        subtitle?.setLabel(footer.title!!)

        val layout = container.findViewById<ViewGroup>(ViewIds.footer_items)

        // Clearing first keeps a recycled holder from stacking rows left over from the previously
        // bound footer.
        layout.removeAllViews()
        footer.items?.forEach { item ->
            val view = inflater.inflate(LayoutIds.footer_list_item, container, false) as Ob1ListItem
            view.tvTitle.text = item.title
            // A tap does nothing when the item has no button or the button has no link.
            view.setSafeClickListener {
                // find the associated link and open it
                item.button?.let { button ->
                    button.link?.let { link ->
                        LinkProvider(link).launchWithAnalyticsDefaults(
                            context, 
                            footer.title,
                            item.title,
                            item.title,
                            "confidentialite"
                        )
                    }
                }
            }
            // The row was inflated with attachToRoot false, so it has to be attached here
            // explicitly.
            layout.addView(view)
        }
    }
}
