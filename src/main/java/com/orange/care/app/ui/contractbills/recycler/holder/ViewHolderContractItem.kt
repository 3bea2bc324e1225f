/*
 * Binds one contract row in the contracts-and-bills list. The header shows the brand icon, offer,
 * type label, city and holder or owner. Below it comes either an order-tracking block for
 * contracts still being created, or the activated block with the last bill or a no-bill message
 * and an action button. bindContractItem first resets the top-level sections, then applies a
 * series of rules in a fixed order: closed status, KO type, hideWho, security, suspension and
 * special contracts. Later rules override views shown by earlier ones, so moving a block changes
 * which rule wins. It reads shared state from SessionManager, namely the family cache and the bill
 * summaries, at bind time.
 */
package com.orange.care.app.ui.contractbills.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.business.SessionManager
import com.orange.care.app.data.common.link.Webview
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemRole
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractKoType
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.family.ui.member.FamilyAssociateMemberContractActivity
import com.orange.care.app.util.UIUtils
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.model.link.Link
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import common.care.app.main.ui.contractbills.adapter.ContractBillRecyclerAdapter
import common.care.app.main.ui.contractbills.adapter.holder.BaseViewHolder
import app.analytics.LinkProvider as LinkOpener
import common.care.app.main.util.ContractFormatters
import com.orange.orangeetmoi.R.dimen as Dimens
import com.orange.orangeetmoi.R.drawable as Drawables
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIds

/**
 * View Holder for [ContractItem]
 */
