/*
 * Binds one contract entry of a contracts-and-options list to a reused row view, choosing which
 * sub-views to show and wiring click handlers that send analytics events and then open links or
 * activities. bind reads the ContractItem at the given position and runs a fixed sequence of
 * checks: creation status, installation city, holder role, family association and owner,
 * recommendation push, advantage, main action, closed status, KO type, security and suspension
 * reason. Later checks can hide views that earlier ones showed, so the order decides the result;
 * for example a total KO hides the action button even when the action binding showed it. Family
 * membership and bill summaries come from session-wide managers, and the adapter's shared
 * cappingList makes each recommendation display event go out once per capping index across all
 * rows.
 */
package com.orange.care.app.ui.contractoptions.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.care.app.DialogHelperHolder
import com.orange.care.app.R
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.common.link.Webview
import com.orange.care.app.data.dashboard.ContractItem
import com.orange.care.app.data.dashboard.ContractItemRole
import com.orange.care.app.data.dashboard.ContractItemStatus
import com.orange.care.app.data.dashboard.ContractKoType
import com.orange.care.app.data.dashboard.DashboardSuspendedReason
import com.orange.care.app.data.dashboard.TelcoMarketType
import com.orange.care.app.data.portfolio.PortfolioItemBrand
import com.orange.care.app.data.portfolio.PortfolioItemState
import com.orange.care.app.data.portfolio.PortfolioItemType
import com.orange.care.app.data.reco.ContractsRecoResponse
import com.orange.care.app.fragment.pane.MessagingPaneFragment
import com.orange.care.app.ui.family.advantages.FamilyAdvantageActivity
import com.orange.care.app.ui.family.member.FamilyAssociateMemberContractActivity
import com.orange.care.app.util.UIUtils
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.data.link.Link
import com.orange.care.shared.ui.contractoptions.recycler.ContractOptionRecyclerAdapter
import com.orange.care.shared.ui.contractoptions.recycler.holder.BaseFragment
import com.orange.care.shared.ui.link.LinkOpener
import com.orange.care.shared.util.ImageLoader
import com.orange.care.shared.util.ResourceUtils
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemImageSize
import com.orange.ob1.ui.Ob1MessageView

/**
 * hideOliWho forces the association row hidden for every row, showBrand allows the brand logo,
 * recosResponse supplies optional recommendation pushes, and vimEligible allows the family
 * association row; all of these are fixed for the holder's lifetime, while the contract changes on
 * each bind.
 */
class ViewHolderContractItem(contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter, @Suppress("UNUSED_PARAMETER") frag: MessagingPaneFragment, v: View, private val hideOliWho: Boolean, private val showBrand: Boolean, private val recosResponse: ContractsRecoResponse?, private var vimEligible: Boolean) : BaseFragment(contractOptionRecyclerAdapter, v) {

    /**
     * Reassigned at the start of every bind, and the click lambdas read it only when tapped, so
     * they always act on the contract most recently bound to this recycled holder.
     */
    private lateinit var contractItem: ContractItem
    private val tvOffer: TextView = v.findViewById(R.id.contractoption_contract_item_view_tv_offer) as TextView
    private val tvDetail: TextView = v.findViewById(R.id.contractoption_contract_item_view_tv_detail) as TextView
    private val tvHolder: TextView = v.findViewById(R.id.contractoption_contract_item_view_tv_holder) as TextView
    private val tvOwner: TextView = v.findViewById(R.id.contractoption_contract_item_view_tv_owner) as TextView
    private val tvInstallationCity: TextView = v.findViewById(R.id.contractoption_contract_item_view_tv_installation_city) as TextView
    private val advantageView: View = v.findViewById(R.id.family_home_advantage_cli_main)
    private val btAction: Button = v.findViewById(R.id.contractoption_contract_item_view_bt_action) as Button
    private val tvAction: TextView = v.findViewById(R.id.contractoption_contract_item_view_tv_action) as TextView
    private val oliWho: Ob1ListItem = v.findViewById(R.id.contractoption_contract_item_view_oli_who) as Ob1ListItem
    private val ivBrand: ImageView = v.findViewById(R.id.contractoption_contract_item_view_iv_brand) as ImageView
    private val llMain: LinearLayout = v.findViewById(R.id.contractoption_contract_item_view_ll_main) as LinearLayout
    private val omvKo: Ob1MessageView = v.findViewById(R.id.contractoption_contract_item_view_omv_ko) as Ob1MessageView
    private val omvSuspended: Ob1MessageView = v.findViewById(R.id.contractoption_contract_item_view_omv_suspended) as Ob1MessageView

