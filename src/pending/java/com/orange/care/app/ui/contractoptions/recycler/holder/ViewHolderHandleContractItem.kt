/*
 * Binds the contract-handling row from a DataHandleContracts item. When isVim is true, add opens
 * VimActivity and the remove button is hidden. Otherwise add opens ContractCredentialsActivity and
 * remove opens ContractRemoveActivity. Each tap is first logged through trackButtonTap, using the
 * button's visible text.
 */
package com.orange.care.app.ui.contractoptions.recycler.holder

import android.view.View
import android.widget.Button

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.ui.contractoptions.ContractRemoveActivity
import com.orange.care.app.ui.contractoptions.recycler.data.DataHandleContracts
import com.orange.care.app.ui.portfolio.add.ContractCredentialsActivity
import com.orange.care.app.ui.portfolio.vim.VimActivity
import com.orange.care.app.util.setSafeOnClickListener

import common.app.core.base.ui.contract.recycler.ContractOptionRecyclerAdapter
import common.app.core.base.ui.contract.recycler.holder.ContractOptionViewHolder
import com.orange.orangeetmoi.R.id as ViewIds

class ViewHolderHandleContractItem(
    contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter,
    view: View)
    : ContractOptionViewHolder(contractOptionRecyclerAdapter, view) {

    /**
     * These ids must exist in the row layout; if findViewById returns null, assigning it to the
     * non-null property fails at construction.
     */
    private val addButton: Button = view.findViewById(ViewIds.contractoption_handle_contract_item_view_bt_add)
    private val removeButton: Button = view.findViewById(ViewIds.contractoption_handle_contract_item_view_bt_remove)

    override fun bind(position: Int) {

        // can be either a Vim data object or a generic 'add a contract' data object
        val item = items[position] as DataHandleContracts

        addButton.setSafeOnClickListener {
            trackButtonTap(addButton)
            if (item.isVim) {
                context.startActivity(VimActivity.newIntent(context))
            } else {
                context.startActivity(ContractCredentialsActivity.newIntent(context))
            }
        }

        // Set in both branches on every bind, so a recycled standard row shows remove again after
        // a Vim row hid it.
        removeButton.visibility = if (item.isVim) View.GONE else View.VISIBLE
        removeButton.setSafeOnClickListener {
            trackButtonTap(removeButton)
            context.startActivity(ContractRemoveActivity.createIntent(context))
        }
    }

    /**
     * Sends the button's current label as the second event value, so changing the button text
     * changes what is logged.
     */
    fun trackButtonTap(button: Button) {
        AnalyticsManager.sendSelectContent(
            "care_contrats_options_gestion-contrats",
            button.text.toString(),
            "contrats et options",
            "consultation autres contrats"
        )
    }
}