class ViewHolderContractItem(
        contractBillRecyclerAdapter: ContractBillRecyclerAdapter,
        v: View,
        private val hideWho: Boolean,
        private val mixedContract: Boolean,
        private var associateEnabled: Boolean) : BaseViewHolder(contractBillRecyclerAdapter, v) {

    /**
     * Each view is looked up once when the holder is created and reused on every bind; each cast
     * throws if the layout holds a view of another type under that id.
     */
    private val offerName: TextView = v.findViewById(ViewIds.contractbill_contract_item_view_tv_offer) as TextView
    private val typeSubTypeLabel: TextView = v.findViewById(ViewIds.contractbill_contract_item_view_tv_detail) as TextView
    private val holderLabel: TextView = v.findViewById(ViewIds.contractbill_contract_item_view_tv_holder) as TextView
    private val ownerLabel: TextView = v.findViewById(ViewIds.contractbill_contract_item_view_tv_owner) as TextView
    private val cityLabel: TextView = v.findViewById(ViewIds.contractbill_contract_item_view_tv_installation_city) as TextView

    private val amountView: TextView = v.findViewById(ViewIds.contractbill_contract_item_view_tv_amount) as TextView
    private val billDateView: TextView = v.findViewById(ViewIds.contractbill_contract_item_view_tv_bill_date) as TextView
    private val billLayout: LinearLayout = v.findViewById(ViewIds.contractbill_contract_item_view_ll_withbill) as LinearLayout
    private val noBillView: Ob1MessageView = v.findViewById(ViewIds.contractbill_contract_item_view_omv_nobill) as Ob1MessageView

    private val actionButton: Button = v.findViewById(ViewIds.contractbill_contract_item_view_bt_action) as Button
    private val actionLabel: TextView = v.findViewById(ViewIds.contractbill_contract_item_view_tv_action) as TextView

    private val whoItem = v.findViewById(ViewIds.contractbill_contract_item_view_oli_who) as Ob1ListItem

    private val brandImage: ImageView = v.findViewById(ViewIds.contractbill_contract_item_view_iv_brand) as ImageView

    private val koView: Ob1MessageView = v.findViewById(ViewIds.contractbill_contract_item_view_omv_ko) as Ob1MessageView

    private val suspendedView: Ob1MessageView = v.findViewById(ViewIds.contractbill_contract_item_view_omv_suspended) as Ob1MessageView

    private val creationView: Ob1MessageView = v.findViewById(ViewIds.contractbill_contract_item_view_omv_creation) as Ob1MessageView

    private val activatedLayout: LinearLayout = v.findViewById(ViewIds.contractbill_contract_item_view_ll_activated) as LinearLayout

    /**
     * Compared with a bill summary's lastBillStatus; a bill item carrying this status is treated
     * the same as having no bill item at all.
     */
    val NO_BILL = "AUCUNE_FACTURE"

    /**
     * Holders are recycled, so the creation block is hidden and the activated section shown first;
     * otherwise a holder last used for an in-creation contract would keep the activated views
     * hidden.
     */
    override fun bindContractItem(position: Int) {
        creationView.visibility = View.GONE
        activatedLayout.visibility = View.VISIBLE
        // The cast throws ClassCastException if the item at this position is not a ContractItem.
        val contractItem = items[position] as ContractItem

        //Action Button
        actionButton.text = context.resources.getString(StringIds.contractbill_button_label)

        //Message view - no bill
        noBillView.setTitle(StringIds.contractbill_no_bill)
        // Resets the margin because the prepaid branch below sets it to a larger dimension, and a
        // recycled holder would otherwise keep that margin.
        val paramsNobill = noBillView.layoutParams as LinearLayout.LayoutParams
        paramsNobill.bottomMargin = 0

        // The brand icon appears only in mixed lists and only for the SOSH or ORANGE brands; OBS
        // or PRO market types and the PARNASSE subtype hide it even when mixedContract is true.
        if (contractItem.telco?.marketType == TelcoMarketType.OBS) {
            brandImage.visibility = View.GONE
        } else if (contractItem.telco?.marketType == TelcoMarketType.PRO) {
            brandImage.visibility = View.GONE
        } else if (contractItem.telco?.subType == PortfolioItemType.PARNASSE) {
            brandImage.visibility = View.GONE
        } else if (mixedContract) {
            brandImage.visibility = View.VISIBLE
            if (PortfolioItemBrand.SOSH == contractItem.brand) {
                brandImage.setImageResource(ContractFormatters.themedIconRes(context, Drawables.icon_contrat_mixte_sosh))
            } else if (PortfolioItemBrand.ORANGE == contractItem.brand) {
                brandImage.setImageResource(ContractFormatters.themedIconRes(context, Drawables.icon_contrat_mixte_orange))
            } else {
                brandImage.visibility = View.GONE
            }
        } else {
            brandImage.visibility = View.GONE
        }

        offerName.text = contractItem.offerName
        typeSubTypeLabel.text = contractItem.telco?.getLabelTypeSubType(context)
        typeSubTypeLabel.visibility = View.VISIBLE

        // A contract in creation shows only the tracking block and returns early, so none of the
        // bill, KO, security or suspension rules run for it.
        if (contractItem.status == ContractItemStatus.EN_CREATION) {
            creationView.visibility = View.VISIBLE

            val orderTrackingUrl = context.resources.getString(StringIds.order_tracking_url)
            val link = Link()
            // The contract id is appended as a query parameter, so a cid of "123" yields the
            // tracking URL followed by "?idContrat=123".
            link.webview = Webview(orderTrackingUrl + "?idContrat=" + contractItem.cid, context.getString(StringIds.profile_order))

            // The listener is set again on each bind, so a recycled holder opens the link built
            // for the current contract.
            creationView.btAction.setSafeOnClickListener {
                val button = creationView.btAction.text.toString()
                AnalyticsManager.sendSelectContent("care_factures", button, "factures", contractItem.telcoType?.typeName)
                LinkOpener(link).launch(context)

            }
            activatedLayout.visibility = View.GONE
            return

        }
        //City
        cityLabel.visibility= View.GONE
        // The city shows only when an installation area exists and its city is non-empty; a null
        // area or empty city leaves the label hidden.
        contractItem.contractInstallationArea?.also {
            if(!it.city.isNullOrEmpty()){
                cityLabel.visibility= View.VISIBLE
                cityLabel.text = it.city
            }
        }

        //Holder verbose name
        if (contractItem.role != ContractItemRole.Titulaire) {
            ownerLabel.visibility = View.GONE
            holderLabel.visibility = View.VISIBLE
            // Any role other than Titulaire shows the holder's display label formatted into the
            // holder string.
            holderLabel.text = context.resources.getString(StringIds.contractbill_holder, contractItem.holderDisplayLabel)
        } else {
            holderLabel.visibility= View.GONE
        }

        //Who bill item
        ownerLabel.visibility = View.GONE
        whoItem.visibility = View.GONE
        // The who item is offered only when associating is enabled; tapping it opens the
        // association screen for this contract id.
        if(associateEnabled) {
            whoItem.visibility = View.VISIBLE
            whoItem.setSafeOnClickListener {
                context.startActivity(FamilyAssociateMemberContractActivity.createIntent(context, contractItem.cid))
            }
        }
        // A family member found in the cache for this cid replaces the who item with the owner's
        // first name; a null cache or no match leaves the earlier state.
        val family : Family? = SessionManager.familyManager.familyCache
        val member : FamilyMember? = family?.getMemberForCid(contractItem.cid)
        member?.also {
            whoItem.visibility = View.GONE
            ownerLabel.visibility = View.VISIBLE
            ownerLabel.text = it.firstName
        }

        //Bill item
        var billItem = (SessionManager.billSummariesManager.billSummaries)?.billItems?.firstOrNull {
            it.cid == contractItem.cid
        }
        billLayout.visibility = View.GONE
        // Visibility of the action button and whether the suspended message may be shown
        var actionButtonVisibility = View.VISIBLE
        var showSuspended = true
        // Bill details show only when a bill item exists and its status is not NO_BILL; a null
        // billSummary passes this test, since null differs from NO_BILL.
        if (billItem != null && NO_BILL != billItem.billSummary?.lastBillStatus) {
            val billSummary = billItem.billSummary
            noBillView.visibility = View.GONE
            billLayout.visibility = View.VISIBLE

            // With no summary or amount, the formatter receives 0.
            val amount = billSummary?.lastBillAmount ?: 0
            amountView.text = ContractFormatters.amountText(context, amount)
            billDateView.text = context.getString(StringIds.bill_histo_popup_title, ContractFormatters.dateText(billSummary?.lastBillDate))
        } else {
            noBillView.visibility = View.VISIBLE
            billLayout.visibility = View.GONE
            //No bill for prepaid contract
            if (PortfolioItemType.MOBILE_PREPAID == contractItem.telco?.type) {
                noBillView.setTitle(StringIds.contract_bill_prepaid_no_bill)
                val paramsPrepaid = noBillView.layoutParams as LinearLayout.LayoutParams
                paramsPrepaid.bottomMargin = context.resources.getDimension(Dimens.ob1_dimen_30).toInt()
                actionButtonVisibility = View.GONE
                showSuspended = false
            }
        }

        // Only when bindContractAction returns false does this holder hide the action label and
        // wire the button to the bill home; the button's visibility comes from the bill branch
        // above.
        if (!UIUtils.bindContractAction(context, actionLabel, actionButton, contractItem, true)) {
            actionLabel.visibility = View.GONE
            actionButton.visibility = actionButtonVisibility
            // The analytics event is sent with the button's current text before opening the bill
            // home with the contract id and offer name as subtitle.
            actionButton.setSafeOnClickListener {
                val button = actionButton.text.toString()
                AnalyticsManager.sendSelectContent("care_factures", button, "factures", contractItem.telcoType?.typeName)
                context.startActivity(BillHomeActivity.createIntentWithSubtitle(context, contractItem .cid, contractItem.offerName))
            }
        }

        //If Contract Closed : no bill home
        if (ContractItemStatus.CLOS == contractItem.status || ContractItemStatus.RESILIE == contractItem.status) {
            // Closed or terminated contracts lose the who item and the no-bill message, but the
            // bill details stay if a bill was found.
            whoItem.visibility = View.GONE
            noBillView.visibility = View.GONE
        }

        //KO ou partiel KO Message
        koView.visibility = View.GONE
        // Any non-null KO type shows the partial title; TOTAL replaces it and hides the who item,
        // action views and both bill views. This runs after the bill section so it overrides it.
        contractItem.koType?.apply {
            koView.visibility = View.VISIBLE
            koView.setTitle(StringIds.contract_ko_partial)
            if (ContractKoType.TOTAL == contractItem.koType) {
                koView.setTitle(StringIds.contract_ko_total)
                whoItem.visibility = View.GONE
                actionButton.visibility = View.GONE
                actionLabel.visibility = View.GONE
                noBillView.visibility = View.GONE
                billLayout.visibility = View.GONE
            }
        }

        // Applied after the association and family rules, so it hides the who item even when
        // associating is enabled.
        if (hideWho) {
            whoItem.visibility = View.GONE
        }

        //Contract with security: holder label shows the cid
        //Closed security contract: specific offer label
        contractItem.security?.let {
            // Security contracts show the cid in the holder label instead of owner, who and type;
            // terminated ones also hide the action views and replace the offer name.
            whoItem.visibility = View.GONE
            ownerLabel.visibility = View.GONE
            typeSubTypeLabel.visibility=View.GONE
            holderLabel.visibility = View.VISIBLE
            holderLabel.text = context.resources.getString(StringIds.contractoption_holder_sec, contractItem.cid)
            if(contractItem.status == ContractItemStatus.RESILIE){
                actionButton.visibility = View.GONE
                actionLabel.visibility = View.GONE
                offerName.text = context.resources.getString(StringIds.contractoption_older_sec)
            }
        }

        //Suspended
        suspendedView.visibility = View.GONE
        // The suspended message requires that the prepaid no-bill branch did not run and that a
        // reason is set; THEFT or LOSS also sends a view event and formats the public number,
        // using an empty string when it is null.
        if (showSuspended && contractItem.telco?.suspendedReason != null) {
            when (contractItem.telco?.suspendedReason) {
                DashboardSuspendedReason.THEFT, DashboardSuspendedReason.LOSS -> {
                    AnalyticsManager.sendViewItem("ligne_suspendue-visionnage", "factures", contractItem.telcoType?.typeName, null, "care_factures")
                    suspendedView.visibility = View.VISIBLE
                    suspendedView.tvTitle.text = context.getString(StringIds.contract_suspended_title, ContractFormatters.publicNumberText(contractItem.telco?.publicNumber ?: ""))
                }
                // if we know it is unpaid we show a specific message.
                else -> {
                    // For any other reason the bill item is looked up again by cid, and the
                    // message shows only when unpaidBill is true; texts are set only for the
                    // MOBILE, OPEN and INTERNET subtypes.
                    var billItem = (SessionManager.billSummariesManager.billSummaries)?.let { summaries ->
                        summaries.billItems?.firstOrNull {
                            it.cid == contractItem.cid
                        }
                    }
                    if (billItem?.billSummary?.unpaidBill == true) {
                        suspendedView.visibility = View.VISIBLE
                        if (contractItem.telco.subType == PortfolioItemType.MOBILE || contractItem.telco.subType == PortfolioItemType.OPEN) {
                            suspendedView.tvTitle.text = context.getString(StringIds.contract_suspended_unpaid_title)
                            suspendedView.tvLabel.text = context.getString(StringIds.contract_suspended_unpaid_label)
                        }
                        if (contractItem.telco.subType == PortfolioItemType.INTERNET) {
                            suspendedView.tvTitle.text = context.getString(StringIds.contract_suspended_internet_unpaid_title)
                            suspendedView.tvLabel.text = context.getString(StringIds.contract_suspended_internet_unpaid_label)
                        }
                    }
                }
            }
        }
        // For specials contract
        if (contractItem.isSpecialContract()) {
            // Runs last, so special contracts always hide the who item and the no-bill message,
            // whatever the earlier rules chose.
            whoItem.visibility = View.GONE
            noBillView.visibility = View.GONE

        }
    }
}
