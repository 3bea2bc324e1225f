/*
 * Binds the row of add and remove buttons from a DataHandleContracts item. Add opens the VIM
 * screen when isVim is set, and the contract-credentials screen otherwise. Remove shows only for
 * non-VIM items with isRemoveVisible set. When more than one contract is returned, remove opens
 * the contract selector for a result; otherwise it follows an in-app "retirer-contrat" link. Both
 * buttons log one analytics event labelled with their text.
 */
package com.orange.care.dashboard.ui.contractoptions.recycler.holder

import app.dashboard.contractoptions.ContractOptionRecyclerAdapter
import android.view.View
import android.widget.Button
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.dashboard.ui.contractoptions.recycler.data.DataHandleContracts
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.care.portfolio.ui.vim.VimActivity
import app.analytics.LinkProvider
import com.orange.orangeetmoi.R
import app.routing.selector.SelectorUtils
import viewholders.ContractOptionViewHolder

class ViewHolderHandleContractItem(
    contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter,
    v: View,
    val fragment: BaseFragment
) : ContractOptionViewHolder(contractOptionRecyclerAdapter, v) {
    private val addButton: Button = v.findViewById(R.id.contractItemViewBtAdd)
    private val removeButton: Button = v.findViewById(R.id.contractItemViewBtRemove)

    override fun bind(position: Int) {
        val dataHandleContracts = (items[position] as DataHandleContracts)

        addButton.setSafeClickListener {
            trackButtonClick(addButton)
            if (dataHandleContracts.isVim) {
                context.startActivity(VimActivity.createIntent(context))

            } else {
                context.startActivity(ContractCredentialsActivity.createIntent(context))
            }
        }

        // Example: isVim=false with isRemoveVisible=true gives VISIBLE, and any VIM item hides the
        // button whatever isRemoveVisible holds.
        val visibilityRemoveButton = if(!dataHandleContracts.isVim && dataHandleContracts.isRemoveVisible) View.VISIBLE else View.GONE
        removeButton.visibility = visibilityRemoveButton

        removeButton.setSafeClickListener {
            trackButtonClick(removeButton)
            // An empty filter map is passed, so the branch depends only on how many contracts come
            // back.
            val currentContracts = SelectorUtils.filterContracts(emptyMap())
            if (currentContracts.size > 1) {
                val intent = ContractSelectorActivity.buildIntent(
                    fragment.requireContext(),
                    "retirer-contrat/:cid",
                    rawUrl = "retirer-contrat/:cid",
                    shouldDisplayFooter = true,
                    startForResult = true
                )
                // The selector's result reaches the fragment's onActivityResult under request code
                // 133.
                fragment.startActivityForResult(intent, 133)
            }else {
                val gotoLink = Link(inApp = "retirer-contrat")
                LinkProvider(gotoLink).launch(context)
            }
        }
    }

    fun trackButtonClick(button: Button) {
        // The button's current text is sent as the content label, so changing that text changes
        // the tracked value.
        AnalyticsManager.sendSelectContent("care_contrats_options_gestion-contrats", button.text.toString(), "contrats et options", "consultation autres contrats")
    }


}
