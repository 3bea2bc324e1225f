/*
 * Binds one suggested contract row: the title comes from the offer name and the label from the
 * telco type and subtype. The add and remove buttons both log analytics with the contract id. Add
 * sends OPEN and MOBILE subtypes to OTP choice and every other subtype to the credentials screen
 * with the contract prefilled. Remove opens the portfolio delete screen for the item, and the
 * divider is hidden for the last suggestion.
 */
package com.orange.care.dashboard.ui.contractoptions.recycler.holder

import app.dashboard.contractoptions.ContractOptionRecyclerAdapter
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.contractoptions.recycler.data.DataSuggestedContract
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.care.portfolio.ui.add.OTPChoiceActivity
import com.orange.care.portfolio.ui.delete.PortfolioDeleteActivity
import com.orange.orangeetmoi.R
import viewholders.ContractOptionViewHolder

class ViewHolderSuggestedItem(
    contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter,
    v: View
) : ContractOptionViewHolder(contractOptionRecyclerAdapter, v) {
    private val titleView: TextView = v.findViewById(R.id.suggestedItemTvTitle)
    private val labelView: TextView = v.findViewById(R.id.suggestedItemTvLabel)
    private val addButton: Button = v.findViewById(R.id.suggestedItemBtAdd)
    private val removeButton: Button = v.findViewById(R.id.suggestedItemBtRemove)
    private val dividerView: View = v.findViewById(R.id.suggestedItemDivider)

    override fun bind(position: Int) {
        val dataSuggested = (items[position] as DataSuggestedContract)

        val item = dataSuggested.item
        titleView.text = item.offerName
        // A null telco sets the label text to null, which leaves the TextView empty.
        labelView.text = item.telco?.getLabelTypeSubType(context)

        // Listeners are replaced on every bind, so a recycled holder always acts on its current
        // item.
        addButton.setSafeClickListener {
            AnalyticsManager.sendSelectContent("care_contrats_options",addButton.text.toString(),"contrats et options", "contrats rapproches", cid = item.cid)
            if (item.getTelcoSubType()==PortfolioItemType.OPEN || item.getTelcoSubType()==PortfolioItemType.MOBILE){
                context.startActivity(OTPChoiceActivity.createIntent(context, item))
            }else{
                context.startActivity(ContractCredentialsActivity.createIntentWithContract(context, item))
            }

        }

        removeButton.setSafeClickListener {
            AnalyticsManager.sendSelectContent("care_contrats_options",removeButton.text.toString(),"contrats et options", "contrats rapproches", cid = item.cid)
            context.startActivity(PortfolioDeleteActivity.createIntentWithContractItem(context,item))
        }

        //afficher divider par defaut
        dividerView.visibility = View.VISIBLE
        if (dataSuggested.last){
            dividerView.visibility = View.GONE
        }
    }

}
