/*
 * Binds one contract entry of the contracts-and-options list to its row view. It decides which
 * parts of the row are visible: offer text, brand logo, holder or owner labels, the recommendation
 * push, the advantage entry, the action button and the creation, KO and suspension banners. The
 * constructor resolves every view once and stores the display flags. bind(position) reads the
 * ContractItem at that position, resets most sections to hidden and then applies its rules in a
 * fixed order, so later checks such as closed status, KO type, security, VIM and special contract
 * can hide what earlier steps showed. Click listeners send analytics and then launch links or
 * intents for the contract's cid.
 */
package com.orange.care.dashboard.ui.contractoptions.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.dashboard.contractoptions.ContractOptionRecyclerAdapter
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemRole
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractKoType
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemState
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.reco.model.DashboardReco
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemImageSize
import com.orange.ob1.ui.Ob1MessageView
import app.common3.ImageLoader
import app.common3.UiUtils
import app.analytics.LinkProvider
import notification.NotifCenterModule
import app.core.resources.SpeedTestHolder
import app.core.resources.AttrIds
import app.core.resources.DimenRes
import com.orange.orangeetmoi.R
import app.core.resources.StringIds
import viewholders.ContractOptionViewHolder

import java.util.HashMap

/**
 * The adapter and the root view go to the superclass. The adapter's string item list also serves
 * as the shared record of which recommendation displays have already been tracked.
 */
