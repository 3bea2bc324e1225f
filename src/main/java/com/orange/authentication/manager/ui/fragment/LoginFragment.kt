package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.orange.authentication.manager.ConfViewModelFactory
import com.orange.authentication.manager.ConfirmationViewModel
import com.orange.authentication.manager.ConfirmationViewModelFactory
import com.orange.authentication.manager.LoginFragmentBinding
import com.orange.authentication.manager.LoginViewModel
import com.orange.authentication.manager.LoginViewModel.LoginStatus
import com.orange.authentication.manager.LoginViewModel.StaySignedInState
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.hideKeyboard
import com.orange.authentication.manager.navigateByDirections
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.trackEvent
import com.orange.authentication.manager.trackEventWithBundle
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventKey
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventWidgetStatus
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ui.AnalyticsEvent
import com.orange.authentication.manager.ui.fragment.webview.WebViewNsru

/**
 * The login screen where the user enters the e-mail or phone number of the account; the shared
 * ConfirmationViewModel then checks Mobile Connect and the activity opens the next screen.
 */
class LoginFragment : WassupFragment() {
    override val backEvent: EventName = EventName.was_a1_osback
    override val resumeEvent: EventName = EventName.was_a1
    override val stopEvent: EventName = EventName.was_leave_a1

    lateinit var binding: LoginFragmentBinding
    lateinit var model: ConfirmationViewModel
    lateinit var loginModel: LoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoginFragmentBinding.inflate(inflater, container, false)
        val conf = ClientAuthenticationApiImplTwoScreen.getConfiguration()
        // Both models are scoped to the activity: the NSRU page posts the created login to the
        // same LoginViewModel, and WassupActivity observes the events of the same
        // ConfirmationViewModel.
        model = ViewModelProvider(requireActivity(), ConfirmationViewModelFactory(requireActivity(), conf, requireActivity()))
            .get(ConfirmationViewModel::class.java)
        loginModel = ViewModelProvider(requireActivity(), ConfViewModelFactory(conf))
            .get(LoginViewModel::class.java)

        binding.inputLayout.hint = conf.getFilterHint(requireContext())
        // The "other account" title is only shown when stored accounts exist.
        binding.bottomLayout.visibility = if (model.hasNoAccounts()) View.GONE else View.VISIBLE
        if (!conf.hasOrangeDesign()) {
            binding.logoImage.setImageResource(R.drawable.was_sdk_alternative_logo)
        }
        binding.firstButton.visibility = if (conf.hasFirstConnection()) View.VISIBLE else View.GONE
        binding.thirdButton.visibility = if (conf.nsruConfiguration?.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        ThemeResources.stylePrimaryButton(binding.secondButton, requireContext())
        ThemeResources.styleSecondaryButton(binding.firstButton, requireContext())
        ThemeResources.styleSecondaryButton(binding.thirdButton, requireContext())

        binding.loginEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearError()
                loginModel.setLoginValue(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.loginEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                onContinueClick()
                true
            } else false
        }
        // A login given by the configuration or by the caller fills the field.
        val givenLogin = loginModel.getConfigLogin().takeUnless { it.isNullOrEmpty() } ?: model.currentLogin
        if (!givenLogin.isNullOrEmpty()) {
            binding.loginEditText.setText(givenLogin)
        }

        binding.switchToggle.isChecked = model.shouldStaySignedInByDefault()
        binding.switchToggle.setOnCheckedChangeListener { _, isChecked -> onStaySignedInToggle(isChecked) }
        binding.secondButton.setOnClickListener { onContinueClick() }
        binding.firstButton.setOnClickListener {
            trackEvent(EventName.was_a1_premiere_connexion)
            NavHostFragment.findNavController(this)
                .navigateByDirections(LoginFragmentDirections.actionLoginFragmentToFirstFragment())
        }
        binding.thirdButton.setOnClickListener {
            trackEvent(EventName.was_a1_nsru)
            checkNetwork { WebViewNsru.open(requireActivity()) }
        }

        loginModel.getHasLogin().observe(viewLifecycleOwner) { hasLogin ->
            binding.secondButton.isEnabled = hasLogin
        }
        loginModel.getStaySignedInStatus().observe(viewLifecycleOwner) { state ->
            if (state == StaySignedInState.OFF && loginModel.shouldShowWarning()) {
                showDialog(
                    WasSimpleDialogFragment.newDialog(loginModel.getShortSessionWarningTitle(), loginModel.getShortSessionWarning()),
                    "short_session_warning"
                )
            }
        }
        // A login created on the account-creation page comes back here.
        loginModel.getLoginLiveData().observe(viewLifecycleOwner) { login ->
            binding.loginEditText.setText(login)
        }
        model.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) showWaitDialog() else hideWaitDialog()
        }
        binding.secondButton.isEnabled = loginModel.getLogin().isNotEmpty()
        return binding.root
    }

    private fun onStaySignedInToggle(isChecked: Boolean) {
        val parameters = AnalyticsEvent.EventParameters()
        parameters.bundle.putString(
            EventKey.rester_identifie.name,
            if (isChecked) EventWidgetStatus.on.name else EventWidgetStatus.off.name
        )
        AnalyticsEvent.dispatch(AnalyticsEvent.A1RestIdentifiedEvent(parameters), requireContext())
        loginModel.setStaySignedIn(isChecked)
    }

    private fun onContinueClick() {
        trackEvent(EventName.was_a1_bcontinuer)
        // The status is acted on here, once per click: WassupActivity rebuilds this screen while
        // the login runs, and a new view must not start it again.
        loginModel.updateLoginStatus()
        loginModel.getLoginStatus().value?.let { onLoginStatus(it) }
    }

    private fun onLoginStatus(status: LoginStatus) {
        when (status) {
            LoginStatus.LOGIN_OK -> {
                val login = loginModel.getLogin()
                hideKeyboard()
                checkNetwork {
                    model.currentLogin = login
                    model.loginAndRemember(login, binding.switchToggle.isChecked)
                }
            }
            LoginStatus.EMPTY, LoginStatus.NOT_LOGIN, LoginStatus.NOT_MSISDN -> showError(getString(status.getMessageRes()))
            LoginStatus.ASKING_VERSION -> showDialog(
                WasSimpleDialogFragment.newDialog("", getString(R.string.wass_login_version, loginModel.getConfiguration().lowLevelApiVersion)),
                "login_version"
            )
            else -> Unit
        }
    }

    private fun showError(message: String) {
        val bundle = Bundle()
        bundle.putString(EventKey.item_name.name, message)
        trackEventWithBundle(EventName.was_a1_champerreur, bundle)
        // As on the password screen, a single-space error only turns on the error style of the
        // field; the text itself goes under it.
        binding.inputLayout.error = " "
        binding.inputLayout.isErrorEnabled = true
        binding.subtitleText.text = message
        binding.subtitleText.visibility = View.VISIBLE
    }

    private fun clearError() {
        binding.inputLayout.error = null
        binding.inputLayout.isErrorEnabled = false
        binding.subtitleText.visibility = View.GONE
    }
}
