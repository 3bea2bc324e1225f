/*
 * Password screen for a confirmation authentication that reuses the PasswordFragment layout, its
 * pwdModel and its analytics hooks; navigateToConfirmation opens it through the wassup nav host.
 * onViewCreated must run before submitPassword, because it builds the fragment-scoped
 * MobileConnectViewModel and the activity-scoped ConfirmationViewModel. The callback of the
 * ConfirmationViewModel supplies the token and context ID. After the network check, submitPassword
 * sends these with the typed password and observes the returned LiveData. It turns loading, error
 * and success states into the wait dialog, an inline message or a result published on pwdModel.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.manager.AnalyticsTracker
import com.orange.authentication.manager.ConfirmationViewModel
import com.orange.authentication.manager.ConfirmationViewModelFactory
import com.orange.authentication.manager.ErrorTracer
import com.orange.authentication.manager.MobileConnectViewModel
import com.orange.authentication.manager.MobileConnectViewModelFactory
import com.orange.authentication.manager.R
import com.orange.authentication.manager.AuthenticationResult
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.navigateByDirections
import com.orange.authentication.manager.navigateByDirectionsWithOptions
import com.orange.authentication.manager.trackEvent
import com.orange.authentication.manager.trackEventWithBundle

class ConfirmationAuthentPasswordFragment : PasswordFragment() {

    companion object {
        /**
         * With isAnimated true, the default navigateByDirections is used; with false, explicit
         * slide-in-left enter and slide-out-right exit animations are passed. findNavController
         * throws if the activity has no nav_wassup_host.
         */
        fun navigateToConfirmation(activity: FragmentActivity, login: String, isAnimated: Boolean = true) {
            val navController: NavController = Navigation.findNavController(
                activity,
                R.id.nav_wassup_host
            )
            val action = ConfirmationAuthenticationFragmentDirections.actionConfirmation(login)
            when (isAnimated) {
                true -> navController.navigateByDirections(action)
                false -> {
                    val navOptions = NavOptions.Builder().run {
                        setExitAnim(R.anim.slide_out_right)
                        setEnterAnim(R.anim.slide_in_left)
                        build()
                    }
                    navController.navigateByDirectionsWithOptions(action, navOptions)
                }
            }
        }
    }

    private lateinit var viewModel: MobileConnectViewModel
    private lateinit var ssoModel: ConfirmationViewModel

    /**
     * Holds the stream of the latest request, so that a new submit can detach the previous
     * observer before starting another.
     */
    var authResult: LiveData<AuthenticationResult<LowLevelAuthenticationApiErrorData>>? = null

    override fun submitPassword() {
        checkNetwork {
            val ssoParam = ssoModel.callback
            // Without a callback on the shared model nothing is sent, tracked or shown.
            if (ssoParam != null) {
                this.trackEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_ca20_bsidentifier)
                val password: String = binding.passwordInput.editText?.text.toString()
                // Detaching the earlier observer first keeps a resubmit from delivering the
                // results of both requests to this screen.
                authResult?.removeObservers(viewLifecycleOwner)
                authResult = viewModel.requestConfirmationAuthent(
                    ssoParam.token,
                    ssoParam.contextID,
                    password
                )
                // Each emission first hides the wait dialog, and a Loading emission shows it
                // again, so the dialog stays up only while the latest state is Loading.
                authResult?.observe(viewLifecycleOwner) { result ->
                    hideWaitDialog()
                    result ?: return@observe
                    when (result) {
                        // Loading
                        is AuthenticationResult.Loading -> showWaitDialog()

                        //  Result Error
                        is AuthenticationResult.Error -> {
                            hideWaitDialog()
                            // Invalid credentials stay on this screen with an inline message. A
                            // null error code is published as a failure with UNKNOWNERROR's type,
                            // and any other code is published as a failure with its log() text.
                            when (result.data) {
                                // Invalid credential
                                LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS ->
                                    OnAuthenticationError(getString(R.string.wass_password_error_invalid))
                                null ->
                                    pwdModel.publishResult(false, LowLevelAuthenticationApiErrorData.UNKNOWNERROR.type)
                                else ->
                                    pwdModel.publishResult(false, result.data.log())
                            }

                        }

                        //  Result Success
                        is AuthenticationResult.Success -> {
                            hideWaitDialog()
                            // publishResult hands back the event and its bundle; authent_type is
                            // set to ca_login_mdp before the event is tracked.
                            pwdModel.publishResult(true) { event, bundle ->
                                bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.authent_type.name, ClientAuthenticationApiAnalyticsEvent.EventMethode.ca_login_mdp.name)
                                this.trackEventWithBundle(event, bundle)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Event names this screen supplies to PasswordFragment for its resume, stop and show-password
     * tracking.
     */
    override val resumeEvent: ClientAuthenticationApiAnalyticsEvent.EventName = ClientAuthenticationApiAnalyticsEvent.EventName.was_ca20
    override val stopEvent: ClientAuthenticationApiAnalyticsEvent.EventName = ClientAuthenticationApiAnalyticsEvent.EventName.was_leave_ca20
    override val showPasswordEventName: ClientAuthenticationApiAnalyticsEvent.EventName = ClientAuthenticationApiAnalyticsEvent.EventName.was_ca20_baffichermdp

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireContext()
        val config = ClientAuthenticationApiImplTwoScreen.getConfiguration()
        // Scoped to this fragment, so each new fragment instance gets its own
        // MobileConnectViewModel.
        viewModel = ViewModelProvider(this, MobileConnectViewModelFactory(activity, config, this)).get(MobileConnectViewModel::class.java)

        // Init Shared sso ViewModel
        ssoModel = this.activity?.let { activ ->
            ViewModelProvider(activ, ConfirmationViewModelFactory(requireActivity(), ClientAuthenticationApiImplTwoScreen.getConfiguration(), viewLifecycleOwner)).get(ConfirmationViewModel::class.java).apply {
                // Runs on the shared activity-scoped model every time this view is created,
                // including when coming back to the screen.
                cancelLogin()
            }
        } ?: let {
            // Reached only when the fragment has no activity at this point.
            throw Exception("Invalid Activity")
        }
        binding.firstLayout.visibility = View.GONE
    }

    override fun sendScreenAnalytics() {
        // Without a configuration, the screen records a no-configuration cancel, traces the error
        // and cancels authentication; with one, nothing is sent here.
        if (pwdModel.config == null) {
            AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isNoConfiguration.getValue())
            ErrorTracer.traceError(ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.NO_CONFIGURATION), pwdModel.errorMessage)
            this.cancelAuthentication()
        }

    }
}
