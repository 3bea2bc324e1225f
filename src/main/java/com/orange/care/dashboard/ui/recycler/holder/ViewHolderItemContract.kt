/*
 * Binds one dashboard contract entry into a recycled row view. bind reads the DashboardItem at a
 * position and keeps its contract, then calls a series of fill methods. Each fill method shows or
 * hides one section (consumption gauges, network quality, equipments, services, pushes,
 * recommendations, warnings, suspension) and attaches click handlers that send analytics and open
 * links or activities. The fill methods share the mutable separatorView field, and each one that
 * shows a row overwrites it, so after all of them run bind can hide or show that final separator
 * depending on the action button and suspension state. Because the view is reused across
 * positions, most fill methods first hide their views or clear containers and listeners.
 * fillSuspended must run after the button setup because it can hide the action button again.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.orange.care.conso.model.MainCredit
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.conso.ui.synthesis.FamilyIcon
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.onSingleClick
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.model.DashboardItemConso
import com.orange.care.dashboard.model.DashboardItemContract
import com.orange.care.dashboard.model.DashboardItemContractEquipment
import com.orange.care.dashboard.model.DashboardItemContractService
import com.orange.care.dashboard.model.DashboardItemPush
import com.orange.care.dashboard.model.DashboardItemWarn
import com.orange.care.dashboard.model.DashboardItemWhoUsesIt
import com.orange.care.dashboard.model.DashboardNetworkQuality
import com.orange.care.dashboard.model.DashboardService24
import com.orange.care.dashboard.model.DashboardSuspended
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.reco.model.RecoStructure
import com.orange.ob1.ui.Ob1GaugeListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.common3.AnimatedVectorUtils
import app.common3.ImageLoader
import app.common3.UiUtils
import conso.ui.ConsoUiUtils
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder
import com.orange.orangeetmoi.R
import androidx.core.graphics.drawable.DrawableCompat
import app.analytics.LinkProvider
import app.dashboard.holder.DashboardViewHolder

/**
 * Every child view is looked up once here from v, so each later bind only changes content,
 * visibility and listeners on the same view objects.
 */