    private val omvCreation: Ob1MessageView = v.findViewById(R.id.contractoption_contract_item_view_omv_creation) as Ob1MessageView
    private val llActivated: LinearLayout = v.findViewById(R.id.contractoption_contract_item_view_ll_activated) as LinearLayout

    private val oliPush: Ob1ListItem = v.findViewById(R.id.contractoption_contract_item_view_oli_push) as Ob1ListItem

    override fun bind(position: Int) {
        contractItem = items[position] as ContractItem
        // The holder is recycled, so each view whose visibility depends on the contract is set
        // explicitly on every bind rather than relying on the layout defaults.
        omvCreation.visibility = View.GONE
        llActivated.visibility = View.VISIBLE
        tvOffer.text = contractItem.offerName
        tvDetail.text =  contractItem.telco?.getLabelTypeSubType(context)
        tvDetail.visibility = View.VISIBLE

        // OBS or PRO market types and the PARNASSE subtype hide the brand logo and owner whatever
        // showBrand says; otherwise the logo appears only when showBrand is set, with separate
        // themed icons for SOSH and ORANGE.
        if (contractItem.telco?.marketType == TelcoMarketType.OBS || contractItem.telco?.marketType == TelcoMarketType.PRO ||  contractItem.telco?.subType == PortfolioItemType.PARNASSE) {
            ivBrand.visibility = View.GONE
            tvOwner.visibility = View.GONE
        } else if (showBrand) {
            ivBrand.visibility = View.VISIBLE
            if (PortfolioItemBrand.SOSH == contractItem.brand) {
                ivBrand.setImageResource(ResourceUtils.getThemedDrawable(context, R.attr.icon_contrat_mixte_sosh))
            } else if (PortfolioItemBrand.ORANGE == contractItem.brand) {
                ivBrand.setImageResource(ResourceUtils.getThemedDrawable(context, R.attr.icon_contrat_mixte_orange))
            }
        } else {
            ivBrand.visibility = View.GONE
        }
        // A contract still being created shows only the order-tracking message: the activated
        // block is hidden and bind returns early, so none of the later checks run for it.
        if (contractItem.status == ContractItemStatus.EN_CREATION) {
            // Tracking url link
            omvCreation.visibility = View.VISIBLE
            val orderLink = context.resources.getString(R.string.order_tracking_url)
            val link = Link()
            // The tracking URL is the configured base plus the contract id as a query parameter,
            // for example base + "?idContrat=" + cid.
            link.webview = Webview("$orderLink?idContrat=${contractItem.cid}", context.getString(R.string.profile_order))
            omvCreation.btAction.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("care_contrats_options", omvCreation.btAction.text.toString(), "contrats et options",contractItem.telcoType?.typeName)
                LinkOpener(link).open(context)
            }
            llActivated.visibility = View.GONE
            return
        }
        // The city is shown only when an installation area exists and its city is non-empty; a
        // null area or an empty city keeps it hidden.
        tvInstallationCity.visibility = View.GONE
        contractItem.contractInstallationArea?.let {
            if (it.city.isNotEmpty()) {
                tvInstallationCity.visibility = View.VISIBLE
                tvInstallationCity.text = it.city
            }
        }
        // A contract the user does not hold shows the holder's label and hides the owner name; for
        // the holder role the label is hidden.
        if (contractItem.role != ContractItemRole.Titulaire) {
            tvOwner.visibility = View.GONE
            tvHolder.visibility = View.VISIBLE
            tvHolder.text = "Titulaire : " + contractItem.holderDisplayLabel
        } else {
            tvHolder.visibility = View.GONE
        }
        // The owner name is hidden again here unconditionally, so it can only reappear through the
        // family member lookup below.
        tvOwner.visibility = View.GONE
        oliWho.visibility = View.GONE
        // The association row needs both the vimEligible flag and a telco state other than
        // VIM_ELIGIBLE; tapping it opens the member association screen for this contract id.
        if (vimEligible) {
            if (PortfolioItemState.VIM_ELIGIBLE != contractItem.telco?.state) {
                oliWho.visibility = View.VISIBLE
                oliWho.setSafeOnClickListener {
                    AnalyticsManager.sendSelectContent("care_contrats_options", oliWho.tvTitle.text.toString(), "contrats et options",contractItem.telcoType?.typeName)
                    context.startActivity(FamilyAssociateMemberContractActivity.newIntent(context, contractItem.cid))
                }
            }
        }

        // check who owner of cid ?
        val member = SessionManager.getFamilyManager().family?.getMemberForCid(contractItem.cid )
        // When the family already has a member for this contract id, that member's first name
        // replaces the association row.
        if (member != null) {
            oliWho.visibility = View.GONE
            tvOwner.visibility = View.VISIBLE
            tvOwner.text = member.firstName
        }
        oliPush.visibility = View.GONE

