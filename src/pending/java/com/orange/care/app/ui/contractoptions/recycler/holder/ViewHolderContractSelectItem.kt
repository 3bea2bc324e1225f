/*
 * Binds one ContractItem row of the contract-options list into an Ob1ListItem. The title is the
 * offer name. The description joins a holder line with the telco type label. The secondary text
 * shows a linked family member's first name in accent colour and bold. Both description views are
 * set to GONE before each decision, so a recycled row does not keep the previous item's
 * visibility. Tapping the row logs an analytics event and opens PortfolioDeleteActivity for that
 * contract.
 */
package com.orange.care.app.ui.contractoptions.recycler.holder

import android.graphics.Typeface
import android.view.View

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.dashboard.ContractItem
import com.orange.care.app.data.dashboard.ContractItemRole
import com.orange.care.app.data.family.FamilyMember
import com.orange.care.app.ui.portfolio.delete.PortfolioDeleteActivity
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.ob1.ui.Ob1ListItem

import common.app.core.base.ui.contract.recycler.ContractOptionRecyclerAdapter
import common.app.core.base.ui.contract.recycler.holder.ContractOptionViewHolder
import common.app.core.base.util.ResourceHelper
import com.orange.orangeetmoi.R.drawable as Drawables

class ViewHolderContractSelectItem(
    contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter,
    view: View)
    : ContractOptionViewHolder(contractOptionRecyclerAdapter, view) {

    /**
     * The holder's view must itself be an Ob1ListItem, or this cast fails when the holder is
     * built.
     */
    private val listItem: Ob1ListItem = view as Ob1ListItem

    override fun bind(position: Int) {
        // Assumes the adapter stored a ContractItem at this position; any other type throws
        // ClassCastException.
        val item = items[position] as ContractItem
        listItem.tvTitle.text = item.offerName

        listItem.showSeparator(true)
        listItem.ivDrawableLeft.visibility = View.GONE

        // Affichage du type de contrat, si disponible
        val labelType = item.getTelco()?.getLabelTypeSubType(context) ?: ""

        listItem.tvDescription.visibility = View.GONE
        // A holder line is built only when the role is not Titulaire; in that case holderName is
        // "Titulaire : " plus holderDisplayLabel, otherwise it is empty.
        val holderName = if (item.role != ContractItemRole.Titulaire) {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = "Titulaire : ${item.holderDisplayLabel}"
            "Titulaire : ${item.holderDisplayLabel}"
        } else ""
        // Example: holderName "Titulaire : A" with labelType "T" gives "Titulaire : A\nT". With no
        // holder the text is just "T". When both are empty the text is "" and the view stays GONE.
        val firstLine = holderName + if (labelType.isNotEmpty()) {
            listItem.tvDescription.visibility = View.VISIBLE
            (if (holderName.isNotEmpty()) "\n" else "") + labelType
        } else ""
        listItem.tvDescription.text = firstLine
        listItem.tvDescriptionSecondary.visibility = View.GONE

        // Affichage du nom du membre de la famille lié(s'il y s'en a un)
        val connectedMember: FamilyMember? = SessionManager.familyManager.getFamily()
            ?.allVisibleMembers?.firstOrNull { familyMember -> familyMember.hasContract(item.cid)}

        // Only the first visible family member whose contracts include this cid is shown. With no
        // family or no match, the secondary line stays GONE.
        connectedMember?.let { familyMember ->
            listItem.tvDescriptionSecondary.visibility = View.VISIBLE
            listItem.tvDescriptionSecondary.setTextColor(
                ResourceHelper.getColor(context, Drawables.colorAccent)
            )
            listItem.tvDescriptionSecondary.setTypeface(
                listItem.tvDescriptionSecondary.typeface, Typeface.BOLD
            )
            listItem.tvDescriptionSecondary.text = familyMember.firstName
        }

        // The lambda captures this bind's item, so the tap logs that contract's telco type name
        // and opens deletion for it.
        listItem.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "care_retirer_un_contrat",
                "contrat",
                "retirer un contrat",
                item.telcoType?.typeName
            )
            context.startActivity(PortfolioDeleteActivity.newIntent(context, item))
        }

    }
}
