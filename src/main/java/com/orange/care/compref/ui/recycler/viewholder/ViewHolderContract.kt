/*
 * Binds the Bill at a position into the Ob1ListItem found by ViewIds.contractItem, hiding its left
 * drawable and showing its title and description. A click sends a select-content analytics event
 * with the bill's section title, title and cid, then opens an in-app link built from the cid using
 * the fragment's context.
 */
package com.orange.care.compref.ui.recycler.viewholder

import android.view.View
import app.analytics.LinkProvider
import app.compref.holders.PreferenceViewHolder
import app.core.resources.ViewIds
import elnetra.ElneTraAdapter
import com.orange.care.compref.model.Bill
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.link.InAppRouter
import com.orange.ob1.ui.Ob1ListItem

internal class ViewHolderContract(elneTraRecyclerAdapter: ElneTraAdapter, view: View)
    : PreferenceViewHolder(elneTraRecyclerAdapter, view) {
    val item: Ob1ListItem = view.findViewById(ViewIds.contractItem)

    override fun bind(position: Int) {
        // The cast is unchecked, so the adapter must hold a Bill at this position or bind throws.
        val bill = items[position] as Bill
        item.ivDrawableLeft.visibility = View.GONE
        with(item) {
            tvTitle.text = bill.title
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = bill.description
        }
        item.setSafeClickListener {
            AnalyticsManager.sendSelectContent(bill.sectionTitle,bill.title,"preferences",null,cid = bill.cid)
            LinkProvider(InAppRouter.buildLink("param-f", bill.cid)).launch(fragment.requireContext())
        }
    }
}
