/*
 * Shows parental-control advice: a link to an external site and five items, each opening one piece
 * of advice. onCreateView copies the contract id from the fragment arguments into the view model
 * and inflates the list layout. onResume then logs a view event, shows the configured link and
 * wires the click handlers. Each item calls openAdvise, which logs a select-content event and
 * starts PcAdviseContainerActivity with the contract id and an advice id.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol.advise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.common3.ContractIdUtils
import advise.viewmodel.AdviseViewModel
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import bindings.SettingsListItemsBinding

class ParentalControlAdviseFragment : Fragment(){
    companion object {}

    private lateinit var viewBinding: SettingsListItemsBinding

    private val viewModel: AdviseViewModel by viewModels()

    /**
     * The id is sent only to the container activity, and itemId is sent only to analytics.
     */
    private fun openAdvise(id: String, itemId: String) {
        AnalyticsManager.sendSelectContent(
            "controle_parental_elbedex_conseils", 
            itemId,
            "controle_parental_elbedex_conseils", 
            itemId,
            cid = viewModel.cid
        )
        startActivity(PcAdviseContainerActivity.createIntent(context, viewModel.cid, id))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every analytics call and the container Intent read viewModel.cid, so it must be set here
        // before onResume wires the clicks.
        viewModel.cid = ContractIdUtils.getContractIdFromBundle(arguments)
        viewBinding = SettingsListItemsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }


    override fun onResume() {
        super.onResume()
        val firstItemId = "controle_parental_elbedex_conseils"
        AnalyticsManager.sendViewItem("digital_home", firstItemId,
            firstItemId, cid = viewModel.cid) 

        // If the remote value is empty, the default site is used instead.
        val url = AppRemoteConfig.getString("key_url_parent_advise_link").ifEmpty {
            "https://bienvivreledigital.orange.fr"
        }

        // short label for url
        val shortLabel = when {
            url.startsWith("https://") -> url.substring(8)
            else -> url
        }
        viewBinding.titleText.text = shortLabel

        val firstActionId = "bien_vivre_digital_controle_parental_elbedex_conseils"
        // The click opens the full url, not the shortened label.
        viewBinding.titleText.setSafeOnClickListener {
            // When the fragment is detached, context is null, so nothing is logged or launched.
            context?.let {
                AnalyticsManager.sendSelectContent("controle_parental_elbedex_conseils", firstActionId,
                    "controle_parental_elbedex_conseils", firstActionId, cid = viewModel.cid)

                LinkProvider(Link(browser = Browser(url)))
                    .launch(it)
            }
        }

        // These handlers are set again on every resume. Each one pairs an advice id for the
        // container with its own analytics item id.
        viewBinding.itemFirst.setSafeOnClickListener { openAdvise("ID_ADVISE_SLEEP", "temps_sommeil_controle_parental_elbedex_conseils") }
        viewBinding.itemSecond.setSafeOnClickListener { openAdvise("ID_ADVISE_INTERNET", "coupure_internet_controle_parental_elbedex_conseils") }
        viewBinding.itemThird.setSafeOnClickListener { openAdvise("ID_ADVISE_SCREEN", "temps_ecrans_cumule_controle_parental_elbedex_conseils") }
        viewBinding.itemFourth.setSafeOnClickListener {  openAdvise("ID_ADVISE_PARENTS", "10_conseils_parents_controle_parental_elbedex_conseils") }
        viewBinding.itemFifth.setSafeOnClickListener { openAdvise("ID_ADVISE_RULES", "regle_36912_controle_parental_elbedex_conseils")}
    }
}
