/*
 * Binds a contract row into an Ob1ListItem, showing the offer name and a description built from
 * holder and telco details. The holder label appears only for roles other than Titulaire, and it
 * joins the telco label with a newline. The secondary line shows the first visible family member,
 * found in the session cache, whose contracts include this cid. Clicking the row only sends an
 * analytics event.
 */
package com.orange.care.dashboard.ui.contractoptions.recycler.holder

import app.dashboard.contractoptions.ContractOptionRecyclerAdapter
import android.graphics.Typeface
import android.view.View
import app.core.resources.AttrIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemRole
import com.orange.ob1.ui.Ob1ListItem
import app.common3.UiUtils
import viewholders.ContractOptionViewHolder

class ViewHolderContractSelectItem(
    contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter,
    v: View,
    private val fragment: BaseFragment
) : ContractOptionViewHolder(contractOptionRecyclerAdapter, v) {
    /**
     * The item view must be an Ob1ListItem, or construction fails with a ClassCastException.
     */
    private val listItem: Ob1ListItem = v as Ob1ListItem

    override fun bind(position: Int) {
        val contractItem = items[position] as ContractItem
        listItem.tvTitle.text = contractItem.offerName
        listItem.showSeparator(true)
        listItem.ivDrawableLeft.visibility = View.GONE

        val typeTelco = contractItem.telco
        // Falls back to an empty string when telco or its label is null, so the emptiness check
        // below covers both cases.
        val detailContract = typeTelco?.getLabelTypeSubType(context)?:""
        //on met a 0 les info secondaires
        var combinedDescr = ""
        listItem.tvDescription.visibility = View.GONE

        if (contractItem.role != ContractItemRole.Titulaire) {
            combinedDescr += "Titulaire : ${contractItem.holderDisplayLabel}"
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = "Titulaire : ${contractItem.holderDisplayLabel}"
        }
        // Example: a non-Titulaire role with holder label A and telco label B gives "Titulaire :
        // A\nB", while a Titulaire with no telco label keeps the description hidden.
        if (detailContract.isNotEmpty()){
            if (combinedDescr.isNotEmpty())
                combinedDescr += "\n"
            combinedDescr += detailContract
            listItem.tvDescription.visibility = View.VISIBLE
        }
        listItem.tvDescription.text = combinedDescr
        listItem.tvDescriptionSecondary.visibility = View.GONE


        val family = SessionManager.familyManager.familyCache
        // With no cached family, or no visible member holding this cid, member is null and the
        // secondary line stays hidden.
        val member = family?.getAllVisibleMembers()?.firstOrNull { pi ->
            pi.hasContract(contractItem.cid)
        }
        if (member!=null){
            listItem.tvDescriptionSecondary.visibility = View.VISIBLE
            listItem.tvDescriptionSecondary.setTextColor(UiUtils.getColorFromAttr(context, AttrIds.memberNameColor))
            listItem.tvDescriptionSecondary.setTypeface(listItem.tvDescriptionSecondary.typeface,Typeface.BOLD)
            listItem.tvDescriptionSecondary.text = member.firstName
        }



        listItem.setSafeClickListener {
            AnalyticsManager.sendSelectContent("care_retirer_un_contrat", "contrat", "retirer un contrat", contractItem.telcoType?.typeName, cid = contractItem.cid)
        }
    }
}