class ViewHolderContractItem(contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter,
                             frag: BaseFragment,
                             v: View,
                             isVim: Boolean,
                             pCanShowIcon: Boolean,
                             pContractsRecos: List<DashboardReco>?,
                             private val isFamily: Boolean) : ContractOptionViewHolder(contractOptionRecyclerAdapter, v) {

    /**
     * Views are looked up once here, so repeated bind calls on a recycled holder only change their
     * state and text.
     */
    private val tvOffer: TextView = v.findViewById(R.id.contract_item_view_tv_offer)
    private val tvDetail: TextView = v.findViewById(R.id.contract_item_view_tv_detail)
    private val tvHolder: TextView = v.findViewById(R.id.contract_item_view_tv_holder)
    private val tvOwner: TextView = v.findViewById(R.id.contract_item_view_tv_owner)
    /**
     * Declared as a plain View, but the advantage click handler casts it to Ob1ListItem. The
     * layout must therefore supply that type, or the click throws ClassCastException.
     */
    private val homeAdvantageMain: View = v.findViewById(R.id.family_home_advantage_cli_main)
    private val btAction: Button = v.findViewById(R.id.contract_item_view_bt_action)
    private val tvAction: TextView = v.findViewById(R.id.contract_item_view_tv_action)
    private val whoLinkButton: Ob1LinkButton = v.findViewById(R.id.contract_item_view_olb_who)
    private val ivBrand: ImageView = v.findViewById(R.id.contract_item_view_iv_brand)
    private val llMain: LinearLayout = v.findViewById(R.id.contract_item_view_ll_main)
    private val omvKo: Ob1MessageView = v.findViewById(R.id.contract_item_view_omv_ko)
    private val omvSuspended: Ob1MessageView = v.findViewById(R.id.contract_item_view_omv_suspended)
    private val omvCreation: Ob1MessageView = v.findViewById(R.id.contract_item_view_omv_creation)
    private val llActivated: LinearLayout = v.findViewById(R.id.contract_item_view_ll_activated)
    private val oliPush: Ob1ListItem = v.findViewById(R.id.contract_item_view_oli_push)
    private val isVim: Boolean
    private val tvInstallationCity: TextView
    /**
     * Reassigned at the start of every bind. Click lambdas read this field when the click happens,
     * not when the listener is attached, so after recycling they act on the item bound last.
     * Reading it before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var contractItem: ContractItem
    private val contractsRecos: List<DashboardReco>?
    private val canShowIcon: Boolean

    /**
     * Copies the remaining constructor arguments into fields, alongside the installation-city view
     * lookup.
     */
    init {
        this.tvInstallationCity = v.findViewById(R.id.contract_item_view_tv_installation_city)
        this.isVim = isVim
        this.canShowIcon = pCanShowIcon
        this.contractsRecos = pContractsRecos
    }

    /**
     * Rebuilds the whole row for the item at position. Every visibility this method touches is set
     * on each pass, because a recycled view keeps whatever state the previous item left.
     */
    override fun bind(position: Int) {
        apply {
            // Throws ClassCastException if the entry at position is not a ContractItem. The
            // adapter must only route ContractItem rows to this holder.
            contractItem = items[position] as ContractItem
            // Creation en cours
            omvCreation.visibility = View.GONE
            // The default is the activated layout with the creation banner hidden. The in-creation
            // branch below swaps both.
            llActivated.visibility = View.VISIBLE
            tvOffer.text = contractItem.offerName
            // With a null telco the detail text becomes null, so the view shows nothing while
            // staying visible.
            tvDetail.text = contractItem.telco?.getLabelTypeSubType(context)
            tvDetail.visibility = View.VISIBLE
            // The logo is suppressed for the OBS and PRO market types and the PARNASSE subtype. If
            // telco is null, all three comparisons are against null and are true, so the logo
            // rules still run.
            if (contractItem.telco?.marketType != TelcoMarketType.OBS && contractItem.telco?.marketType != TelcoMarketType.PRO && contractItem.telco?.subType != PortfolioItemType.PARNASSE) {
                // canShowIcon is a non-null Boolean, so this block always runs. It only chooses
                // between showing and hiding the logo.
                canShowIcon?.let {
                    if (it) {
                        ivBrand.visibility = View.VISIBLE
                        // Only these two brand values set an image and a size. For any other brand
                        // the view is visible and keeps the image and size it already had.
                        if (PortfolioItemBrand.SOSH == contractItem.brand) {
                            // The dimension resource is read in pixels and truncated to Int. It is
                            // applied to both height and width, giving a square logo.
                            ivBrand.layoutParams.height = context.resources.getDimension(DimenRes.logo_sosh_size).toInt()
                            ivBrand.layoutParams.width = context.resources.getDimension(DimenRes.logo_sosh_size).toInt()
                            ivBrand.setImageResource(UiUtils.getResourceIdFromAttr(context, AttrIds.logo_sosh))
                        } else if (PortfolioItemBrand.ORANGE == contractItem.brand) {
                            ivBrand.layoutParams.height = context.resources.getDimension(DimenRes.logo_orange_size).toInt()
                            ivBrand.layoutParams.width = context.resources.getDimension(DimenRes.logo_orange_size).toInt()
                            ivBrand.setImageResource(UiUtils.getResourceIdFromAttr(context, AttrIds.logo_orange))
                        }
                    } else {
                        ivBrand.visibility = View.GONE
                    }
                }
            } else {
                ivBrand.visibility = View.GONE
                tvOwner.visibility = View.GONE
            }
            // In-creation contracts show only the creation banner. Returning from apply skips
            // every later step, so such rows get no holder, recommendation, action or suspension
            // handling.
            if (contractItem.status == ContractItemStatus.EN_CREATION) {
                omvCreation.visibility = View.VISIBLE
                // The tracking URL gets the contract id appended as a query parameter. For
                // example, cid 123 gives "<url>?idContrat=123", and a null cid is concatenated as
                // the text "null".
                val urlOrderTracking = AppRemoteConfig.getString("order_tracking_url")
                val link = Link()
                link.webview = Webview(urlOrderTracking + "?idContrat=" + contractItem.cid, context.getString(StringIds.order_tracking_title))
                omvCreation.btAction.setSafeClickListener {
                    LinkProvider(link).launch(context, "care_contrats_options", omvCreation.btAction.text.toString(), "contrats et options", contractItem.telcoType?.typeName, cid = contractItem.cid)
                }
                llActivated.visibility = View.GONE
                return@apply
            } else {
                // Hidden first, then shown only when the installation area and its city are both
                // non-null and the city is non-empty.
                tvInstallationCity.visibility = View.GONE
                contractItem.contractInstallationArea?.let { contractInstallationArea ->
                    contractInstallationArea.city?.let { city ->
                        if (city.isNotEmpty()) {
                            tvInstallationCity.visibility = View.VISIBLE
                            tvInstallationCity.text = contractInstallationArea.city
                        }
                    }
                }
            }

            // Afficher le titulaire si le rôle n'est pas Titulaire
            if (contractItem.role !== ContractItemRole.Titulaire) {
                // For any role other than Titulaire, the holder label replaces the owner label and
                // shows the holder display label after the prefix.
                tvOwner.visibility = View.GONE
                tvHolder.visibility = View.VISIBLE
                tvHolder.text = "Titulaire : " + contractItem.holderDisplayLabel
            } else {
                tvHolder.visibility = View.GONE
            }

            // Appli famille
            tvOwner.visibility = View.GONE
            // The who link is reset to hidden. It is shown only in family mode when the telco
            // state is not VIM_ELIGIBLE, and a null telco also counts as not VIM_ELIGIBLE.
            whoLinkButton.visibility = View.GONE
            if (isFamily && contractItem.telco?.state != PortfolioItemState.VIM_ELIGIBLE) {
                whoLinkButton.visibility = View.VISIBLE
                // A click sends analytics and then opens the contract alerts screen. No screen
                // opens when cid is null, and a null intent factory throws from the non-null
                // assertion.
                whoLinkButton.setSafeClickListener {
                    AnalyticsManager.sendSelectContent("care_contrats_options", whoLinkButton.text.toString(), "contrats et options", contractItem.telcoType?.typeName, cid = contractItem.cid)
                    val contractNumber = contractItem.cid
                    contractNumber?.let { number ->
                        context.startActivity(SpeedTestHolder.intentFactory()!!.intentContractAlerts(context, number))
                    }
                }
            }
            // If the family cache has a member for this cid, that member's first name replaces the
            // who link. This runs after the family check, so it overrides it.
            SessionManager.getFamilyManager().familyCache?.let { family ->
                family.getMemberForCid(contractItem.cid)?.let {
                    whoLinkButton.visibility = View.GONE
                    tvOwner.visibility = View.VISIBLE
                    tvOwner.text = it.firstName
                }
            }
            // The push item is hidden unless a recommendation matches below.
            oliPush.visibility = View.GONE
            // Recherche si une recomandation est associé à cette contract
            val reco = contractsRecos?.firstOrNull { it.notDisplayable == false && it.cid == contractItem.cid }
            val code: String?

            if (null != reco) {
                oliPush.visibility = View.VISIBLE
                oliPush.setImageSize(Ob1ListItemImageSize.NORMAL)
                oliPush.ivDrawableLeft.visibility = View.VISIBLE
                // The icon is loaded only when imgUrl is set. When imgUrl is null the icon becomes
                // INVISIBLE, which keeps its space in the layout, unlike GONE.
                reco.imgUrl?.let { ImageLoader.loadImage(reco.getImgResParsed(context), oliPush.ivDrawableLeft, 0, context) }
                        ?: run {
                            oliPush.ivDrawableLeft.visibility = View.INVISIBLE
                        }
                oliPush.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AttrIds.reco_push_color))
                oliPush.tvTitle.text = reco.content
                oliPush.tvTitle.setTextColor(UiUtils.getColorFromAttr(context, AttrIds.reco_push_color))
                // A click first posts a "click" capping event for this recommendation and the
                // contract's capping index, then launches the recommendation link. A null link
                // throws from the non-null assertion.
                oliPush.setSafeClickListener { _ ->
                    NotifCenterModule.getManager().postCappingItem("click", reco, contractItem.indexForCapping)
                    LinkProvider(reco.link!!).launch(context, "care_contrats_options", oliPush.tvTitle.text.toString(), "contrats et options", contractItem.telcoType?.typeName, cid = contractItem.cid)
                }
                // The display analytics event is sent once per capping index, not once per bind.
                // The key, for example "care-digital_contrats-app_marchand_contrats2" for index 2,
                // is stored in the adapter's list after the first send.
                if (!contractOptionRecyclerAdapter.getStringItems().contains("care-digital_contrats-app_marchand_contrats" + contractItem.indexForCapping)) {
                    // Duplicate codes collapse into one. Codes "A" and "A" give "A", while "A" and
                    // "B" give "A,B".
                    code = if (reco.code == reco.secondaryCode) reco.code else reco.code + "," + reco.secondaryCode
                    AnalyticsManager.sendAdvise("display", "care-digital_contrats-app_marchand_contrats", code, reco.getImgResParsed(context), reco.advTracker)
                    contractOptionRecyclerAdapter.getStringItems().add("care-digital_contrats-app_marchand_contrats" + contractItem.indexForCapping)
                }
            }

            // Afficher l'avantage si la ligne en bénéficie
            homeAdvantageMain.visibility = View.GONE
            // The advantage entry appears only when the item flags it. A click opens the usage
            // screen and throws if cid is null.
            if (contractItem.showAdvantage) {
                homeAdvantageMain.visibility = View.VISIBLE
                homeAdvantageMain.setSafeClickListener {
                    AnalyticsManager.sendSelectContent("care_contrats_options", (homeAdvantageMain as Ob1ListItem).tvTitle.text.toString(), "contrats et options",
                            contractItem.telcoType?.typeName, cid = contractItem.cid)
                    val contractNumber = contractItem.cid
                    context.startActivity(SpeedTestHolder.intentFactory()?.intentContractUsage(context, contractNumber!!))
                }
            }
            // The default action label is reapplied on every bind, before the special-type
            // handling runs.
            btAction.text = context.resources.getString(StringIds.contract_action_label)
            // If the special-type handler does not take the row, fixed lines show the text view
            // instead of the button. Every other type gets a button that opens the offer screen
            // with the cid and suspended reason.
            if (!UIUtils.handleSpecialContractType(context, tvAction, btAction, contractItem, false)) {
                if (PortfolioItemType.FIXE == contractItem.telco?.type) {
                    btAction.visibility = View.GONE
                    tvAction.visibility = View.VISIBLE
                } else {
                    btAction.visibility = View.VISIBLE
                    tvAction.visibility = View.GONE
                    btAction.setSafeClickListener {
                        AnalyticsManager.sendSelectContent("care_contrats_options", btAction.text.toString(), "contrats et options",
                                contractItem.telcoType?.typeName, cid = contractItem.cid)
                        val contractNumber = contractItem.cid
                        context.startActivity(SpeedTestHolder.intentFactory()?.intentO2Offer(context, contractNumber!!, contractItem.telco?.suspendedReason))
                    }
                }
            }

            // Closed or terminated contracts lose the action button and who link and get 15dp of
            // bottom padding, converted to pixels. Other statuses reset the bottom padding to 0 so
            // recycled rows do not keep it.
            if (ContractItemStatus.CLOS == contractItem.status || ContractItemStatus.RESILIE == contractItem.status) {
                btAction.visibility = View.GONE
                whoLinkButton.visibility = View.GONE
                // 15dp
                llMain.setPadding(llMain.paddingLeft, llMain.paddingTop, llMain.paddingRight, UiUtils.instance.dpToPx(context, 15))
            } else {
                llMain.setPadding(llMain.paddingLeft, llMain.paddingTop, llMain.paddingRight, 0)
            }
            // Any non-null koType shows the banner with the generic title. TOTAL swaps the title
            // and also hides the who link, action button, action text and advantage entry.
            omvKo.visibility = View.GONE
            contractItem.koType?.let {
                omvKo.visibility = View.VISIBLE
                omvKo.setTitle(StringIds.contract_ko_title)
                if (ContractKoType.TOTAL == it) {
                    omvKo.setTitle(StringIds.contract_ko_total_title)
                    whoLinkButton.visibility = View.GONE
                    btAction.visibility = View.GONE
                    tvAction.visibility = View.GONE
                    homeAdvantageMain.visibility = View.GONE
                }
            }
            // In VIM mode the who link is always hidden, whatever the family rules decided.
            if (isVim) {
                whoLinkButton.visibility = View.GONE
            }
            // Security
            if (contractItem.security != null) {
                // For security contracts the holder line is replaced with a security text
                // formatted with the cid. This overrides the holder and owner choices made
                // earlier.
                whoLinkButton.visibility = View.GONE
                tvOwner.visibility = View.GONE
                tvDetail.visibility = View.GONE
                tvHolder.visibility = View.VISIBLE
                tvHolder.text = context.resources.getString(StringIds.contract_security_holder, contractItem.cid)
                // A terminated security contract also loses its actions, and its offer text, set
                // at the top of bind, is replaced.
                if (contractItem.status == ContractItemStatus.RESILIE) {
                    btAction.visibility = View.GONE
                    tvAction.visibility = View.GONE
                    tvOffer.text = context.resources.getString(StringIds.contract_security_terminated_offer)
                }
            }
            // The suspended reason decides the banner. LOSS and THEFT show it immediately, null
            // shows nothing, and every other reason is treated as unpaid.
            omvSuspended.visibility = View.GONE
            when (contractItem.telco?.suspendedReason) {
                // Si la ligne est suspendu pour cause de vol ou perte
                DashboardSuspendedReason.LOSS, DashboardSuspendedReason.THEFT -> {
                    omvSuspended.visibility = View.VISIBLE
                    // The public number is normalized before formatting. A null number is passed
                    // as an empty string.
                    omvSuspended.tvTitle.text = context.getString(StringIds.contract_suspended_loss_theft_title,
                            UiUtils.instance.normalizePhoneNumber(contractItem.telco?.publicNumber ?: ""))
                    omvSuspended.tvLabel.text = context.getString(StringIds.contract_suspended_loss_theft_label)
                    omvSuspended.btAction.visibility = View.GONE
                    // This view event is sent on every bind of a loss or theft row.
                    AnalyticsManager.sendViewItem("hp_rubrique",
                            "offreoptions_suspendue_volperte", "offre_options", cid = contractItem.cid)
                }
                null -> {
                }
                // Si la ligne est suspendu pour impayé
                else -> {
                    // For unpaid suspensions the banner appears only when bill summaries, bill
                    // items, an item with this cid, its bill summary and an unpaidBill of true are
                    // all present.
                    SessionManager.getBillSummariesManager().billSummaries?.let { bs ->
                        bs.billItems?.find { it.cid == contractItem.cid }?.let { item ->
                            item.billSummary?.unpaidBill?.let {
                                if (it) {
                                    AnalyticsManager.sendViewItem("hp_rubrique",
                                            "offreoptions_suspendue_impaye", "offre_options", cid = contractItem.cid)
                                    omvSuspended.visibility = View.VISIBLE
                                    // The pay listener is attached only when the special-type
                                    // handler does not claim the banner button. It opens
                                    // "facture/<cid>" in the app, for example "facture/123", and
                                    // passes the same path as track_cible.
                                    if (!UIUtils.handleSpecialContractType(context, null, omvSuspended.btAction, contractItem, true)) {
                                        omvSuspended.btAction.setSafeClickListener {
                                            val trackCible = HashMap<String, String>()
                                            trackCible["track_cible"] = "facture/" + contractItem.cid
                                            LinkProvider(Link(inApp = "facture/" + contractItem.cid)).launch(context, contentType = "offreoptions_suspendue_impaye", itemId = "Payer votre facture", itemCategory = "offre_options", params = trackCible, cid = contractItem.cid)
                                        }
                                    }
                                    omvSuspended.tvTitle.text = context.getString(StringIds.contract_suspended_unpaid_title)
                                    omvSuspended.setAction(context.getString(StringIds.contract_suspended_unpaid_action))
                                    omvSuspended.tvLabel.text = context.getString(StringIds.contract_suspended_unpaid_label)
                                    // The internet subtype replaces the generic unpaid title and
                                    // label set just above.
                                    if (contractItem.telco?.subType == PortfolioItemType.INTERNET) {
                                        omvSuspended.tvTitle.text = context.getString(StringIds.contract_suspended_unpaid_internet_title)
                                        omvSuspended.tvLabel.text = context.getString(StringIds.contract_suspended_unpaid_internet_label)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Special contracts always lose the who link. This is the last step, so it overrides
            // every earlier decision.
            if (contractItem.isSpecialContract()) {
                whoLinkButton.visibility = View.GONE
            }
        }
    }
}
