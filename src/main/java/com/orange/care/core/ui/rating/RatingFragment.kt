/*
 * Shows a rating screen whose content is the fallback layout, with a store-rating button and a
 * satisfaction-poll button. On each resume, if the contracts manager allows it, contracts are
 * loaded through the fragment-scoped ContractsVM and its state is observed. Success and failure
 * both lead to showFallbackView, loading changes nothing, and when loading is not allowed the
 * fallback shows at once. The poll link is a webview whose URL joins the remote-config poll_url, a
 * letter chosen from the default contract's telco type, the OS release and a service title.
 */
package com.orange.care.core.ui.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.analytics.LinkProvider
import app.core.resources.AbstractCoreSettings
import app.core.resources.LayoutIds
import app.core.resources.SpeedTestHolder
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult

class RatingFragment : BaseFragment() {

    //region #Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose("ShopFragment", "onCreateView")
        requireActivity().setTitle(StringIds.label_rating)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsManager.sendViewItem(null, itemName = "notation_application", itemCategory = "menu")

        // Inside run, this is the contracts manager, so the fragment is named with
        // this@RatingFragment as the observer's owner.
        SessionManager.contractsManager.run {
            if (canLoadContracts()) {
                getContractsVM().loadContracts()
                // The observer is registered on each resume with the fragment as owner, so any one
                // left from an earlier resume is removed first.
                getContractsVM().contracts.removeObservers(this@RatingFragment)
                getContractsVM().contracts.observe(this@RatingFragment) { handleContractsState(this@RatingFragment, it) }
            } else showFallbackView()
        }

    }

    /**
     * May run several times, on load success, on failure or when loading is not allowed; each call
     * sets the layout again and rewires both buttons.
     */
    fun showFallbackView() {
        setContentView(LayoutIds.rating_fallback)
        contentView.run {
            val ratingUsBtn = findViewById<View>(ViewIds.rate_app_button)
            val surveyBtn = findViewById<View>(ViewIds.survey_button)
            ratingUsBtn.setOnClickListener(DebouncedClickListener { v -> openStoreRating(this@RatingFragment, v) })
            surveyBtn.setOnClickListener(DebouncedClickListener { v -> openSatisfactionPoll(this@RatingFragment, v) })
        }
        showContent(true)
    }
    //endregion


    //region #ContractsVM

    private val viewModelLazy: Lazy<ContractsVM> = this.viewModels()

    fun getContractsVM(): ContractsVM {
        return viewModelLazy.value
    }

    fun onContractsLoaded(contracts: Contracts) {
        showFallbackView()
    }

    fun onContractsError(t: Throwable) {
        showFallbackView()
    }
    //endregion

    companion object {

        /**
         * Loading is ignored so the current content stays; Success data is cast to Contracts, and
         * the cast throws if it holds another type.
         */
        private fun handleContractsState(fragment: RatingFragment, state: LoadResult<*>) {
            when (state) {
                is LoadResult.Loading -> {}

                is LoadResult.Success -> {
                    fragment.onContractsLoaded(state.data as Contracts)
                }

                is LoadResult.Failure -> {
                    fragment.onContractsError(state.exception)
                }
            }
        }

        fun openStoreRating(fragment: RatingFragment, view: View) {
            AnalyticsManager.sendSelectContent(contentType = "notation_application", itemId = "evaluer dans le store", itemName = "notation_application", itemCategory = "menu")

            val url: String
            val intent = Intent(Intent.ACTION_VIEW)
            // The store listing is looked up with the csdsDomain setting as its id parameter.
            url = "market://details?id=" + AbstractCoreSettings.instance.csdsDomain
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse(url)
            try {
                fragment.requireContext().startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                AppLogger.error("ShopFragment", "ActivityNotFound", anfe)
                Toast.makeText(fragment.context, StringIds.store_not_found, Toast.LENGTH_SHORT)
                        .show()
            }
        }

        fun openSatisfactionPoll(fragment: RatingFragment, view: View) {
            val link: BasicLink = Link()
            // Kept as InP when there are no contracts, no default contract item or a telco type
            // not listed below; for example, a MOBILE_PREPAID default contract gives M.
            var target = "InP"
            if (SessionManager.contractsManager.getContracts() != null) {
                when (SessionManager.contractsManager.getContracts()!!.defaultContractItem?.telcoType) {
                    PortfolioItemType.MOBILE_POSTPAID, PortfolioItemType.MOBILE_PREPAID -> target = "M"
                    PortfolioItemType.INTERNET -> target = "I"
                    PortfolioItemType.LANDLINE -> target = "F"
                    PortfolioItemType.OPEN -> target = "C"
                    else -> {}
                }
            }
            var url = AppRemoteConfig.getString("poll_url") + target
            url += "&OSMOBVER=" + Build.VERSION.RELEASE
            // Throws a NullPointerException when SpeedTestHolder.service is null.
            url += "&APPLIVER=" + SpeedTestHolder.service!!.title
            val webview = Webview()
            webview.url = url
            webview.title = fragment.getString(StringIds.satisfaction_poll_title)
            // The full URL, including the OS release and service title, is logged at warning
            // level.
            AppLogger.warning("ShopFragment", "launch poll with URL: $url")
            link.webview = webview
            // The webview link opens with the poll title and reports the poll as the selected
            // content.
            LinkProvider(link).launchWithAnalyticsDefaults(fragment.requireContext(), contentType = "notation_application", itemId = "questionnaire de satisfaction", itemName = "notation_application", itemCategory = "menu")
        }
    }

}