        // Takes the first recommendation with a matching cid that is not flagged notDisplayable;
        // with no response, no list or no match, the push row stays hidden.
        val reco = recosResponse?.recos?.firstOrNull({ !it.notDisplayable && it.cid == contractItem.cid})
        reco?.let {
            oliPush.visibility = View.VISIBLE
            oliPush.imageSize = Ob1ListItemImageSize.NORMAL
            oliPush.ivDrawableLeft.visibility = View.VISIBLE
            // The icon is loaded only when an image URL exists; otherwise it is made INVISIBLE
            // rather than GONE, so the title keeps the same indent.
            if (it.imgUrl != null) {
                ImageLoader.load(it.getImgResParsed(context), oliPush.ivDrawableLeft, 0, context)
            } else {
                oliPush.ivDrawableLeft.visibility = View.INVISIBLE
            }
            oliPush.ivDrawableLeft.setColorFilter(ResourceUtils.getColor(context, R.attr.ob1_color_main1))
            oliPush.tvTitle.text = it.content
            oliPush.tvTitle.setTextColor(ResourceUtils.getColor(context, R.attr.ob1_color_main1))
            // A tap sends analytics, reports the notification click with this contract's capping
            // index and then opens the recommendation's link.
            oliPush.setSafeOnClickListener { _ ->
                AnalyticsManager.sendSelectContent("care_contrats_options", oliPush.tvTitle.text.toString(), "contrats et options",contractItem.telcoType?.typeName)
                SessionManager.getNotifCenterManager().sendNotifClick("click", it, contractItem.indexForCapping)
                LinkOpener(it.link!!).open(context)
            }
            // The key joins a fixed prefix and indexForCapping, so index 2 gives a key ending in
            // "_2"; the display event goes out only the first time that key is seen, and adding it
            // to the adapter's list stops rebinding or scrolling from sending it again.
            if (!adapter.cappingList.contains("care-digital_contrats-app_marchand_contrats_${contractItem.indexForCapping}")) {
                AnalyticsManager.sendAdvise("display", "care-digital_contrats-app_marchand_contrats_${contractItem.indexForCapping}", it.code, it.getImgResParsed(context), it.advTracker)
                adapter.cappingList.add("care-digital_contrats-app_marchand_contrats_${contractItem.indexForCapping}")
            }
        }
        advantageView.visibility = View.GONE
        // The advantage row is shown only for contracts flagged showAdvantage and opens the family
        // advantage screen; its click handler casts the view to Ob1ListItem to read the title for
        // analytics.
        if (contractItem.showAdvantage) {
            advantageView.visibility = View.VISIBLE
            advantageView.setSafeOnClickListener( {
                AnalyticsManager.sendSelectContent("care_contrats_options", (advantageView as Ob1ListItem).tvTitle.text.toString(), "contrats et options",contractItem.telcoType?.typeName)
                context.startActivity(FamilyAdvantageActivity.newIntent(context))
            })
        }

        // The label is reset before bindContractAction, which may override it; when that call
        // returns false, fixed-line contracts show the text view instead of a button, and every
        // other type gets a button opening contract options with the cid and suspension reason.
        btAction.text = context.resources.getString(R.string.contractoption_button_label)
        if (!UIUtils.bindContractAction(context, tvAction, btAction, contractItem, false)) {
            if (PortfolioItemType.FIXE == contractItem.telco?.type) {
                btAction.visibility = View.GONE
                tvAction.visibility = View.VISIBLE
            } else {
                btAction.visibility = View.VISIBLE
                tvAction.visibility = View.GONE
                btAction.setSafeOnClickListener {
                    AnalyticsManager.sendSelectContent("care_contrats_options", btAction.text.toString(), "contrats et options",contractItem.telcoType?.typeName)
                    context.startActivity(DialogHelperHolder.dialogHelper?.newContractOptionsIntent(context,  contractItem.cid!!, contractItem.telco?.suspendedReason))
                }
            }
        }

        // Closed or terminated contracts lose the action button and association row and get 15dp
        // of bottom padding; all others get zero, which also clears the padding left by a previous
        // closed contract in this recycled row.
        if (ContractItemStatus.CLOS == contractItem.status || ContractItemStatus.RESILIE == contractItem.status) {
            btAction.visibility = View.GONE
            oliWho.visibility = View.GONE
            llMain.setPadding(llMain.paddingLeft, llMain.paddingTop, llMain.paddingRight, ResourceUtils.dpToPx(context, 15))
        } else {
            llMain.setPadding(llMain.paddingLeft, llMain.paddingTop, llMain.paddingRight, 0)
        }

