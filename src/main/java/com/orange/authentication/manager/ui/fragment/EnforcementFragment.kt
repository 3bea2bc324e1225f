package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.ConfirmationViewModel
import com.orange.authentication.manager.ConfirmationViewModelFactory
import com.orange.authentication.manager.EnforcementFragmentBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.trackEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen

/**
 * The re-authentication screen opened by signInEnforcement: it shows the account given by the
 * caller (WassupActivity keeps it as the enforcement message of the configuration) and signs it in
 * again as an enforced login.
 */
class EnforcementFragment : WassupFragment() {
    override val backEvent: EventName = EventName.was_reauthent_bback

    lateinit var binding: EnforcementFragmentBinding
    lateinit var model: ConfirmationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EnforcementFragmentBinding.inflate(inflater, container, false)
        val conf = ClientAuthenticationApiImplTwoScreen.getConfiguration()
        model = ViewModelProvider(requireActivity(), ConfirmationViewModelFactory(requireActivity(), conf, requireActivity()))
            .get(ConfirmationViewModel::class.java)

        val login = model.getEnforcementMessage()
        binding.titleText.text = getString(R.string.wass_login_form_enterlogin, conf.accountType.orEmpty())
        binding.loginText.text = login
        if (!conf.hasOrangeDesign()) {
            binding.logoImage.setImageResource(R.drawable.was_sdk_alternative_logo)
        }
        ThemeResources.stylePrimaryButton(binding.resumeButton, requireContext())
        binding.resumeButton.isEnabled = login.isNotEmpty()
        binding.resumeButton.setOnClickListener {
            trackEvent(EventName.was_reauth1_bmotdepasse)
            checkNetwork {
                // The stored account is signed in again through the enforced route of the flow.
                model.pendingLogin = login
                model.loginStoredAccount()
            }
        }
        model.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) showWaitDialog() else hideWaitDialog()
        }
        return binding.root
    }
}
