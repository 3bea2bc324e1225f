package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.lowLevelApi.api.LowLevelConfirmationAuthenticationMethodData
import com.orange.authentication.manager.AuthenticationResult
import com.orange.authentication.manager.ConfirmFragmentBinding
import com.orange.authentication.manager.ConfirmationViewModel
import com.orange.authentication.manager.ConfirmationViewModelFactory
import com.orange.authentication.manager.MobileConnectViewModel
import com.orange.authentication.manager.MobileConnectViewModelFactory
import com.orange.authentication.manager.PasswordViewModel
import com.orange.authentication.manager.PasswordViewModelFactory
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.setProgressTint
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import androidx.core.content.ContextCompat

/**
 * First screen of a confirmation session (confirmAuthentication): while it waits, it asks the
 * back end which method confirms the stored session, then opens the password or the Mobile
 * Connect confirmation screen.
 */
class ConfirmationAuthenticationFragment : WassupFragment() {
    override val resumeEvent: EventName = EventName.was_ca10
    override val stopEvent: EventName = EventName.was_leave_ca10

    lateinit var binding: ConfirmFragmentBinding
    private lateinit var viewModel: MobileConnectViewModel
    private lateinit var ssoModel: ConfirmationViewModel
    private lateinit var pwdModel: PasswordViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmFragmentBinding.inflate(inflater, container, false)
        binding.titleText.text = getString(R.string.wass_confirm_confirm_waiting_title)
        binding.progressBar.setProgressTint(ContextCompat.getColor(requireContext(), ThemeResources.accentColor()))
        if (!ClientAuthenticationApiImplTwoScreen.getConfiguration().hasOrangeDesign()) {
            binding.logoImage.setImageResource(R.drawable.was_sdk_alternative_logo)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = ClientAuthenticationApiImplTwoScreen.getConfiguration()
        viewModel = ViewModelProvider(this, MobileConnectViewModelFactory(requireContext(), config, this))
            .get(MobileConnectViewModel::class.java)
        ssoModel = ViewModelProvider(requireActivity(), ConfirmationViewModelFactory(requireActivity(), config, requireActivity()))
            .get(ConfirmationViewModel::class.java)
        pwdModel = ViewModelProvider(this, PasswordViewModelFactory()).get(PasswordViewModel::class.java)

        val ssoParam = ssoModel.callback ?: return
        checkNetwork {
            viewModel.requestConfirmationMethod(ssoParam.token, ssoParam.contextID)
                .observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is AuthenticationResult.Loading -> binding.progressBar.show()
                        is AuthenticationResult.Success -> result.data?.let { openMethod(ssoParam.givenLogin, it) }
                        is AuthenticationResult.Error -> {
                            // No method: the session is ended as a failed confirmation, with the
                            // back end's message for the caller's listener.
                            pwdModel.publishResult(false, result.message.orEmpty())
                            pwdModel.updateAuthenticated(false)
                        }
                        else -> Unit
                    }
                }
        }
    }

    private fun openMethod(login: String, data: LowLevelConfirmationAuthenticationMethodData) {
        binding.progressBar.hide()
        if (data.method.equals(METHOD_MOBILE_CONNECT, ignoreCase = true)) {
            ConfirmationAuthenticationMobileConnectFragment.navigateToMobileConnect(
                requireActivity(), login, data.displayMsisdn.takeUnless { it.isNullOrEmpty() } ?: login
            )
        } else {
            ConfirmationAuthentPasswordFragment.navigateToConfirmation(requireActivity(), login)
        }
    }

    companion object {
        /** The method name with which the back end asks for a Mobile Connect confirmation. */
        const val METHOD_MOBILE_CONNECT = "mc"
    }
}
