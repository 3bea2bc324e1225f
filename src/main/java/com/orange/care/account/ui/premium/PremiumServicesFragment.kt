/*
 * Shows the premium services page of the account area once the user's identification has been
 * loaded. A resume may call observeIdentification, which asks the view model to load and sends the
 * result either to handleIdentification or to the error path. handleIdentification caches the
 * response and, when it has changed, either returns the user to the account page and finishes the
 * activity, or fills the bound layout with the offer title, three service images and click
 * listeners. A failure replaces the content with a generic error layout, using the failure's own
 * texts when it carries them.
 */
package com.orange.care.account.ui.premium

import app.appointment.navigation.AccountModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding.PremiumServicesBinding
import com.bumptech.glide.Glide
import com.orange.care.account.ui.premium.viewmodels.PremiumServicesVM
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.ob1.ui.Ob1FeedbackView
import app.analytics.LinkProvider
import app.core.resources.AbstractCoreSettings
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.getFormattedHtml

class PremiumServicesFragment : BaseFragment() {
    /**
     * Set in onCreateView; showPremiumContent and initListeners read it, so they must run after
     * that.
     */
    private lateinit var viewBinding: PremiumServicesBinding
    /**
     * Last identification handled. onResume uses it to decide whether to reload, and
     * handleIdentification uses it to skip a response equal to the one already shown.
     */
    private var identificationResponse: IdentificationResponse? = null

    private val viewModel: PremiumServicesVM by viewModels()

    /**
     * Both texts go to the feedback view's OrGenericMessage setters and are null when the failure
     * carried no user message.
     */
    private fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView message: $message subMessage: $subMessage")
        showLayout(LayoutIds.generic_error)
        // The lookup goes through requireView(), so this must run while the fragment has a view,
        // which the observer bound to viewLifecycleOwner ensures.
        requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback).run {
            setTitleOrGenericMessage(message)
            setDescriptionOrGenericMessage(subMessage)
        }
        setLoading(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding root is not returned here; showPremiumContent later passes it to
        // setContentView.
        viewBinding = PremiumServicesBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The analytics event is sent on every resume, including resumes that skip the reload.
        AnalyticsManager.sendViewItem("compte", "page_premium", "page_premium")
        // Identification is reloaded only when there is no signed-in user, no cached response, or
        // the account data was flagged for reload (new session). Otherwise a resume keeps the
        // page already shown.
        if (AuthentManager.getInstance().getSessionIdentity() == null || identificationResponse == null || AccountModule.accountManager.shouldReload) {
            observeIdentification()
        }
    }

    private fun showPremiumContent() {
        setContentView(viewBinding.root)
        requireActivity().setTitle(getString(StringIds.premium_services_title))
        // With no premium block or no offer name, the title keeps the visibility and text it has
        // in the layout.
        val identity = identificationResponse?.identity?.premium
        identity?.offerName?.let {
            viewBinding.titleLayout.tvTitle.apply {
                visibility = View.VISIBLE
                text = getFormattedHtml(
                    this@PremiumServicesFragment.resources,
                    StringIds.premium_services_offer_title,
                    it
                )
            }
        }
        // The image URLs come from string resources, not from remote config.
        Glide.with(requireContext()).load(getString(StringIds.premium_service_one_image_url)).into(viewBinding.serviceOne.image)
        Glide.with(requireContext()).load(getString(StringIds.premium_service_two_image_url)).into(viewBinding.serviceTwo.image)
        Glide.with(requireContext()).load(getString(StringIds.premium_service_three_image_url)).into(viewBinding.serviceThree.image)
        initListeners()
        setLoading(true)
    }

    private fun initListeners() {
        with(viewBinding) {
            // Both web links read their URL from remote config at click time, not when the
            // listeners are set.
            premiumServicesAssistanceBtn.setOnSafeClickListener {
                LinkProvider(
                    link = Link(
                        browser = Browser(
                            url = AppRemoteConfig.getString("premium_service_assistance_url")
                        )
                    )
                ).launchWithAnalyticsDefaults(
                    requireContext(),
                    "page_premium",
                    "assistance_exclusive",
                    "assistance_exclusive",
                    "page_premium"
                )
            }
            premiumServicesPriorityBtn.setOnSafeClickListener {
                LinkProvider(
                    link = Link(
                        browser = Browser(
                            url = AppRemoteConfig.getString("url_take_appointment")
                        )
                    )
                ).launchWithAnalyticsDefaults(
                    requireContext(),
                    "page_premium",
                    "prendre_rendez-vous",
                    "prendre_rendez-vous",
                    "page_premium"
                )
            }
            // The last two buttons open in-app activities instead of links.
            premiumServicesPriorityLinkBtn.setOnSafeClickListener {
                startActivity(
                    Intent(
                        requireActivity(),
                        PremiumAssistanceConditionsActivity::class.java
                    )
                )
            }
            premiumServicesConditionsAccessLink.setOnSafeClickListener {
                startActivity(
                    Intent(
                        requireActivity(),
                        PremiumConditionsActivity::class.java
                    )
                )
            }
        }
    }

    private fun observeIdentification() {
        viewModel.getIdentification()
        // Removing earlier observers first stops repeated resumes from stacking observers that
        // would each handle the same result.
        viewModel.identificationLiveData.removeObservers(viewLifecycleOwner)
        // Any state other than Success or Failure is ignored, so the current screen stays as it
        // is.
        viewModel.identificationLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Success -> handleIdentification(state.data)
                is LoadResult.Failure -> showThrowableError(state.exception)
                else -> {}
            }
        }
    }

    private fun showThrowableError(throwable: Throwable) {
        // Only ErableException carries user-facing texts. Any other throwable shows the error view
        // with both texts null.
        when (throwable) {
            is ErableException -> showErrorView(throwable.userMessage, throwable.userSubMessage)
            else -> showErrorView(null, null)
        }
    }

    private fun handleIdentification(response: IdentificationResponse?) {
        // Example: a first result of null passes this check because nothing is cached yet.
        // isPremium is then null, not false, so outside release builds the content is shown
        // without the offer title. A later response equal to the cached one does nothing.
        if (identificationResponse == null || identificationResponse != response) {
            identificationResponse = response
            // Non-premium users, or builds where the page is unavailable, are sent back to the account page
            if (response?.identity?.isPremium == false || AbstractCoreSettings.isReleaseBuild) {
                LinkProvider(link = Link(inApp = "compte")).launchWithAnalyticsDefaults(
                    requireContext()
                )
                requireActivity().finish()
            } else {
                showPremiumContent()
            }
        }
    }

    /**
     * TAG labels this fragment's log lines.
     */
    companion object {
        private const val TAG = "PremiumServicesFragment"
    }
}
