/*
 * Binds a DataSuggestedContract row. It shows the wrapped ContractItem's offer name and telco type
 * label, with add and remove buttons. Add logs an analytics event and opens
 * ContractCredentialsActivity through newIntentWithItem with the item. Remove logs the same event
 * fields and opens PortfolioDeleteActivity for that item. The last flag hides the divider on the
 * final suggestion.
 */
package com.orange.care.app.ui.contractoptions.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.ui.contractoptions.recycler.data.DataSuggestedContract
import com.orange.care.app.ui.portfolio.add.ContractCredentialsActivity
import com.orange.care.app.ui.portfolio.delete.PortfolioDeleteActivity
import com.orange.care.app.util.setSafeOnClickListener

import common.app.core.base.ui.contract.recycler.ContractOptionRecyclerAdapter
import common.app.core.base.ui.contract.recycler.holder.ContractOptionViewHolder
import com.orange.orangeetmoi.R.id as ViewIds

class ViewHolderSuggestedItem(
    contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter,
    view: View)
    : ContractOptionViewHolder(contractOptionRecyclerAdapter, view) {

    /**
     * All five views must exist in the row layout, or assigning a null lookup to these non-null
     * properties fails when the holder is built.
     */
    private val titleView: TextView = view.findViewById(ViewIds.contractoption_contract_suggested_item_tv_title)
    private val labelView: TextView = view.findViewById(ViewIds.contractoption_contract_suggested_item_tv_label)
    private val addButton: Button = view.findViewById(ViewIds.contractoption_contract_suggested_item_bt_add)
    private val removeButton: Button = view.findViewById(ViewIds.contractoption_contract_suggested_item_bt_remove)
    private val divider: View = view.findViewById(ViewIds.contractoption_contract_suggested_item_divider)

    override fun bind(position: Int) {
        // The adapter must store a DataSuggestedContract here; any other type throws
        // ClassCastException.
        val dataItem = items[position] as DataSuggestedContract
        val item = dataItem.item

        titleView.text = item.offerName

        // When getTelco() returns null, the text is set to null and the TextView shows nothing.
        labelView.text = item.getTelco()?.getLabelTypeSubType(context)

        addButton.setSafeOnClickListener {
            // The tapped button's own label is the second event value, so the add and remove taps
            // differ only by that text.
            AnalyticsManager.sendSelectContent(
                "care_contrats_options",
                addButton.text.toString(),
                "contrats et options",
                "contrats rapproches"
            )
            context.startActivity(ContractCredentialsActivity.newIntentWithItem(context, item))
        }

        removeButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "care_contrats_options",
                removeButton.text.toString(),
                "contrats et options",
                "contrats rapproches"
            )
            context.startActivity(PortfolioDeleteActivity.newIntent(context, item))
        }

        // Reset to VISIBLE first so a recycled row that was once last shows its divider again. For
        // example, last=false leaves the divider shown and last=true hides it.
        divider.visibility = View.VISIBLE
        if (dataItem.last) divider.visibility = View.GONE

    }
}