class ViewHolderItemContract(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View, frag: Fragment) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Separator of the last row a fill method showed during the current bind. bind makes the
     * previous one visible again and clears it first, and decides its final visibility once all
     * sections are filled.
     */
    private var separatorView: View? = null

    /**
     * Contract of the bound item, kept for click lambdas and helpers that run after bind returns.
     * A null contract hides the whole row.
     */
    private var contract: DashboardItemContract? = null

    /**
     * Assigned at the start of bind. getSectionCode, getItemLabel and several click handlers read
     * its sectionType, so none of them may run before the first bind.
     */
    private lateinit var dashboardItem: DashboardItem

    /**
     * Fixed rows declared in the layout. Each fill method toggles its own row between VISIBLE and
     * GONE on every bind instead of inflating a new one.
     */
    private val recoTv: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_tv)
    private val shareTv: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_share_tv)
    private val recoSecondTv: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_second_tv)
    private val recoTvKey: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_tv_key)
    private val push: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_push)
    private val highlightPush: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_push_highlight)
    private val soshTvAppOptions: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_sosh_tv_app_options)
    private val addSoshTvOptions: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_add_sosh_tv_options)
    private val recoBasicSoshTv: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_basic_sosh_tv)
    private val serviceTvOrange: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_service_tv_orange)
    private val recoGauge: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco)
    private val recoOffer: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_offer)
    private val recoOfferForHouse: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_offer_for_house)
    private val recoMobileRenewal: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_mobile_renewal)
    private val recoProposingSosh: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_reco_proposing_sosh)
    private val whoUsesIt: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_whouses)
    private val networkQuality: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_li_network_quality)

    /**
     * Containers that are emptied and refilled with freshly inflated rows whenever their section
     * has data.
     */
    private val consoItems: LinearLayout = v.findViewById(R.id.dashboard_item_contract_ll_consoItems)
    private val equipmentItems: LinearLayout = v.findViewById(R.id.dashboard_item_contract_ll_equipmentsItems)
    private val servicesItems: LinearLayout = v.findViewById(R.id.dashboard_item_contract_ll_servicesItems)
    private val globalLayout: LinearLayout = v.findViewById(R.id.dashboard_item_contract_ll_global)

    /**
     * Shared by the contract's own button, the store promotion and fillSuspended, which hides it
     * for a loss or theft suspension.
     */
    private val actionButton: Button = v.findViewById(R.id.dashboard_item_contract_bt_action)
    private val additionalAction: TextView = v.findViewById(R.id.dashboard_item_contract_tv_action_additionnal)
    private val suspendedMessage: Ob1MessageView = v.findViewById(R.id.dashboard_item_contract_omv_suspended)
    private val service24: Ob1GaugeListItem = v.findViewById(R.id.dashboard_item_contract_gli_service24)
    private val warnMessage: Ob1MessageView = v.findViewById(R.id.dashboard_item_contract_omv_warn)
    /**
     * Divider under the whole entry, hidden only for the last dashboard item.
     */
    private val separatorLine: View = v.findViewById(R.id.dashboard_item_contract_v_separator)

    override fun bind(position: Int) {

        // The adapter list must hold a DashboardItem at this position; any other type makes this
        // cast throw ClassCastException.
        dashboardItem = items[position] as DashboardItem
        contract = dashboardItem.contract

        // The TV service row is only reused by fillServices for a TVORANGE service, so it starts
        // hidden on every bind and is shown again only in that case.
        serviceTvOrange.visibility = View.GONE

        contract?.run {
            globalLayout.visibility = View.VISIBLE
            // initialize to null
            separatorView?.visibility = View.VISIBLE
            separatorView = null

            // Call order decides which separator ends up in separatorView: each call that shows a
            // row overwrites it. fillNetworkQuality, fillRecoProposingSosh, fillWarn,
            // fillService24 and fillRecoTvs never set it, so the last section among the others
            // wins.
            fillConsoFamilies(consoFamilies)
            fillNetworkQuality(networkQuality)
            fillWhouses(whoUsesIt, cid)
            fillEquipments(equipments)
            fillServices(services)
            fillPush(push)
            fillHighlightPush(hightlightingPush)
            fillReco(reco)
            fillRecoOffer(recoOffer, dashboardItem.sectionType)
            fillRecoMobileRenewal(recoMobileRenewal)
            fillRecoProposingSosh(dashboardItem.deviceSIM?.proposingSosh)
            fillWarn(warn)
            fillService24(service24)
            fillRecoTvs(contract)
            // Hidden by default; only the button's additional content or a store promotion below
            // shows it again.
            additionalAction.visibility = View.GONE

            // Stays false both when there is no button and when the button has no link, which are
            // the cases where the store promotion may take over the action button.
            var hasButtonLink = false
            if (button == null) {
                actionButton.visibility = View.GONE
                if (suspended == null) {
                    // With neither a button nor a suspension message below it, the separator of
                    // the last section would sit at the bottom of the block, so it is hidden.
                    separatorView?.visibility = View.GONE
                }
            } else {
                // A button follows the last section, so its separator must show even if the
                // previous bind hid it.
                separatorView?.visibility = View.VISIBLE
                actionButton.visibility = View.VISIBLE
                val value = button!!.displayText
                actionButton.text = value
                // The tag joins cid and usageCode, for example cid 42 and usageCode M give
                // manage_btn_42_M; a null value is printed as null by the string template.
                actionButton.tag = "manage_btn_${contract?.cid}_${contract?.usageCode}"
                if ("entertainment" == dashboardItem.sectionType) {
                    // Entertainment rows report a view event named after the button text, for
                    // example a label X is sent as X_vue for both id and category.
                    AnalyticsManager.sendViewItem("${value}_vue", "dashboard_accueil", "${value}_vue",
                            params = hashMapOf("section" to (getSectionCode().toString())), cid = contract?.cid)
                }
                // Removes the listener from a previous bind so a button without link does not keep
                // opening an older link.
                actionButton.setOnClickListener(null)
                if (button!!.link != null) {
                    actionButton.onSingleClick {
                        AnalyticsManager.sendSelectContent(getContractCategory(contract), value, "dashboard_accueil",
                                getItemLabel(contract!!), cid = contract?.cid)
                        // The link is read from the contract field when the click happens, not
                        // captured at bind time.
                        LinkProvider(contract?.button?.link).openLinks(context, false)
                    }
                    hasButtonLink = true
                }
                // The additional text is shown only for buttons that carry it, otherwise the GONE
                // state set above stays.
                if (button!!.additionnalContent != null) {
                    additionalAction.visibility = View.VISIBLE
                    additionalAction.text = button!!.additionnalContent
                }
            }

            // The last item of the list has no bottom divider.
            separatorLine.visibility = if (dashboardItem.isLastItem) View.GONE else View.VISIBLE
            // Without a button link, the store promotion matching the brand is displayed
            if (!hasButtonLink) {
                // Promotion rules: PortfolioItemBrand.SOSH shows it only outside release builds,
                // PortfolioItemBrand.ORANGE only in release builds, and any other brand gets none.
                // createStoreLink receives both views and returns the link that the action button
                // then opens.
                if (PortfolioItemBrand.SOSH == brand) {
                    if (!AbstractCoreSettings.isReleaseBuild()) {
                        additionalAction.visibility = View.VISIBLE
                        val storeLink = UIUtils.createStoreLink(context, additionalAction, actionButton, R.string.dashboard_promo_sosh_text, 0, R.string.dashboard_promo_sosh_button, false)
                        actionButton.onSingleClick {
                            LinkProvider(storeLink).openLinks(context, false)
                        }
                    }
                } else if (PortfolioItemBrand.ORANGE == brand && AbstractCoreSettings.isReleaseBuild()) {
                    additionalAction.visibility = View.VISIBLE
                    val storeLink = UIUtils.createStoreLink(context, additionalAction, actionButton, R.string.dashboard_promo_orange_text, 0, R.string.dashboard_promo_orange_button, false)
                    actionButton.onSingleClick {
                        LinkProvider(storeLink).openLinks(context, false)
                    }
                }
            }

            // Placed after the button setup because a LOSS or THEFT suspension hides actionButton
            // again, which would be undone if this ran earlier.
            fillSuspended(suspended, contract?.cid)

        } ?: run {
            // With no contract nothing is filled, so child views keep their previous state
            // underneath the gone layout.
            globalLayout.visibility = View.GONE
        }
    }

    companion object

    /**
     * Shows the push row with the attr-based icon and the label; a null push hides it. Inside run
     * the receiver is the push model, so the view field with the same name needs this@
     * qualification.
     */
    private fun fillPush(push: DashboardItemPush?) {
        push?.run {

            this@ViewHolderItemContract.push.visibility = View.VISIBLE
            Glide.with(context).load(Ob1CoreUIUtils.getRessourceValue(context, R.attr.push_icon)).into(this@ViewHolderItemContract.push.ivDrawableLeft!!)
            this@ViewHolderItemContract.push.ivDrawableLeft!!.visibility = View.VISIBLE
            this@ViewHolderItemContract.push.tvTitle!!.text = label

            // Clears any listener left from a previous bind, so a push without link is not
            // clickable.
            this@ViewHolderItemContract.push.setOnClickListener(null)
            link?.let {
                this@ViewHolderItemContract.push.onSingleClick {
                    LinkProvider(link).openLinks(context, false)
                }
            }

            // A shown push becomes the candidate separator for bind's final decision.
            separatorView = this@ViewHolderItemContract.push.vSeparator

        } ?: run {
            this@ViewHolderItemContract.push.visibility = View.GONE
        }
    }

    /**
     * Fills the recommendation row and sends a display advise event. The event source depends on
     * the sectionType in scope: entertainment uses a fixed source string, home uses the merchant
     * home source, and any other value uses the mobile source.
     */
    private fun fillReco(reco: RecoStructure?) {
        reco?.run {
            val s : String?
            if (sectionType == "entertainment") {
                s = "care-digital_accueil-app_marchand_divertissement"
            }
            else if (sectionType == "home") {
                s = AnalyticsManager.merchantHomeSource
            } else {
                s = AnalyticsManager.merchantMobileSource
            }
            recoGauge.visibility = View.VISIBLE
            // The parsed image is loaded with a 0 placeholder and then tinted with the theme
            // accent color.
            ImageLoader.loadImage(getImgResParsed(context), recoGauge.ivDrawableLeft!!, 0, context)
            recoGauge.ivDrawableLeft!!.visibility = View.VISIBLE
            recoGauge.ivDrawableLeft!!.setColorFilter(UiUtils.getColorFromAttr(context, R.attr.accent_color))
            recoGauge.tvTitle!!.text = content
            recoGauge.tvTitle!!.setTypeface(recoGauge.tvTitle!!.typeface, Typeface.BOLD)
            recoGauge.tvTitle!!.setTextColor(UiUtils.getColorFromAttr(context, R.attr.highlight_title_color))
            link?.let {
                recoGauge.onSingleClick {
                    LinkProvider(link).openLinks(context, false)
                }
            }
            // The advise event is sent on every bind that shows the row. The code may join code
            // and secondaryCode, as getRecoCode describes.
            AnalyticsManager.sendAdvise("display", s,
                    getRecoCode(this), getImgResParsed(context),
                    advTracker = advTracker)

            separatorView = recoGauge.vSeparator


        } ?: run {
            recoGauge.visibility = View.GONE
        }
    }

    /**
     * Same pattern as fillReco for the renewal offer. The event source is always the mobile change
     * source, and the description line is always shown.
     */
    private fun fillRecoMobileRenewal(recoMobileRenewal: RecoStructure?) {
        recoMobileRenewal?.run {
            val offerCode = AnalyticsManager.merchantMobileChangeMobileSource
            this@ViewHolderItemContract.recoMobileRenewal.visibility = View.VISIBLE
            val res = getImgResParsed(context)
            res?.let {
                Glide.with(context).load(it).into(this@ViewHolderItemContract.recoMobileRenewal.ivDrawableLeft!!)
                this@ViewHolderItemContract.recoMobileRenewal.ivDrawableLeft!!.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE rather than GONE keeps the icon space, so the title stays aligned with
                // the rows that have an icon.
                this@ViewHolderItemContract.recoMobileRenewal.ivDrawableLeft!!.visibility = View.INVISIBLE
            }
            this@ViewHolderItemContract.recoMobileRenewal.tvTitle!!.text = label
            this@ViewHolderItemContract.recoMobileRenewal.tvDescription!!.text = content
            this@ViewHolderItemContract.recoMobileRenewal.tvDescription?.visibility = View.VISIBLE
            link?.let {
                this@ViewHolderItemContract.recoMobileRenewal.onSingleClick {
                    LinkProvider(link).openLinks(context, false)
                }
            }
            AnalyticsManager.sendAdvise("display", offerCode,
                    getRecoCode(this), getImgResParsed(context),
                    advTracker = advTracker)

            separatorView = this@ViewHolderItemContract.recoMobileRenewal.vSeparator
        } ?: run {
            this@ViewHolderItemContract.recoMobileRenewal.visibility = View.GONE
        }
    }
    /**
     * Both offer rows are hidden first, then one is picked by section. For example, sectionType
     * home with a reco shows only recoOfferForHouse and reports merchantChangeOfferHomeSource,
     * while any other section uses the general row and the mobile source.
     */
    private fun fillRecoOffer(recoOffer: RecoStructure?, sectionType: String?) {
        recoOfferForHouse.visibility = View.GONE
        this.recoOffer.visibility = View.GONE
        // The parameter shares the field's name, which is why the field is reached through this.
        val recoOfferList = if (sectionType == "home") recoOfferForHouse else this.recoOffer
        recoOffer?.run {
            recoOfferList.visibility = View.VISIBLE
            val offerCode = if (sectionType == "home") AnalyticsManager.merchantChangeOfferHomeSource else AnalyticsManager.merchantChangeOfferMobileSource
            val res = getImgResParsed(context)
            res?.let {
                Glide.with(context).load(it).into(recoOfferList.ivDrawableLeft!!)
                recoOfferList.ivDrawableLeft!!.visibility = View.VISIBLE
            } ?: run {
                recoOfferList.ivDrawableLeft!!.visibility = View.INVISIBLE
            }
            recoOfferList.tvTitle!!.text = label
            recoOfferList.tvDescription!!.text =  content
            recoOfferList.tvDescription?.visibility = View.VISIBLE
            link?.let {
                recoOfferList.onSingleClick {
                    LinkProvider(link).openLinks(context, false)
                }
            }
            AnalyticsManager.sendAdvise("display", offerCode,
                    getRecoCode(this), getImgResParsed(context),
                    advTracker = advTracker)


            // The chosen offer row's separator becomes the candidate for bind's final decision.
            separatorView = recoOfferList.vSeparator
        } ?: run {
            recoOfferList.visibility = View.GONE
        }
    }

    /**
     * Hidden by default and shown only when the device SIM carries a proposal. Unlike the other
     * reco rows, it sends no analytics and leaves separatorView untouched.
     */
    private fun fillRecoProposingSosh(recoProposingSosh: RecoStructure?) {
        this.recoProposingSosh.visibility = View.GONE
        recoProposingSosh?.run {
            this@ViewHolderItemContract.recoProposingSosh.visibility = View.VISIBLE
            imageId?.let {
                // The equipment icon table maps imageId to an attr; a resolved id of 0 means no
                // drawable, so the icon turns INVISIBLE. With a null imageId the icon view is left
                // as it was.
                val idRes = UiUtils.getResourceIdFromAttr(context, DashboardItemContractEquipment.getIconForId(it))
                if (idRes != 0) {
                    Glide.with(context).load(idRes).into(this@ViewHolderItemContract.recoProposingSosh.ivDrawableLeft!!)
                    this@ViewHolderItemContract.recoProposingSosh.ivDrawableLeft!!.visibility = View.VISIBLE
                } else {
                    this@ViewHolderItemContract.recoProposingSosh.ivDrawableLeft!!.visibility = View.INVISIBLE
                }
            }
            this@ViewHolderItemContract.recoProposingSosh.tvTitle?.text = label

            link?.let { soshLink ->
                this@ViewHolderItemContract.recoProposingSosh.onSingleClick {
                    LinkProvider(soshLink).openLinks(context, false)
                }
            }
        }
    }

    /**
     * Fills seven TV recommendation rows through fillGenericReco. Each row passes its own item id
     * and a _vue suffixed id for its view event, all with dashboard_accueil as item name. Only
     * shareTv uses a fixed content type instead of the section code.
     */
    private fun fillRecoTvs(dashboardItemContract: DashboardItemContract?) {
        fillGenericReco(recoTv, dashboardItemContract?.recoTv,
                getSectionCode(),
                "souscrire_tv_orange",
                "dashboard_accueil",
                "souscrire_tv_orange",
                "souscrire_tv_orange_vue",
                "souscrire_tv_orange_vue")
        fillGenericReco(recoSecondTv, dashboardItemContract?.recoSecondTv,
                getSectionCode(),
                "obtenir_second_decodeur",
                "dashboard_accueil",
                "obtenir_second_decodeur",
                "obtenir_second_decodeur_vue",
                "obtenir_second_decodeur_vue")
        fillGenericReco(recoTvKey, dashboardItemContract?.recoTvKey,
                getSectionCode(),
                "obtenir_cle_tv",
                "dashboard_accueil",
                "obtenir_cle_tv",
                "obtenir_cle_tv_vue",
                "obtenir_cle_tv_vue")
        fillGenericReco(shareTv, dashboardItemContract?.shareTv,
                "care_hp_tvdivertissement",
                "partager_tv_orange",
                "dashboard_accueil",
                "partager_tv_orange",
                "partager_tv_orange_vue",
                "partager_tv_orange_vue")
        fillGenericReco(soshTvAppOptions, dashboardItemContract?.soshTvAppOption,
                getSectionCode(),
                "tv_orange_sur_appli",
                "dashboard_accueil",
                "tv_orange_sur_appli",
                "tv_orange_sur_appli_vue",
                "tv_orange_sur_appli_vue")
        fillGenericReco(addSoshTvOptions, dashboardItemContract?.addSoshTvOptions,
                getSectionCode(),
                "tv_orange_chez_sosh",
                "dashboard_accueil",
                "tv_orange_chez_sosh",
                "tv_orange_chez_sosh_vue",
                "tv_orange_chez_sosh_vue")
        fillGenericReco(recoBasicSoshTv, dashboardItemContract?.recoBasicSoshTv,
                getSectionCode(),
                "souscrire_tv_basic",
                "dashboard_accueil",
                "souscrire_tv_basic",
                "souscrire_tv_basic_vue",
                "souscrire_tv_basic_vue")
    }

    /**
     * Shows a reco row only when recoStruct is present, otherwise it stays GONE.
     */
    private fun fillGenericReco(gliReco: Ob1GaugeListItem, recoStruct: RecoStructure?, contentType: String, itemId: String,
                                itemName: String?, itemCategory: String, itemIdView: String, itemCategoryView: String) {
        gliReco.visibility = View.GONE
        if (recoStruct != null) {
            gliReco.visibility = View.VISIBLE
            if (itemName != null) {
                // The view event is sent on every bind that shows the row, and is skipped entirely
                // when itemName is null.
                AnalyticsManager.sendViewItem(itemIdView, itemName, itemCategoryView, contentType = contentType, cid = recoStruct.cid)
            }
            // An attr resolving to 0 hides the icon with GONE, so rows without an icon lose the
            // icon space.
            val idRes = UiUtils.getResourceIdFromAttr(context, DashboardItemContractEquipment.getIconForId(recoStruct.imageId))
            if (idRes != 0) {
                Glide.with(context).load(idRes).into(gliReco.ivDrawableLeft!!)
                gliReco.ivDrawableLeft?.visibility = View.VISIBLE
            } else {
                gliReco.ivDrawableLeft?.visibility = View.GONE
            }
            gliReco.tvTitle!!.text = recoStruct.label
            gliReco.tvDescription!!.text = recoStruct.content
            gliReco.tvDescription?.visibility = View.VISIBLE
            // The chevron is reset to visible before the clickable check, so a row recycled from a
            // non-clickable reco gets it back.
            gliReco.ivChevron?.visibility = View.VISIBLE
            gliReco.setOnClickListener(null)
            // An explicit clickable false hides the chevron and leaves no listener. A null or true
            // value attaches a launch carrying all analytics ids, but only when a link exists.
            if (recoStruct.clickable == false) {
                gliReco.ivChevron?.visibility = View.GONE
            } else if (recoStruct.link != null) {
                gliReco.onSingleClick {
                    LinkProvider(recoStruct.link).launch(context, contentType, itemId, itemCategory, itemName, cid = recoStruct.cid)
                }
            }
        }
    }

    /**
     * Shows the service row with title and text and opens its link on click. The lambda captures
     * this bind's model, so the link comes from that object.
     */
    private fun fillService24(service24: DashboardService24?) {
        service24?.let {
            this@ViewHolderItemContract.service24.visibility = View.VISIBLE
            this@ViewHolderItemContract.service24.tvTitle?.text = it.title
            this@ViewHolderItemContract.service24.tvDescription?.text = it.text
            this@ViewHolderItemContract.service24.tvDescription?.visibility = View.VISIBLE
            this@ViewHolderItemContract.service24.onSingleClick { _ ->
                LinkProvider(it.link).openLinks(context, false)
            }
        } ?: run {
            this@ViewHolderItemContract.service24.visibility = View.GONE
        }

    }

    /**
     * Rebuilds the services list on each bind. When services is null the container stays GONE with
     * whatever rows it held before.
     */
    private fun fillServices(services: ArrayList<DashboardItemContractService>?) {

        servicesItems.visibility = View.GONE

        services?.let {
            // Drops rows from the previous bind; without this, services would pile up on every
            // rebind of a recycled view.
            servicesItems.removeAllViews()

            val inflater = LayoutInflater.from(context)
            for (service in it) {
                // Destructures by the component order of DashboardItemContractService; the sixth
                // component is skipped.
                val (serviceId, imageUrl, title, excerpt, link, _, clickable) = service
                val gaugeListItem: Ob1GaugeListItem

                // A TVORANGE service reuses the fixed serviceTvOrange row instead of a new
                // inflated one, and is not added to the container.
                if (serviceId == "TVORANGE") {
                    gaugeListItem = serviceTvOrange
                } else {
                    gaugeListItem = inflater.inflate(R.layout.dashboard_gauge_list_item, servicesItems, false) as Ob1GaugeListItem
                }

                val iconResource = DashboardItemContractService.getIconForId(serviceId)

                // With no icon attr and no image URL the icon is INVISIBLE. Otherwise ImageLoader
                // gets the URL together with the resolved attr icon.
                if (iconResource == 0 && imageUrl == null) {
                    gaugeListItem.ivDrawableLeft!!.visibility = View.INVISIBLE
                } else {
                    gaugeListItem.ivDrawableLeft!!.visibility = View.VISIBLE
                    ImageLoader.loadImage(imageUrl, gaugeListItem.ivDrawableLeft!!, UiUtils.getResourceIdFromAttr(context, iconResource), context)
                }

                gaugeListItem.visibility = View.VISIBLE
                gaugeListItem.tvTitle!!.text = title

                // Null and empty excerpts both hide the description line.
                if (TextUtils.isEmpty(excerpt)) {
                    gaugeListItem.tvDescription!!.visibility = View.GONE
                } else {
                    gaugeListItem.tvDescription!!.visibility = View.VISIBLE
                    gaugeListItem.tvDescription!!.text = excerpt
                }

                gaugeListItem.setStatus(Ob1ListItemStatus.NO_STATUS)

                // Each service overwrites the candidate separator, so the last service in the list
                // wins.
                separatorView = gaugeListItem.vSeparator
                if (serviceId != "TVORANGE") {
                    servicesItems.addView(gaugeListItem)
                }

                // Here a null clickable counts as not clickable, whereas equipments treat null as
                // clickable.
                if (clickable == true && link != null) {
                    gaugeListItem.showChevron(true)
                    gaugeListItem.onSingleClick {
                        // Entertainment passes the title as both item id and item name with
                        // dashboard_accueil as content type. Other sections pass dashboard_accueil
                        // as item name and a fixed content type.
                        if ("entertainment" == dashboardItem.sectionType) {
                            LinkProvider(link).launch(context,
                                itemCategory = getSectionCode(),
                                itemId = gaugeListItem.tvTitle?.text.toString(),
                                itemName = gaugeListItem.tvTitle?.text.toString(),
                                contentType = "dashboard_accueil",
                                cid = contract?.cid)
                        } else {
                            LinkProvider(link).launch(context, itemCategory = getSectionCode(), itemId = gaugeListItem.tvTitle!!.text.toString(),
                                    itemName = "dashboard_accueil", contentType = "tv et divertissement", cid = contract?.cid)
                        }
                    }
                } else {
                    gaugeListItem.showChevron(false)
                    // Without chevron or click, the row is also made non-clickable so it gives no
                    // touch feedback.
                    gaugeListItem.isClickable = false
                }
            }

            // The container is shown even for an empty list, where it simply has no rows.
            servicesItems.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the suspension message with its optional action, and sends a view event on every bind
     * that shows it. Relies on contract being non-null, which bind guarantees before calling it.
     */
    private fun fillSuspended(suspended: DashboardSuspended?, cid: String?) {
        suspended?.let {
            AnalyticsManager.sendViewItem("ligne_suspendue-visionnage", "dashboard_accueil", contract!!.usageCode,
                    params = hashMapOf("section" to ("care_dashboard_mobile").toString()),
                    cid = cid)
            this@ViewHolderItemContract.suspendedMessage.visibility = View.VISIBLE
            this@ViewHolderItemContract.suspendedMessage.setTitle(it.title)
            this@ViewHolderItemContract.suspendedMessage.setLabel(it.text)

            it.button?.let { button ->
                    this@ViewHolderItemContract.suspendedMessage.setAction(button.displayText)
                    if (button.link != null) {
                    this@ViewHolderItemContract.suspendedMessage.btAction.setOnClickListener { _ ->
                        val link = it.button!!.link!!
                        LinkProvider(link).launch(context, "care_dashboard_mobile", "services_suspendus-payer-visionnage",
                                contract!!.usageCode, "dashboard_accueil", cid = contract?.cid)
                    }
                }
            }

            // For a LOSS or THEFT reason, both the message's own action and the row's main action
            // button are hidden, whatever the button data says.
            if (DashboardSuspendedReason.LOSS == it.suspendedReason || DashboardSuspendedReason.THEFT == it.suspendedReason) {
                this@ViewHolderItemContract.suspendedMessage.btAction.visibility = View.GONE
                this.actionButton.visibility = View.GONE
            }

        } ?: run {
            suspendedMessage.visibility = View.GONE
        }
    }

    /**
     * Shows only the warning's title.
     */
    private fun fillWarn(warn: DashboardItemWarn?) {
        warn?.let {
            this@ViewHolderItemContract.warnMessage.visibility = View.VISIBLE
            this@ViewHolderItemContract.warnMessage.setTitle(it.title)
        } ?: run {
            this@ViewHolderItemContract.warnMessage.visibility = View.GONE
        }
    }

    /**
     * The row is clickable whenever who-uses-it data exists. The link is passed as is, and the
     * contract id is passed as cid.
     */
    private fun fillWhouses(whoUsesIt: DashboardItemWhoUsesIt?, contractId: String?) {
        whoUsesIt?.run {
            this@ViewHolderItemContract.whoUsesIt.visibility = View.VISIBLE
            this@ViewHolderItemContract.whoUsesIt.tvTitle!!.text = label
            this@ViewHolderItemContract.whoUsesIt.onSingleClick {
                LinkProvider(link).launch(context, cid = contractId)
            }
            separatorView = this@ViewHolderItemContract.whoUsesIt.vSeparator
        } ?: run {
            this@ViewHolderItemContract.whoUsesIt.visibility = View.GONE

        }
    }

    /**
     * Joins both codes with a comma when both are present, for example code A and secondaryCode B
     * give A,B. Otherwise it returns code alone, which can be null when only secondaryCode is set.
     */
    private fun getRecoCode(reco: RecoStructure): String? {
        return when {
            reco.code != null && reco.secondaryCode != null -> "${reco.code},${reco.secondaryCode}"
            else -> reco.code
        }

    }

    /**
     * home maps to care_dashboard_maison, entertainment to care_dashboard_tv-divertissement, and
     * any other value, including null, to care_dashboard_mobile.
     */
    private fun getSectionCode(): String = if ("home" == dashboardItem.sectionType) "care_dashboard_maison"
    else if ("entertainment" == dashboardItem.sectionType) "care_dashboard_tv-divertissement"
    else "care_dashboard_mobile"

    /**
     * A home contract whose session record has a non-null security entry is reported under a
     * separate protected category; every other case uses the plain section code.
     */
    private fun getContractCategory(contract: DashboardItemContract?): String {
        var contractCategory = getSectionCode()

        if ("home" == dashboardItem.sectionType && SessionManager.contractsManager.getContractItem(contract?.cid)?.security != null)
            contractCategory = "care_dashboard_maison_protegee"
        return contractCategory
    }

    /**
     * entertainment and home get fixed labels; other sections use the usageCode, or an empty
     * string when the contract or its usageCode is null.
     */
    private fun getItemLabel(contract: DashboardItemContract?): String {
        val label = when {
            "entertainment" == dashboardItem.sectionType -> "tv et divertissement"
            "home" == dashboardItem.sectionType -> "zone_internet"
            else -> contract?.usageCode ?: ""
        }
        return label
    }

    /** Accessors for the row's click listeners (RecoClickListener, PushClickListener, ...). */
    internal fun getContractOf(): DashboardItemContract? = contract
    internal fun getSectionCodeOf(): String = getSectionCode()
    internal fun getItemLabelOf(contract: DashboardItemContract?): String = getItemLabel(contract)
    internal fun getActionButton(): Button = actionButton
    internal fun getRecoCodeOf(reco: RecoStructure): String? = getRecoCode(reco)

    /**
     * Usage types 51 to 53 map to ligne_fixe_RTC and 54 to 56 to ligne_fixe_VOIP, for example 52
     * gives ligne_fixe_RTC. Any other type uses the row's current title text, or an empty string
     * when the title view is missing.
     */
    private fun getEquipmentLabel(gaugeItemContract: Ob1GaugeListItem, equipment: DashboardItemContractEquipment): String {
        val label = when {
            equipment.usageType == "51" || equipment.usageType == "52" || equipment.usageType == "53" -> "ligne_fixe_RTC"
            equipment.usageType == "54" || equipment.usageType == "55" || equipment.usageType == "56" -> "ligne_fixe_VOIP"
            gaugeItemContract.tvTitle != null && gaugeItemContract.tvTitle!!.text != null -> gaugeItemContract.tvTitle!!.text.toString()
            else -> ""
        }
        return label
    }

    /**
     * Builds one inflated row per consumption family. Every family must have a non-null
     * familyCode, because the !! checks below throw on null.
     */
    private fun fillConsoFamilies(consoFamilies: ArrayList<DashboardItemConso>?) {

        consoItems.visibility = View.GONE
        if (consoFamilies != null) {
            consoItems.removeAllViews()

            val inflater = LayoutInflater.from(context)
            var addViewItem: Boolean

            val horsForfaitGauge = consoFamilies.find { "horsForfait".equals(it.familyCode!!, true) }
            // A hors-forfait family that carries no alert means no out-of-bundle spending to warn
            // about. In that case its own row is skipped and the internet rows show a zero amount
            // line instead.
            val isDisplayAlertIcon = horsForfaitGauge?.bundle?.bundleSummary?.isDisplayAlertIcon ?: false
            val isConsoHorsForfaitAndNotWarning = horsForfaitGauge != null && !isDisplayAlertIcon

            for (dashboardItemConso in consoFamilies) {
                // credit_2 families never get their own row; their amount is shown on the
                // secondary line of the credit row.
                addViewItem = !"credit_2".equals(dashboardItemConso.familyCode!!, true)

                val consolayout = inflater.inflate(R.layout.dashboard_conso_item, consoItems, false) as LinearLayout
                val consoGaugeListItem = consolayout.findViewById<View>(R.id.conso_gli) as Ob1GaugeListItem
                val recoOfferForLigneConso = consolayout.findViewById<View>(R.id.conso_tv_no_hors_forfait) as TextView
                val vSecondDivider = consolayout.findViewById<View>(R.id.conso_v_second_divider) as View
                // Each new layout starts with the no-hors-forfait line hidden and its own divider
                // visible, and branches below may show the line.
                recoOfferForLigneConso.visibility = View.GONE
                vSecondDivider.visibility = View.VISIBLE
                consoGaugeListItem.tvTitle!!.text = dashboardItemConso.titleLong
                consoGaugeListItem.tvDescription!!.text = dashboardItemConso.dateText
                consoGaugeListItem.tvDescription!!.visibility = View.VISIBLE
                consoGaugeListItem.setStatus(Ob1ListItemStatus.NO_STATUS)
                // Default consumption icon; gauge helpers may replace it with a family icon.
                Glide.with(context).load(UiUtils.getResourceIdFromAttr(context, R.attr.conso_icon)).into(consoGaugeListItem.ivDrawableLeft!!)
                // The progress bar starts hidden and only fillCreditGauge shows it when gauge info
                // exists.
                consoGaugeListItem.progressBar!!.visibility = View.GONE
                consoGaugeListItem.showChevron(true)

                when {
                    "error".equals(dashboardItemConso.familyCode!!, true) ->
                        fillErrorConso(context, dashboardItemConso, consoGaugeListItem, consolayout)
                    "internetMobile".equals(dashboardItemConso.familyCode!!, true) ->
                        fillInternetGauge(context, dashboardItemConso, consoGaugeListItem, isConsoHorsForfaitAndNotWarning, consolayout, recoOfferForLigneConso, vSecondDivider)
                    "compteRechargeable".equals(dashboardItemConso.familyCode!!, true) -> {
                        // True exactly when bundleSummary.isDisplayGauge is explicitly false. A
                        // null bundle, summary or flag gives false, which takes the credit gauge
                        // path.
                        val isDisplayGauge = dashboardItemConso.bundle?.bundleSummary?.isDisplayGauge == false
                        if (isDisplayGauge) {
                            fillWarningGauge(consoGaugeListItem, dashboardItemConso)
                        } else {
                            fillCreditGauge(consoGaugeListItem, dashboardItemConso)
                        }
                        // The whole inflated layout is passed as the click target, so taps
                        // anywhere on the row open the consumption screen.
                        handleGauge(consoGaugeListItem, contract!!, null, context, "care_dashboard_mobile", "Suivi conso", "dashboard_accueil", contract!!.usageCode, dashboardItemConso.clickable ?: true, consolayout)
                    }
                    "credit".equals(dashboardItemConso.familyCode!!, true) -> {
                        // a credit_2 family is shown on the second line of the credit gauge
                        if (consoFamilies.any { "credit_2".equals(it.familyCode!!, true) }) {
                            // Uses the first credit_2 family found.
                            fillSecondaryCredit(consoGaugeListItem, consoFamilies.find { "credit_2".equals(it.familyCode, true) })
                        }
                        if (dashboardItemConso.bundle != null) {
                            // An EPUISE bundle code, matched ignoring case, shows the exhausted
                            // warning instead of remaining credit; a non-null bundle must then
                            // have a non-null bundleCode.
                            if ("EPUISE".equals(dashboardItemConso.bundle!!.bundleCode!!, true)) {
                                fillWarningGauge(consoGaugeListItem, dashboardItemConso)
                            } else {
                                fillCreditGauge(consoGaugeListItem, dashboardItemConso)
                            }
                        } else {
                            fillCreditGauge(consoGaugeListItem, dashboardItemConso)
                        }
                        handleGauge(consoGaugeListItem, contract!!, null, context, "care_dashboard_mobile", "Suivi conso", "dashboard_accueil", contract!!.usageCode, dashboardItemConso.clickable ?: true, consolayout)
                        // The credit row always ends with the progress bar hidden and the
                        // consumption icon shown, overriding what fillCreditGauge set even when
                        // gauge info gave a percentage.
                        consoGaugeListItem.progressBar!!.visibility = View.GONE
                        consoGaugeListItem.ivDrawableLeft!!.visibility = View.VISIBLE
                        Glide.with(context).load(UiUtils.getResourceIdFromAttr(context, R.attr.conso_icon)).into(consoGaugeListItem.ivDrawableLeft!!)
                    }
                    "horsForfait".equals(dashboardItemConso.familyCode!!, true) ->
                        when {
                            // Skipping here leaves addViewItem false, so the row is built but
                            // never added.
                            isConsoHorsForfaitAndNotWarning -> addViewItem = false
                            else -> fillBundleGauge(consoGaugeListItem, dashboardItemConso, consolayout)
                        }
                    else ->
                        fillInternetGauge(context, dashboardItemConso, consoGaugeListItem, isConsoHorsForfaitAndNotWarning, consolayout, recoOfferForLigneConso, vSecondDivider)
                }

                // The inner gauge separator is hidden because the layout's own second divider
                // separates rows.
                consoGaugeListItem.vSeparator?.visibility = View.GONE

                if (addViewItem) {
                    // Only rows that are actually added become the candidate separator.
                    separatorView = vSecondDivider
                    consoItems.addView(consolayout)

                    // The container turns visible once any row is added. An empty list, or one
                    // holding only credit_2 and a skipped hors-forfait, leaves it GONE.
                    consoItems.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Shows a fixed consumption title, with the summary's mainText as description or the no-amount
     * text when there is no summary.
     */
    private fun fillErrorConso(context: Context,
                               currentConso: DashboardItemConso,
                               consoGaugeListItem: Ob1GaugeListItem,
                               consolayout: View?) {
        val bundleSummary = currentConso.bundle?.bundleSummary
        consoGaugeListItem.ivDrawableLeft!!.visibility = View.VISIBLE

        val teaser: String = context.resources.getString(R.string.consumption_title)

        val firstLine: String? = context.resources.getString(R.string.conso_no_amount)

        val smallDescription = bundleSummary?.mainText ?: firstLine

        consoGaugeListItem.tvTitle!!.text = teaser
        consoGaugeListItem.tvDescription!!.text = smallDescription
        consoGaugeListItem.tvDescription!!.visibility = View.VISIBLE
        handleGauge(consoGaugeListItem, contract!!, null, context, "care_dashboard_mobile", "Suivi conso", "dashboard_accueil", contract!!.usageCode, currentConso.clickable ?: true, consolayout)
    }

    private fun fillInternetGauge(context: Context, currentConso: DashboardItemConso, consoGaugeListItem: Ob1GaugeListItem, isConsoHorsForfaitAndNotWarning: Boolean, consolayout: View?, recoOfferForLigneConso: TextView?, vSecondDivider: View?) {

        // When hors-forfait has no alert, this row also carries a line stating a zero
        // out-of-bundle amount, formatted as a currency credit of 0.
        if (isConsoHorsForfaitAndNotWarning) {
            recoOfferForLigneConso?.visibility = View.VISIBLE
            vSecondDivider?.visibility = View.VISIBLE
            val defaultOutBundleText = MainCredit(com.orange.care.conso.model.Unit.CURRENCY, 0f)
            val outBundleText = ConsoUiUtils.formatMainCredit(context, defaultOutBundleText)
            recoOfferForLigneConso?.text = context.resources.getString(R.string.consumption_hf_amount, outBundleText)
        }
        // Click handling is set up before the gauge content, and the gauge helpers below do not
        // change it.
        handleGauge(consoGaugeListItem, contract!!, null, context, "care_dashboard_mobile", "Suivi conso",
                "dashboard_accueil", contract!!.usageCode, currentConso.clickable
                ?: true, consolayout)

        // A LIBI bundle code shows an empty gauge. Otherwise gauge info selects the credit gauge,
        // and its absence, including a null bundle, selects the warning gauge.
        if (currentConso.bundle?.bundleCode == "LIBI") {
            fillEmptyGauge(consoGaugeListItem)
        } else {
            if (currentConso.bundle?.gaugeInfo != null) {
                fillCreditGauge(consoGaugeListItem, currentConso)
            } else {
                fillWarningGauge(consoGaugeListItem, currentConso)
            }
        }
    }


    /**
     * Rebuilds the equipment list from inflated rows on each bind; a null list leaves the
     * container GONE.
     */
    private fun fillEquipments(equipments: ArrayList<DashboardItemContractEquipment>?) {

        equipmentItems.visibility = View.GONE
        equipments?.let {
            equipmentItems.removeAllViews()

            val inflater = LayoutInflater.from(context)
            for (equipment in it) {
                var conso: DashboardItemConso
                val equipmentListItem = inflater.inflate(R.layout.dashboard_gauge_list_item, equipmentItems, false) as Ob1GaugeListItem
                equipmentListItem.tvTitle!!.text = equipment.label

                // An attr resolving to 0 leaves the icon INVISIBLE to keep alignment.
                val idRes = UiUtils.getResourceIdFromAttr(context, DashboardItemContractEquipment.getIconForId(equipment.imageId))

                if (idRes != 0) {
                    Glide.with(context).load(idRes).into(equipmentListItem.ivDrawableLeft!!)
                    equipmentListItem.ivDrawableLeft!!.visibility = View.VISIBLE
                } else {
                    equipmentListItem.ivDrawableLeft!!.visibility = View.INVISIBLE
                }

                val detail = equipment.detail
                if (TextUtils.isEmpty(detail)) {
                    equipmentListItem.tvDescription!!.visibility = View.GONE
                } else {
                    equipmentListItem.tvDescription!!.visibility = View.VISIBLE
                    equipmentListItem.tvDescription!!.text = equipment.detail
                }

                // Only an explicit warning true marks the row; null and false give no status.
                if (equipment.warning == true) {
                    equipmentListItem.setStatus(Ob1ListItemStatus.WARNING)
                } else {
                    equipmentListItem.setStatus(Ob1ListItemStatus.NO_STATUS)
                }

                // A null clickable defaults to true here.
                val clickable = equipment.clickable ?: true
                // Also depends on brand and build type. A null brand allows clicks; SOSH allows
                // them only in release builds and ORANGE only outside them; any other brand blocks
                // them. For example, SOSH in a non-release build gives false.
                val isClickable = clickable && (contract?.brand == null
                        || (contract?.brand == PortfolioItemBrand.SOSH && AbstractCoreSettings.isReleaseBuild())
                        || (contract?.brand == PortfolioItemBrand.ORANGE && !AbstractCoreSettings.isReleaseBuild()))

                var secondConsoFamily: String? = null
                var consoMoreThanZero = false

                if (equipment.consoFamilies != null) {
                    // The first family fills the description line. Its code is remembered so the
                    // secondary line can show a different family.
                    if (equipment.consoFamilies!!.isNotEmpty() && equipment.consoFamilies!![0] != null) {
                        conso = equipment.consoFamilies!![0]
                        secondConsoFamily = conso.familyCode

                        // fill first line (tvdescription)
                        consoMoreThanZero = fillConsoDisplay(equipmentListItem, equipmentListItem.tvDescription!!, conso, equipment.detail, false)
                    }
                    // The secondary line takes the second family if its code differs from the
                    // first, otherwise the third if that one differs. For example, codes A, A, B
                    // put B on the secondary line. A first entry of null leaves the secondary line
                    // unfilled.
                    if (equipment.consoFamilies!!.size > 1) {
                        conso = equipment.consoFamilies!![1]

                        // fill second line (tvdescription_secondary)
                        if (secondConsoFamily != null && secondConsoFamily != conso.familyCode) {
                            fillConsoDisplay(equipmentListItem, equipmentListItem.tvDescriptionSecondary!!, conso, equipment.detail, consoMoreThanZero)
                        } else if (equipment.consoFamilies!!.size > 2) {
                            conso = equipment.consoFamilies!![2]
                            if (secondConsoFamily != null && secondConsoFamily != conso.familyCode) {
                                fillConsoDisplay(equipmentListItem, equipmentListItem.tvDescriptionSecondary!!, conso, equipment.detail, consoMoreThanZero)
                            }
                        }
                    }
                }


                // Reports the equipment label as item id, no item name, and the section label as
                // category; the equipment argument routes clicks to equipment-specific screens.
                handleGauge(equipmentListItem, contract!!, equipment, context, getSectionCode(), getEquipmentLabel(equipmentListItem, equipment), null, getItemLabel(contract!!), isClickable)
                // Each equipment overwrites the candidate separator, so the last one in the list
                // wins.
                separatorView = equipmentListItem.vSeparator
                equipmentItems.addView(equipmentListItem)
            }

            equipmentItems.visibility = View.VISIBLE
        }
    }

    // Shows the credit_2 amount on the secondary description line
    private fun fillSecondaryCredit(gaugeListItem: Ob1GaugeListItem, dashboardItemConso: DashboardItemConso?) {
        // The secondary line is shown even when no credit_2 family is passed; then credit stays
        // null and is formatted as is.
        gaugeListItem.tvDescriptionSecondary?.visibility = View.VISIBLE
        var credit: MainCredit? = null
        // An EPUISE bundle shows the exhausted text and skips the amount entirely.
        if (dashboardItemConso?.bundle != null && "EPUISE".equals(dashboardItemConso.bundle!!.bundleCode!!, true)) {
            gaugeListItem.tvDescriptionSecondary?.text = context.getString(R.string.conso_credit_exhausted)
            return
        }
        if (dashboardItemConso?.bundle != null && dashboardItemConso.bundle!!.bundleSummary != null) {
            credit = dashboardItemConso.bundle!!.bundleSummary!!.mainCredit
        }
        gaugeListItem.tvDescriptionSecondary?.text = context.getString(R.string.conso_second_credit, ConsoUiUtils.formatMainCredit(context, credit))
    }

    /**
     * Draws the hors-forfait row with the out-of-bundle icon. It only runs when an alert is
     * flagged or there is no summary, because an alert-free summary skips the row earlier.
     */
    private fun fillBundleGauge(gaugeListItem: Ob1GaugeListItem, consoItem: DashboardItemConso, consoContainer: View?) {

        val bundleSummary = consoItem.bundle?.bundleSummary
        // Without a summary the amount is an empty string.
        val amount = if (bundleSummary != null) ConsoUiUtils.formatMainCredit(context, bundleSummary.mainCredit) else ""

        gaugeListItem.ivDrawableLeft!!.visibility = View.VISIBLE
        gaugeListItem.ivDrawableLeft?.setImageResource(UiUtils.getResourceIdFromAttr(context, R.attr.out_of_bundle_icon))

        if (bundleSummary?.isDisplayAlertIcon == true) {

            // With an alert, clicks depend on brand and build type as decided in
            // handleOutBundleGauge.
            handleOutBundleGauge(gaugeListItem, contract!!, consoItem, context, consoContainer)

            gaugeListItem.setStatus(Ob1ListItemStatus.WARNING)
            gaugeListItem.tvDescription!!.visibility = View.GONE

            // The title carries the formatted out-of-bundle amount, and the description is hidden.
            val s = SpannableString(context.resources.getString(R.string.consumption_hf_amount, amount))
            gaugeListItem.tvTitle!!.text = s
        } else {
            gaugeListItem.setStatus(Ob1ListItemStatus.NO_STATUS)
            // Without an alert the title shows a zero currency amount and the chevron is hidden.
            gaugeListItem.showChevron(false)

            val defaultOutBundleText = MainCredit(com.orange.care.conso.model.Unit.CURRENCY, 0f)
            val outBundleText = ConsoUiUtils.formatMainCredit(context, defaultOutBundleText)

            gaugeListItem.tvTitle!!.text = context.resources.getString(R.string.consumption_hf_amount, outBundleText)
            gaugeListItem.tvDescription!!.visibility = View.GONE

            gaugeListItem.isFocusable = true
        }


    }


    /**
     * Writes one consumption line into pvDescription and returns true when that family is
     * exhausted or has non-zero paid communications. fillEquipments feeds the first line's result
     * into the second call so the row stays in WARNING status.
     */
    private fun fillConsoDisplay(gaugeListItem: Ob1GaugeListItem, pvDescription: TextView, dashboardItemConso: DashboardItemConso, detail: String?, isConsoMoreThanZero: Boolean): Boolean {

        var consoMoreThanZero = false

        pvDescription.visibility = View.VISIBLE

        if (dashboardItemConso.bundle != null) {
            // populate a warning gauge if the conso is exhausted
            if ("EPUISE".equals(dashboardItemConso.bundle!!.bundleCode!!, true)) {
                // Exhausted bundles show the exhausted text and mark the row WARNING, whatever the
                // family.
                pvDescription.setText(R.string.conso_exhausted)

                gaugeListItem.setStatus(Ob1ListItemStatus.WARNING)
                consoMoreThanZero = true
            } else {
                val mainCredit = if (dashboardItemConso.bundle!!.bundleSummary != null)
                    dashboardItemConso.bundle!!.bundleSummary!!.mainCredit
                else null
                // Families other than communicationsPayantes show the formatted main credit, or
                // the no-amount text when there is none.
                if (!"communicationsPayantes".equals(dashboardItemConso.familyCode!!, true)) {
                    if (mainCredit != null) {
                        pvDescription.text = context.resources.getString(R.string.conso_amount, ConsoUiUtils.formatMainCredit(context, mainCredit))
                    } else {
                        pvDescription.text = context.resources.getString(R.string.conso_no_amount)
                    }
                } else if (dashboardItemConso.bundle!!.bundleSummary != null && mainCredit != null) {
                    // for communications payantes, display the amount or a warning gauge
                    pvDescription.visibility = View.VISIBLE
                    val unitText = ConsoUiUtils.formatMainCredit(context, mainCredit)

                    pvDescription.text = context.resources.getString(R.string.conso_paid_communications_amount, unitText)

                    // A zero paid-communications value keeps no status and prefers the equipment
                    // detail text when one exists. For example, a value of 0 with detail D shows
                    // D; a value of 3 shows the amount and marks the row WARNING.
                    if (mainCredit.getValue() == 0) {
                        gaugeListItem.setStatus(Ob1ListItemStatus.NO_STATUS)
                        if (detail != null) {
                            pvDescription.text = detail
                        }
                    } else {
                        gaugeListItem.setStatus(Ob1ListItemStatus.WARNING)
                        consoMoreThanZero = true
                    }
                }
            }
        }

        // A warning from the first line is forced here again, because fillConsoDisplay can set
        // NO_STATUS for a zero amount on the second line.
        if (isConsoMoreThanZero) {
            gaugeListItem.setStatus(Ob1ListItemStatus.WARNING)
        }

        return consoMoreThanZero
    }

    /**
     * Resets the gauge to 0 without progress bar, styles the description in bold accent color, and
     * picks the exhausted text by family.
     */
    private fun fillWarningGauge(gaugeListItem: Ob1GaugeListItem, consoItem: DashboardItemConso) {

        gaugeListItem.setStatus(Ob1ListItemStatus.WARNING)
        gaugeListItem.setGaugePercent(0, false)
        gaugeListItem.progressBar!!.visibility = View.GONE
        gaugeListItem.tvTitle!!.setText(R.string.conso_gauge_title)
        gaugeListItem.tvDescription!!.setTextAppearance(context, UiUtils.getResourceIdFromAttr(context, R.attr.gauge_description_appearance))
        gaugeListItem.tvDescription!!.typeface = Typeface.create(gaugeListItem.tvTitle!!.typeface, Typeface.BOLD)
        gaugeListItem.tvDescription!!.setTextColor(UiUtils.getColorFromAttr(context, R.attr.accent_color))

        // internetMobile with a SeuilAtteint bundle code shows the threshold text, with another
        // code the internet exhausted text, and with no bundle the generic text. credit and
        // compteRechargeable have their own texts, and any other family gets the generic one.
        if ("internetMobile".equals(consoItem.familyCode!!, ignoreCase = true)) {
            if (consoItem.bundle != null) {
                if ("SeuilAtteint".equals(consoItem.bundle!!.bundleCode!!, ignoreCase = true)) {
                    gaugeListItem.tvDescription!!.setText(R.string.conso_threshold_reached)
                } else {
                    gaugeListItem.tvDescription!!.setText(R.string.conso_internet_exhausted)
                }
            } else {
                gaugeListItem.tvDescription!!.setText(R.string.conso_exhausted)
            }
        } else if ("credit".equals(consoItem.familyCode!!, ignoreCase = true)) {
            gaugeListItem.tvDescription!!.setText(R.string.conso_credit_exhausted)
        } else if ("compteRechargeable".equals(consoItem.familyCode!!, ignoreCase = true)) {
            gaugeListItem.tvDescription!!.setText(R.string.conso_rechargeable_exhausted)
        } else {
            gaugeListItem.tvDescription!!.setText(R.string.conso_exhausted)
        }
    }

    /**
     * Same styling and zero gauge as the warning gauge, but with no status and the empty gauge
     * text.
     */
    private fun fillEmptyGauge(gaugeListItem: Ob1GaugeListItem) {
        gaugeListItem.setStatus(Ob1ListItemStatus.NO_STATUS)
        gaugeListItem.setGaugePercent(0, false)
        gaugeListItem.progressBar!!.visibility = View.GONE
        gaugeListItem.tvTitle!!.setText(R.string.conso_gauge_title)
        gaugeListItem.tvDescription!!.setTextAppearance(context, UiUtils.getResourceIdFromAttr(context, R.attr.gauge_description_appearance))
        gaugeListItem.tvDescription!!.typeface = Typeface.create(gaugeListItem.tvTitle!!.typeface, Typeface.BOLD)
        gaugeListItem.tvDescription!!.setTextColor(UiUtils.getColorFromAttr(context, R.attr.accent_color))
        gaugeListItem.tvDescription!!.setText(R.string.conso_empty_gauge)
    }

    /**
     * Shows the remaining amount with a percentage bar when gauge info exists, or the family icon
     * otherwise.
     */
    private fun fillCreditGauge(gaugeListItem: Ob1GaugeListItem, consoItem: DashboardItemConso) {

        val bundleSummary = consoItem.bundle?.bundleSummary
        val mainCredit = bundleSummary?.run {
            mainCredit
        }

        if (consoItem.bundle != null) {
            if (consoItem.bundle!!.gaugeInfo != null) {
                // Gauge info must carry a non-null percent, because the !! throws otherwise.
                val amountPercent = consoItem.bundle!!.gaugeInfo!!.percent!!
                gaugeListItem.setGaugePercent(amountPercent, true)
                gaugeListItem.progressBar!!.visibility = View.VISIBLE
            } else {
                gaugeListItem.progressBar!!.visibility = View.GONE
                gaugeListItem.ivDrawableLeft!!.visibility = View.VISIBLE
                Glide.with(context).load(UiUtils.getResourceIdFromAttr(context, FamilyIcon.iconDrawableFor(consoItem.familyType))).into(gaugeListItem.ivDrawableLeft!!)
            }

            // The credit family uses the credit remaining text, and all others use the generic
            // remaining text. The formatted amount may come from a null credit when the summary is
            // missing.
            val amount = if ("credit".equals(consoItem.familyCode!!, ignoreCase = true)) {
                context.resources.getString(R.string.conso_credit_remaining, ConsoUiUtils.formatMainCredit(context, mainCredit))
            } else {
                context.resources.getString(R.string.conso_remaining, ConsoUiUtils.formatMainCredit(context, mainCredit))
            }

            // compteRechargeable descriptions get a fixed prefix, for example an amount X becomes
            // Compte rechargeable - X.
            val description = if ("compteRechargeable".equals(consoItem.familyCode!!, ignoreCase = true)) {
                "Compte rechargeable - $amount"
            } else amount

            gaugeListItem.tvDescription!!.text = description
            gaugeListItem.tvDescription!!.setTextAppearance(context, UiUtils.getResourceIdFromAttr(context, R.attr.gauge_description_appearance))
            gaugeListItem.tvDescription!!.typeface = Typeface.create(gaugeListItem.tvTitle!!.typeface, Typeface.BOLD)
            gaugeListItem.tvDescription!!.setTextColor(UiUtils.getColorFromAttr(context, R.attr.accent_color))
            gaugeListItem.tvTitle!!.setText(R.string.conso_gauge_title)
        } else {
            // Without a bundle only the icon is set; title and description keep what the caller
            // wrote.
            gaugeListItem.progressBar!!.visibility = View.GONE
            gaugeListItem.ivDrawableLeft!!.visibility = View.VISIBLE
            Glide.with(context).load(UiUtils.getResourceIdFromAttr(context, FamilyIcon.iconDrawableFor(consoItem.familyType))).into(gaugeListItem.ivDrawableLeft!!)
        }

    }


    /**
     * Sets up the chevron and the click target for a gauge row. When fakeDefaultRow is given, it
     * receives the clicks and the gauge itself is made non-clickable and non-focusable, so taps
     * reach the container.
     */
    private fun handleGauge(gaugeListItem: Ob1GaugeListItem, dashboardItemContract: DashboardItemContract, equipment: DashboardItemContractEquipment?, context: Context, contentType: String, itemId: String?, itemName: String?, itemCategory: String?, clickable: Boolean, fakeDefaultRow: View? = null) {
        val clickableRow = if (fakeDefaultRow != null) fakeDefaultRow else gaugeListItem
        gaugeListItem.isClickable = fakeDefaultRow == null
        gaugeListItem.isFocusable = fakeDefaultRow == null
        if (clickable) {
            gaugeListItem.showChevron(true)
            // Without an equipment, a click reports select content and opens the consumption
            // screen for the contract with no equipment id.
            if (equipment == null) {
                clickableRow.onSingleClick {
                    AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory, cid = dashboardItemContract.cid)
                    context.startActivity(ConsumptionActivity.newIntent(context, dashboardItemContract.cid, null))
                }
            } else {
                // For entertainment, a view event named after the equipment label with a _vue
                // suffix is sent at bind time, before any click.
                if ("entertainment" == dashboardItem.sectionType) {
                    AnalyticsManager.sendViewItem("${getEquipmentLabel(gaugeListItem, equipment)}_vue", "dashboard_accueil", "${getEquipmentLabel(gaugeListItem, equipment)}_vue",
                            params = hashMapOf("section" to ("care_dashboard_maison").toString()), cid = dashboardItemContract.cid)
                }

                clickableRow.onSingleClick {
                    if ("entertainment" == dashboardItem.sectionType) {
                        AnalyticsManager.sendViewItem(getEquipmentLabel(gaugeListItem, equipment), "dashboard_accueil", getEquipmentLabel(gaugeListItem, equipment),
                                params = hashMapOf("section" to ("care_dashboard_maison").toString()), cid = dashboardItemContract.cid)
                    } else {
                        AnalyticsManager.sendSelectContent(contentType, getEquipmentLabel(gaugeListItem, equipment), "dashboard_accueil", getItemLabel(dashboardItemContract), cid = dashboardItemContract.cid)
                    }

                    when {
                        // A null usageType, or one found in the literal 51,52,53,56 text (for
                        // example 53), opens consumption for that equipment summary.
                        equipment.usageType == null || "51,52,53,56".contains(equipment.usageType!!) ->
                            context.startActivity(ConsumptionActivity.newIntent(context, dashboardItemContract.cid, equipment.idSummaryEquipment))
                        // Types 71, 72 and 73 open in-app routes for this contract. Any other type
                        // opens the equipment of its usage code, which needs a non-null cid and UI context.
                        equipment.usageType == "71" ->
                            LinkProvider(InAppRouter.buildLink("mlb/map", dashboardItemContract.cid)).launch(context, cid = dashboardItemContract.cid)
                        equipment.usageType == "72" ->
                            LinkProvider(InAppRouter.buildLink("mlb/standby", dashboardItemContract.cid)).launch(context, cid = dashboardItemContract.cid)
                        equipment.usageType == "73" ->
                            LinkProvider(InAppRouter.buildLink("mlb/wifi", dashboardItemContract.cid)).launch(context, cid = dashboardItemContract.cid)
                        else ->
                            context.startActivity(SpeedTestHolder.getUiContext()!!.intentEquipment(context, dashboardItemContract.cid!!, equipment.usageCode))
                    }

                }
            }
        } else {
            // Non-clickable rows hide the chevron and switch off clicks on the actual click
            // target.
            gaugeListItem.showChevron(false)
            clickableRow.isClickable = false
        }
    }


    /**
     * Sets up clicks on an alerting hors-forfait row. Clicks open the consumption screen unless
     * the brand is SOSH in a non-release build or ORANGE in a release build, which are the same
     * cases where bind shows the store promotion.
     */
    private fun handleOutBundleGauge(gaugeListItem: Ob1GaugeListItem, contract: DashboardItemContract, consoItem: DashboardItemConso, context: Context, fakeDefaultRow: View?) {
        val clickableRow = if (fakeDefaultRow != null) fakeDefaultRow else gaugeListItem

        if (fakeDefaultRow != null) {
            // With a container as click target, the gauge's own separator is hidden.
            gaugeListItem.showSeparator(false)
        }

        if ((PortfolioItemBrand.SOSH != contract.brand || AbstractCoreSettings.isReleaseBuild())
                && (PortfolioItemBrand.ORANGE != contract.brand || !AbstractCoreSettings.isReleaseBuild())) {
            gaugeListItem.showChevron(true)
            // Even in the clickable case, an explicit clickable false on the item disables the
            // click target while the chevron stays visible.
            clickableRow.isClickable = consoItem.clickable ?: true
            clickableRow.onSingleClick {
                context.startActivity(ConsumptionActivity.newIntent(context, contract.cid, null))
            }

        } else {
            gaugeListItem.showChevron(false)
            gaugeListItem.isClickable = false
            clickableRow.isClickable = false
        }
    }

    /**
     * Shows the network quality row only when data exists and the remote config enables network
     * functions; otherwise it stays GONE.
     */
    private fun fillNetworkQuality(networkQuality: DashboardNetworkQuality?) {
        this@ViewHolderItemContract.networkQuality.visibility = View.GONE

        networkQuality?.run {
            // Because run is inline, this return leaves fillNetworkQuality itself, so the row
            // keeps the GONE set above.
            if (AppRemoteConfig.INSTANCE.isNetworkFunctions() != true) return

            this@ViewHolderItemContract.networkQuality.visibility = View.VISIBLE

            this@ViewHolderItemContract.networkQuality.tvTitle?.text = context.getString(R.string.network_quality_title)
            this@ViewHolderItemContract.networkQuality.tvDescription?.visibility = View.VISIBLE
            this@ViewHolderItemContract.networkQuality.tvDescription?.text = context.getString(R.string.network_quality_description)

            // Maps the level to an icon attr: -1 gives the animated icon, 0 to 2 low, 3 medium, 4
            // and 5 high, and anything else the default. For example, level 3 gives
            // network_quality_medium.
            when (level) {
                -1 -> R.attr.network_quality_animated
                0, 1, 2 -> R.attr.network_quality_low
                3 -> R.attr.network_quality_medium
                4, 5 -> R.attr.network_quality_high
                else -> R.attr.network_quality_default
            }.let { attrId ->
                this@ViewHolderItemContract.networkQuality.ivDrawableLeft?.visibility = View.VISIBLE
                // The animated attr starts a vector animation instead of setting a static image.
                if (attrId == R.attr.network_quality_animated) {
                    this@ViewHolderItemContract.networkQuality.ivDrawableLeft?.let { iv ->
                        AnimatedVectorUtils.startAnimatedVector(iv, UiUtils.getResourceIdFromAttr(context, attrId))
                    }
                } else {
                    this@ViewHolderItemContract.networkQuality.ivDrawableLeft?.setImageResource(UiUtils.getResourceIdFromAttr(context, attrId))
                    // Any tint list from the layout is cleared so the fixed network quality color
                    // set on the drawable applies.
                    this@ViewHolderItemContract.networkQuality.ivDrawableLeft!!.imageTintList = null
                    DrawableCompat.setTint(this@ViewHolderItemContract.networkQuality.ivDrawableLeft!!.drawable, context.resources.getColor(R.color.network_quality_tint))
                }
            }

            // The row is clickable whenever it is shown, even when link is null.
            this@ViewHolderItemContract.networkQuality.onSingleClick {
                LinkProvider(link).openLinks(context, false)
            }
        }
    }

    /**
     * Like fillPush, but with its own icon attr tinted in accent color and a bold title in
     * highlight color. The row also becomes the candidate separator, and a null push hides it.
     */
    private fun fillHighlightPush(push: DashboardItemPush?) {
        push?.run {
            this@ViewHolderItemContract.highlightPush.visibility = View.VISIBLE
            Glide.with(context)
                    .load(Ob1CoreUIUtils.getRessourceValue(context, R.attr.highlight_push_icon))
                    .into(this@ViewHolderItemContract.highlightPush.ivDrawableLeft!!)
            this@ViewHolderItemContract.highlightPush.ivDrawableLeft!!.visibility = View.VISIBLE
            this@ViewHolderItemContract.highlightPush.ivDrawableLeft!!.setColorFilter(UiUtils.getColorFromAttr(context, R.attr.accent_color))
            this@ViewHolderItemContract.highlightPush.tvTitle!!.text = label
            this@ViewHolderItemContract.highlightPush.tvTitle!!.setTypeface(this@ViewHolderItemContract.highlightPush.tvTitle!!.typeface, Typeface.BOLD)
            this@ViewHolderItemContract.highlightPush.tvTitle!!.setTextColor(UiUtils.getColorFromAttr(context, R.attr.highlight_title_color))

            // No listener is cleared before this, so only the link check decides whether a new one
            // is attached.
            link?.let {
                this@ViewHolderItemContract.highlightPush.onSingleClick {
                    LinkProvider(link).openLinks(context, false)
                }
            }

            separatorView = this@ViewHolderItemContract.highlightPush.vSeparator

        } ?: run {
            this@ViewHolderItemContract.highlightPush.visibility = View.GONE
        }
    }


}
