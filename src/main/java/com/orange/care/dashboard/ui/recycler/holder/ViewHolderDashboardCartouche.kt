/*
 * Binds one dashboard row that is either a DashboardSection header or a DashboardCartouche
 * contract card. For a section, bind hides every contract part and sets only the title and brand
 * views. For a cartouche, it sets the title, brand views and contract message, then calls
 * manageOffer and manageLastBill. Those two methods fill the offer and last-bill sub-rows. Both
 * sub-rows use the same child ids and are each searched within their own view. bindBrand picks
 * whether the brand redirect icon and label show, and which variant they use depending on the
 * build type.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.dashboard.holder.DeviceViewHolder
import com.orange.care.core.business.SessionManager
import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.dashboard.model.DashboardSection
import com.orange.care.dashboard.ui.recycler.data.DashboardCartouche
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.PortfolioItemBrand
import dashboard.DashboardRecyclerAdapter
import app.core.resources.AttrIds
import com.orange.orangeetmoi.R
import app.core.resources.StringIds

class ViewHolderDashboardCartouche(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) :
    DeviceViewHolder(dashboardRecyclerAdapter, v) {

    val titleView2: TextView = v.findViewById(R.id.dashboard_item_section_tv_title)
    val brandIcon: ImageView = v.findViewById(R.id.dashboard_item_section_iv_brand)
    val brandRedirectView: TextView = v.findViewById(R.id.dashboard_item_section_tv_brand_redirect)
    val offerView: View = v.findViewById(R.id.dashboard_item_section_offer)
    val lastBillView: View = v.findViewById(R.id.dashboard_item_section_lastBill)
    /**
     * Nullable because the row layout may lack a header view. Its content description is only set
     * when the view is found.
     */
    val extraView: View? = v.findViewById(R.id.dashboard_item_section_header)
    val fixLineView: View = v.findViewById(R.id.dashboard_item_section_tv_fix_line)
    val billSeparatorView: View = v.findViewById(R.id.dashboard_item_section_offer_bill_separator)
    val contractMessageView: TextView = v.findViewById(R.id.dashboard_item_section_tv_contract_message)

    override fun bind(position: Int) {
        if (items[position] is DashboardSection) {
            // Section rows hide all contract parts because the holder may have shown a cartouche
            // before. Brand views are left to bindBrand.
            offerView.visibility = View.GONE
            lastBillView.visibility = View.GONE
            contractMessageView.visibility = View.GONE
            fixLineView.visibility = View.GONE
            val section = items[position] as DashboardSection
            // With an empty title, the title is cleared and the brand views are hidden.
            if (!TextUtils.isEmpty(section.title)) {
                titleView2.text = section.title!!
                bindBrand(section.isAppBrand())
            } else {
                titleView2.text = ""
                bindBrand(true)
            }
        } else if (items[position] is DashboardCartouche) {
            val contract = (items[position] as DashboardCartouche).contract
            titleView2.text = contract.offer.type

            // In a release build a SOSH contract counts as the app brand, so bindBrand hides the
            // redirect views, while an ORANGE contract shows them. In a non-release build the
            // roles swap. Any other brand gives false in both builds, so the redirect views show.
            val brandIsApp = (contract.brand == PortfolioItemBrand.SOSH
                    && AbstractCoreSettings.isReleaseBuild)
                    || (contract.brand == PortfolioItemBrand.ORANGE
                    && !AbstractCoreSettings.isReleaseBuild)
            bindBrand(brandIsApp)

            // Hidden first so a recycled row does not keep the previous contract's message when
            // this one has none.
            contractMessageView.visibility = View.GONE
            if (contract.message != null) {
                contractMessageView.visibility = View.VISIBLE
                contractMessageView.text = contract.message
            }

            manageOffer(contract)
            manageLastBill(contract)

            // The header reads out the offer type when present.
            extraView?.contentDescription = contract.offer.type
        }
    }

    /**
     * Returns early by hiding both brand views when the brand is the app's own. Otherwise it shows
     * them and picks the logo attribute and label: release builds use brandRedirectLogo with its
     * label, other builds use the Alt pair.
     */
    fun bindBrand(isAppBrand: Boolean) {
        if (isAppBrand) {
            brandIcon.visibility = View.GONE
            brandRedirectView.visibility = View.GONE
        } else {
            brandIcon.visibility = View.VISIBLE
            brandRedirectView.visibility = View.VISIBLE
            if (AbstractCoreSettings.isReleaseBuild) {
                brandIcon.setImageResource(
                    UiUtils.getResourceIdFromAttr(
                        context,
                        AttrIds.brandRedirectLogo
                    )
                )
                brandRedirectView.setText(StringIds.dashboard_brand_redirect_label)
            } else {
                brandIcon.setImageResource(
                    UiUtils.getResourceIdFromAttr(
                        context,
                        AttrIds.brandRedirectLogoAlt
                    )
                )
                brandRedirectView.setText(StringIds.dashboard_brand_redirect_label_alt)
            }
        }
    }

    /**
     * The bill row and its separator are hidden first and shown together only when lastBill has a
     * link. A null lastBill or null link leaves both hidden.
     */
    fun manageLastBill(contract: DashboardContract) {
        lastBillView.visibility = View.GONE
        billSeparatorView.visibility = View.GONE
        val lastBill = contract.lastBill
        if (lastBill?.link != null) {
            lastBillView.visibility = View.VISIBLE
            billSeparatorView.visibility = View.VISIBLE
            // Children are looked up inside lastBillView rather than the whole row, because
            // offerView holds views with the same ids.
            val billTitle: TextView = lastBillView.findViewById(R.id.dashboard_new_item_tv_title)
            val billLabels: TextView = lastBillView.findViewById(R.id.dashboard_new_item_tv_labels)
            val billLabels2: TextView = lastBillView.findViewById(R.id.dashboard_new_item_tv_labels2)
            val billLabels3: TextView = lastBillView.findViewById(R.id.dashboard_new_item_tv_labels3)
            val title = context.getString(StringIds.new_dashboard_bills_title)
            billTitle.text = title
            // Without a date, the label stays hidden and empty, so the content description below
            // carries no date.
            billLabels.visibility = View.GONE
            billLabels.text = ""
            lastBill.date?.let {
                billLabels.visibility = View.VISIBLE
                // A null amount is formatted as 0, so a bill with a date and no amount still shows
                // the date followed by a zero price.
                billLabels.text = "${UiUtils.formatFrenchDate(it)} : ${UiUtils.formatEuroPrice(context, lastBill.amount ?: 0)}"
            }
            billLabels2.visibility = View.GONE
            billLabels3.visibility = View.GONE

            // Built from whatever billLabels holds. With no date it ends in the fixed phrase
            // followed by nothing.
            lastBillView.contentDescription = "$title , dernière facture ${billLabels.text}"

            // The tap opens the bill link with fixed analytics tags and the contract cid.
            setSafeClickListener(lastBillView) {
                LinkProvider(lastBill.link)
                    .launchWithAnalyticsDefaults(
                        context,
                        "care_dashboard_entrees",
                        "factures",
                        "zone_contrat",
                        "dashboard_accueil",
                        cid = contract.cid
                    )
            }
        }
    }

    /**
     * The offer view is made visible at the start. An offer without a link then hides it again
     * together with the fixed-line marker and returns before any text is set.
     */
    fun manageOffer(contract: DashboardContract) {
        offerView.visibility = View.VISIBLE

        val offerTitle: TextView = offerView.findViewById(R.id.dashboard_new_item_tv_title)
        val offerLabels: TextView = offerView.findViewById(R.id.dashboard_new_item_tv_labels)
        val offerLabels2: TextView = offerView.findViewById(R.id.dashboard_new_item_tv_labels2)
        val offerLabels3: TextView = offerView.findViewById(R.id.dashboard_new_item_tv_labels3)

        val offer = contract.offer

        if (offer.link == null) {
            offerView.visibility = View.GONE
            fixLineView.visibility = View.GONE
            return
        }

        val offerTitleText = context.getString(StringIds.dashboard_offers_title)

        // Case-insensitive match, so "Ligne Fixe" also counts. A null type counts as not fixed.
        val isFixedLine = offer.type?.equals("ligne fixe", true) ?: false

        // Status comes from the session's contracts manager by cid. A cid with no match gives a
        // null status and is treated as open.
        val contractItem = SessionManager.getContractsManager().findContractItem(contract.cid)
        val isClosed = contractItem?.status === ContractItemStatus.CLOS
                                || contractItem?.status === ContractItemStatus.RESILIE

        // A fixed line hides the offer title and shows the fixed-line marker. A closed non-fixed
        // contract hides both. Any other contract shows the title and hides the marker.
        if (isFixedLine || isClosed) {
            offerTitle.visibility = View.GONE
            fixLineView.visibility = if (isFixedLine) View.VISIBLE else View.GONE
        } else {
            offerTitle.visibility = View.VISIBLE
            fixLineView.visibility = View.GONE
        }

        // The text is set even when the title is hidden, and the content description below uses
        // the same string.
        offerTitle.text = offerTitleText

        offerLabels.visibility = View.VISIBLE
        offerLabels.text = offer.name

        offerLabels2.visibility = View.GONE
        offer.holderName?.let {
            offerLabels2.visibility = View.VISIBLE
            offerLabels2.text = it
        }

        offerLabels3.visibility = View.GONE
        offer.city?.let {
            offerLabels3.visibility = View.VISIBLE
            offerLabels3.text = it
        }

        offerView.contentDescription = "$offerTitleText , ${offer.name}"

        // The early return means link is non-null here, so only isFixedLine decides the branch.
        // Fixed-line offers get no tap handler and go through clearClickListener instead.
        if (offer.link != null && !isFixedLine) {
            setSafeClickListener(offerView) {
                LinkProvider(offer.link)
                    .launchWithAnalyticsDefaults(
                        context,
                        "care_dashboard_entrees",
                        offerTitleText,
                        "zone_contrat",
                        "dashboard_accueil",
                        cid = contract.cid
                    )
            }

        } else {
            clearClickListener(offerView)
        }
    }
}