        omvKo.visibility = View.GONE
        // Any KO type shows the warning with the partial title first; TOTAL then swaps the title
        // and hides the association row, action button, action text and advantage row.
        contractItem.koType?.let {
            omvKo.visibility = View.VISIBLE
            omvKo.setTitle(R.string.contract_ko_partial)
            if (ContractKoType.TOTAL == it) {
                omvKo.setTitle(R.string.contract_ko_total)
                oliWho.visibility = View.GONE
                btAction.visibility = View.GONE
                tvAction.visibility = View.GONE
                advantageView.visibility = View.GONE
            }
        }

        // Applied after the vimEligible and member checks, so this flag wins over both.
        if (hideOliWho) {
            oliWho.visibility = View.GONE
        }

        // //////////////////////////
        // SEC
        // /////////////////////////
        if (contractItem.security != null) {
            // A contract carrying security data hides the association row, owner and detail line,
            // and its holder line is replaced by a label formatted with the contract id.
            oliWho.visibility = View.GONE
            tvOwner.visibility = View.GONE
            tvDetail.visibility = View.GONE

            tvHolder.visibility = View.VISIBLE
            tvHolder.text = context.resources.getString(R.string.contractoption_holder_sec, contractItem.cid)
            // A terminated security contract also loses its actions and shows a fixed offer title
            // instead of the offer name.
            if (contractItem.status == ContractItemStatus.RESILIE) {
                btAction.visibility = View.GONE
                tvAction.visibility = View.GONE
                tvOffer.text = context.resources.getString(R.string.contractoption_older_sec)
            }
        }
        // The suspension banner starts hidden and is shown only for loss or theft, or for other
        // reasons when the bill summaries report an unpaid bill for this contract.
        omvSuspended.visibility = View.GONE
        contractItem.telco?.suspendedReason?.let {
            when (it) {
                DashboardSuspendedReason.LOSS, DashboardSuspendedReason.THEFT -> {
                    omvSuspended.visibility = View.VISIBLE
                    // A missing public number is passed as an empty string, so the title still
                    // formats.
                    omvSuspended.tvTitle.text = context.getString(R.string.contract_suspended_title, ResourceUtils.formatPhoneNumber(contractItem.telco?.publicNumber?:""))
                    omvSuspended.tvLabel.text = context.getString(R.string.default_orange_fr_message)
                    omvSuspended.btAction.visibility = View.GONE
                    AnalyticsManager.sendViewItem("hp_rubrique", "offreoptions_suspendue_volperte", "offre_options")
                }
                else -> {
                    // Nothing is shown while bill summaries are not loaded or hold no entry with
                    // this contract's cid.
                    SessionManager.getBillSummariesManager().billSummaries?.let { billSummaries ->
                        billSummaries.billItems?.firstOrNull { it.cid == contractItem.cid }?.let {
                            if (it.billSummary?.unpaidBill == true) {
                                AnalyticsManager.sendViewItem("hp_rubrique", "offreoptions_suspendue_impaye", "offre_options")

                                omvSuspended.visibility = View.VISIBLE
                                // The shared action binder is tried first with no text view; only
                                // when it returns false does the button get the default handler
                                // opening the in-app bill route "facture/" + cid.
                                if (!UIUtils.bindContractAction(context, null, omvSuspended.btAction, contractItem, true)) {
                                    omvSuspended.btAction.setSafeOnClickListener {
                                        val result = HashMap<String, String> ()
                                        result["track_cible"] = "facture/${contractItem.cid}"
                                        AnalyticsManager.sendViewItem("Payer votre facture", "offreoptions_suspendue_impaye", "offre_options", result)
                                        LinkOpener(Link(inApp = "facture/" + contractItem.cid)).open(context)
                                    }
                                }
                                omvSuspended.tvTitle.text = context.getString(R.string.contract_suspended_unpaid_title)
                                omvSuspended.setAction(context.getString(R.string.contract_suspended_unpaid_bt_action))
                                omvSuspended.tvLabel.text = context.getString(R.string.contract_suspended_unpaid_label)
                                // Internet subtypes replace the unpaid title and label set just
                                // above, so these two assignments must stay after them.
                                if (contractItem.telco?.subType == PortfolioItemType.INTERNET) {
                                    omvSuspended.tvTitle.text = context.getString(R.string.contract_suspended_internet_unpaid_title)
                                    omvSuspended.tvLabel.text = context.getString(R.string.contract_suspended_internet_unpaid_label)
                                }
                            }
                        }
                    }
                }
            }
        }
        // //////////////////////////
        // Mvno
        // /////////////////////////
        if (contractItem.isSpecialContract()) {
            // Runs last, so special contracts never show the association row whatever the earlier
            // checks decided.
            oliWho.visibility = View.GONE
        }
    }
}
