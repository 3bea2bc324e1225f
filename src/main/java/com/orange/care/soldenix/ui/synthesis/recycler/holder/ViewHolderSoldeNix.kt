/*
 * Binds one payment-mean row of a synthesis list to its views. onBindViewHolder reads a
 * SoldeNixContract from items and finds the matching portfolio entry through SessionManager. From
 * that entry's brand and the running app it picks the button label and, in cross-brand cases, a
 * deep link into the other app. The modify button then either opens that link or clears the
 * contract's payment process state in SoldeNixRegistry and starts its next activity. Views are
 * reset or hidden on each bind so that recycled rows carry no stale values.
 */
package com.orange.care.soldenix.ui.synthesis.recycler.holder

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.core.resources.AbstractCoreSettings
import app.soldenix.ui.GraphicHost
import overlay.BaseOverlay
import com.orange.orangeetmoi.R.string as EditRecapStrings
import com.orange.orangeetmoi.R.id as EditRecapViewIds
import app.payment.SoldeNixRegistry
import app.payment.ResourceIdsMisc
import com.orange.care.app.data.common.link.App
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.utils.Ob1CoreUIUtils

class ViewHolderSoldeNix(soldeNixSynthesisRecyclerAdapter: GraphicHost, v: View) :
    BaseOverlay(soldeNixSynthesisRecyclerAdapter, v) {
    /**
     * Views are looked up once when the holder is created; onBindViewHolder only updates them.
     */
    val lastUpdateView: Ob1MessageView = v.findViewById(EditRecapViewIds.item_mean_omv_lastUpdate)
    val brandImage: ImageView = v.findViewById(EditRecapViewIds.item_mean_iv_brand)
    val contractNameText: TextView = v.findViewById(EditRecapViewIds.item_mean_tv_contractName)
    val msisdnText: TextView = v.findViewById(EditRecapViewIds.item_mean_tv_msisdn)
    val meanTypeText: TextView = v.findViewById(EditRecapViewIds.item_mean_tv_meanType)
    val bankText: TextView = v.findViewById(EditRecapViewIds.item_mean_tv_bank)
    val ibanText: TextView = v.findViewById(EditRecapViewIds.item_mean_tv_iban)
    val modifyButton: Button = v.findViewById(EditRecapViewIds.item_mean_bt_modify)

    override fun onBindViewHolder(position: Int) {
        // Destructuring follows the component order of SoldeNixContract, so reordering that
        // class's properties would silently swap these values; the cast throws ClassCastException
        // if the item at this position is another type.
        val (contractId, meanType, iban, meanProcesses, lastSoldeNixUpdateDate) =
            items[position] as SoldeNixContract
        // Only the banner's visibility depends on the date; a null or empty date hides it.
        if (TextUtils.isEmpty(lastSoldeNixUpdateDate)) {
            lastUpdateView.visibility = View.GONE
        } else {
            lastUpdateView.visibility = View.VISIBLE
        }
        // May be null when no portfolio item matches; every later use goes through ?., so a
        // missing item acts as no brand and no telco type.
        val portfolioItem = SessionManager.contractsManager.getContractItem(contractId)
        var downloadLink: Link? = null
        var modifyLabel: String
        // The logo is shown only when the session holds both brands; a null or non-SOSH brand gets
        // the default logo.
        if (SessionManager.contractsManager.hasOrangeAndSoshBrands()) {
            brandImage.visibility = View.VISIBLE
            brandImage.setImageResource(
                Ob1CoreUIUtils.getRessourceValue(
                    context, if (PortfolioItemBrand.SOSH == portfolioItem?.brand)
                        ResourceIdsMisc.logo_sosh else ResourceIdsMisc.logo_default
                )
            )
        } else {
            brandImage.visibility = View.GONE
        }
        // Cross-brand case: a SOSH contract viewed outside the Sosh app gets a label and a deep
        // link into the other app instead of the in-app flow.
        if (PortfolioItemBrand.SOSH == portfolioItem?.brand && !AbstractCoreSettings.instance.isSoshApp()) {
            modifyLabel = context.getString(EditRecapStrings.payment_mean_open_ms)

            // Recuperation du lien qui sera lancé pour l'offre SOSH
            downloadLink = Link()
            downloadLink.app = (
                App(
                    "com.orange.fr.mysosh://paiement-g",
                    context.getString(EditRecapStrings.sosh_app)
                )
            )
        } else if (PortfolioItemBrand.ORANGE == portfolioItem?.brand && AbstractCoreSettings.instance.isSoshApp()) {
            // Mirror case: an ORANGE contract viewed inside the Sosh app.
            modifyLabel = context.getString(EditRecapStrings.payment_mean_open_oem)

            // Recuperation du lien qui sera lancé pour l'offre ORANGE
            downloadLink = Link()
            downloadLink.app = (
                App(
                    "com.orange.fr.orangeetmoi://paiement-g",
                    context.getString(EditRecapStrings.orange_app)
                )
            )
        } else {
            // Same brand as the app, or unknown brand: downloadLink stays null, so a click runs
            // the in-app process.
            modifyLabel = context.getString(EditRecapStrings.payment_mean_modify)
        }
        // Name and number are set only for telco contracts; otherwise the recycled views are
        // cleared.
        if (portfolioItem?.telcoType != null) {
            contractNameText.text = portfolioItem.offerName
            msisdnText.text = portfolioItem.formattedLineNumber
        } else {
            contractNameText.text = ""
            msisdnText.text = ""
        }
        // A null type clears the previous text.
        if (meanType != null) {
            meanTypeText.text = context.getString(meanType.labelResource)
        } else {
            meanTypeText.text = ""
        }
        // Hidden first so a recycled row that showed an IBAN loses it when this item has none.
        bankText.visibility = View.GONE
        ibanText.visibility = View.GONE
        if (iban != null) {
            bankText.visibility = View.VISIBLE
            ibanText.visibility = View.VISIBLE
            bankText.text = iban.bank
            ibanText.text = context.getString(EditRecapStrings.iban_ending_by, iban.endingBy)
        }
        // The button appears only when at least one process exists; a null or empty list hides it,
        // leaving the chosen label unused.
        if (meanProcesses == null || meanProcesses.isEmpty()) {
            modifyButton.visibility = View.GONE
        } else {
            modifyButton.visibility = View.VISIBLE
            modifyButton.text = modifyLabel
            // A val copy lets the lambda test it for null and pass it to LinkProvider as non-null;
            // a captured var could not be smart-cast.
            val finalDownloadLink: Link? = downloadLink
            modifyButton.setSafeOnClickListener {
                if (finalDownloadLink == null) {
                    AnalyticsManager.sendSelectContent(
                        "mode_de_paiement", "modifier", "mode_de_paiement", "factures",
                        cid = SessionManager.contractsManager.currentContractId()
                    )
                    // Before starting, the current process is reset and the pending and previous
                    // processes are dropped, then the process is asked for its next Intent.
                    val registry = SoldeNixRegistry.instance
                    registry.getSoldeNixManager(contractId ?: "").soldeNixProcess?.reset()
                    val soldeNixManager = registry.getSoldeNixManager(contractId ?: "")
                    soldeNixManager.pendingProcess = null
                    registry.getSoldeNixManager(contractId ?: "").previousProcess = null
                    // A NullPointerException raised while building or starting the intent, for
                    // example when soldeNixProcess is null, is logged and the click then does
                    // nothing.
                    try {
                        context.startActivity(
                            registry.getSoldeNixManager(contractId ?: "")
                                .soldeNixProcess?.buildNextIntent(context)
                        )
                    } catch (e: NullPointerException) {
                        AppLogger.error("ViewHolderSoldeNix", "npe ->", e)
                    }
                } else {
                    // Cross-brand path: opens the other app's deep link with the same analytics
                    // labels as the in-app path.
                    val linkProvider = LinkProvider(finalDownloadLink)
                    linkProvider.launchWithAnalyticsDefaults(
                        context,
                        "mode_de_paiement",
                        "modifier",
                        "mode_de_paiement",
                        "factures",
                        cid = SessionManager.contractsManager.currentContractId()
                    )
                }
            }
        }
    }

    companion object
}
