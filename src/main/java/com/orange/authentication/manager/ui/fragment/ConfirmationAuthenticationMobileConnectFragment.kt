/*
 * Runs the Mobile Connect step of a confirmation login. onViewCreated builds a fragment-scoped
 * MobileConnectViewModel and an activity-scoped ConfirmationViewModel. startMobileConnect then
 * takes the token and context ID from the latter's callback to request authentication. Each
 * request yields a new LiveData whose states go to onAuthStateChanged, which shows the wait layout
 * while loading and publishes success or failure through the base class's model. Both start paths
 * use the lateinit view models, so onViewCreated must have run first.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import com.orange.authentication.manager.AuthenticationResult
import com.orange.authentication.manager.ConfirmationViewModel
import com.orange.authentication.manager.ConfirmationViewModelFactory
import com.orange.authentication.manager.MobileConnectViewModel
import com.orange.authentication.manager.MobileConnectViewModelFactory
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.navigateByDirections
import com.orange.authentication.manager.navigateByDirectionsWithOptions
import com.orange.authentication.manager.trackEventWithBundle

internal class ConfirmationAuthenticationMobileConnectFragment : MobileConnectFragment() {

    companion object {
        /**
         * Navigates the nav_wassup_host controller to this screen with the login and the displayed
         * MSISDN; isAnimated = false replaces the action's animations with explicit enter and exit
         * animations.
         */
        fun navigateToMobileConnect(activity: FragmentActivity, login: String, displayMsisdn: String, isAnimated: Boolean = true) {
            val navController = Navigation.findNavController(
                activity,
                R.id.nav_wassup_host
            )
            val rediectCamc = ConfirmationAuthenticationFragmentDirections.actionLoginFragmentToCamcFragment(login, displayMsisdn, false, false, false)
            if (isAnimated) {
                navController.navigateByDirections(rediectCamc)
            } else {
                // The exit animation slides out to the right and the enter animation slides in from
                // the left.
                val check = NavOptions.Builder()
                    .setExitAnim(R.anim.slide_out_right)
                    .setEnterAnim(R.anim.slide_in_left)
                    .build()
                navController.navigateByDirectionsWithOptions(rediectCamc, check)
            }
        }
    }

    private lateinit var viewModel: MobileConnectViewModel
    /**
     * Scoped to the activity, so fragments of the same activity share this instance and its
     * callback.
     */
    private lateinit var ssoModel: ConfirmationViewModel

    /**
     * Keeps the LiveData of the latest request so startMobileConnect can detach it before starting
     * another; null until the first request.
     */
    private var authResult: LiveData<AuthenticationResult<LowLevelErrorData>>? = null

    /**
     * Null states are ignored, and each published result adds authent_type = ca_mobile_connect to
     * the analytics bundle before tracking.
     */
    private fun onAuthStateChanged(authenticationResult: AuthenticationResult<LowLevelErrorData>?) {
        authenticationResult?.let { result ->
            when (result) {
                is AuthenticationResult.Success<*> -> {
                    model.publishResult(true, fireEvent = { eventName: ClientAuthenticationApiAnalyticsEvent.EventName, bundle: Bundle->
                        bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.authent_type.name, ClientAuthenticationApiAnalyticsEvent.EventMethode.ca_mobile_connect.name)
                        trackEventWithBundle(eventName, bundle)
                    })
                }
                is AuthenticationResult.Loading<*> -> {
                    started()
                }
                is AuthenticationResult.Error -> {
                    // When data is null, or the let block yields null, the branch after ?:
                    // publishes a failure with the result's message, or the error_mobile_connect
                    // key if that is null.
                    val lowLevelError = (result.data)
                    lowLevelError?.let {
                        // The view model handles the low-level error first; its callback argument
                        // is discarded, and the failure carries the low-level error's own message.
                        viewModel.handleMobileConnectError(requireContext(), login, it) { _ ->
                            model.publishResult(false, it.message, fireEvent = {eventName: ClientAuthenticationApiAnalyticsEvent.EventName, bundle: Bundle->
                                bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.authent_type.name, ClientAuthenticationApiAnalyticsEvent.EventMethode.ca_mobile_connect.name)
                                trackEventWithBundle(eventName, bundle)
                            })
                        }
                    } ?:
                    model.publishResult(false, result.message ?: "error_mobile_connect") { eventName: ClientAuthenticationApiAnalyticsEvent.EventName, bundle: Bundle ->
                        bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.authent_type.name, ClientAuthenticationApiAnalyticsEvent.EventMethode.ca_mobile_connect.name)
                        trackEventWithBundle(eventName, bundle)
                    }

                }
            }
        }
    }

    private fun onVisibilityData(data: VisibilityData) {
        applyVisibility(data)
    }

    /**
     * The resume and stop events are var so onMobileConnectClick can swap the ca30 pair for the
     * ca31 pair; codeLostEvent stays fixed.
     */
    override var resumeEvent = ClientAuthenticationApiAnalyticsEvent.EventName.was_ca30
    override var stopEvent = ClientAuthenticationApiAnalyticsEvent.EventName.was_leave_ca30
    override val codeLostEvent =  ClientAuthenticationApiAnalyticsEvent.EventName.was_ca30_codeoublie


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, MobileConnectViewModelFactory(requireContext(), ClientAuthenticationApiImplTwoScreen.getConfiguration(), this))
            .get(MobileConnectViewModel::class.java)

        // A fragment with no activity throws here instead of leaving ssoModel uninitialised.
        activity?.let { activity: FragmentActivity ->
            ssoModel = ViewModelProvider(
                activity,
                ConfirmationViewModelFactory(
                    requireActivity(),
                    ClientAuthenticationApiImplTwoScreen.getConfiguration(),
                    viewLifecycleOwner
                )
            )
                .get(ConfirmationViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        ssoModel.cancelLogin()

        // Tied to viewLifecycleOwner, so observation ends with the view and is not duplicated when
        // the view is recreated.
        viewModel.getVisibilityData().observe(viewLifecycleOwner) { data: VisibilityData ->
            onVisibilityData(data)
        }

        binding.firstLayout.visibility = View.GONE
    }


    override fun onMobileConnectClick() {
        // The ca30 leave event must be sent before stopEvent is reassigned, or it would report
        // ca31; the new ca31 resume event is then sent at once.
        sendAnalyticsEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_ca30_bsidentifier_mc)
        sendAnalyticsEvent(stopEvent)
        resumeEvent = ClientAuthenticationApiAnalyticsEvent.EventName.was_ca31
        stopEvent = ClientAuthenticationApiAnalyticsEvent.EventName.was_leave_ca31
        sendAnalyticsEvent(resumeEvent)
        // Only this first start goes through checkNetwork; onRestartAction starts directly and
        // leaves the ca31 events in place.
        checkNetwork { startMobileConnect() }
    }

    override fun onRestartAction() {
        sendAnalyticsEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_ca31_brelancer_mc)
        startMobileConnect()
    }

    /**
     * Waiting state: the wait title as a resolved string, the wait message as a resource id, and
     * the theme's info icon.
     */
    override fun started() {
        applyVisibility(
            VisibilityData(
                View.GONE, View.GONE, View.GONE, View.VISIBLE,
                0, 0, View.GONE, View.GONE,
                getString(R.string.wass_mc_wait_title), R.string.wass_mc_wait_message,
                ThemeResources.infoIcon()
            )
        )
    }

    override fun startMobileConnect() {
        // With no callback in the shared ConfirmationViewModel, nothing starts and startTime is
        // unchanged.
        ssoModel.callback?.let {
            startTime = System.currentTimeMillis()
            // Each call returns a new LiveData. Removing the old one's observers stops an earlier
            // request from still driving onAuthStateChanged alongside the new one.
            authResult?.removeObservers(viewLifecycleOwner)
            authResult = viewModel.requestMobileConnect(it.token, it.contextID)
            authResult?.observe(viewLifecycleOwner) { authenticationResult ->
                onAuthStateChanged(authenticationResult)
            }
        }
    }
}
