/*
 * Shows the second sign-in step, where the user types a password for a login passed in the
 * navigation arguments, and relays the outcome through the ClientAuthenticationApiListener
 * callbacks. onCreate reads the configuration and the arguments into PasswordViewModel, and
 * cancels at once if either is missing. onCreateView binds the views and wires their listeners to
 * companion handlers that take the fragment as a parameter. Those handlers, the confirm button and
 * the keyboard action all lead into submitPassword, which records analytics and starts the
 * password check. Success and error return through OnAuthenticationSuccess and
 * OnAuthenticationError, and success and cancel both end in navigateToExtraProcess.
 */
package com.orange.authentication.manager.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.orange.authentication.manager.AnalyticsTracker
import com.orange.authentication.manager.AuthenticationManager
import com.orange.authentication.manager.BiometricSupport
import com.orange.authentication.manager.ClientAuthenticationManager
import com.orange.authentication.manager.ErrorTracer
import com.orange.authentication.manager.FragmentPasswordBinding
import com.orange.authentication.manager.LoginViewModel2
import com.orange.authentication.manager.LoginViewModelFactory
import com.orange.authentication.manager.NetworkChecker
import com.orange.authentication.manager.PasswordValidator
import com.orange.authentication.manager.PasswordViewModel
import com.orange.authentication.manager.PasswordViewModelFactory
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.ViewFadeAnimations
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.hideKeyboard
import com.orange.authentication.manager.navigateByDirections
import com.orange.authentication.manager.navigateByDirectionsWithOptions
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.tintByState
import com.orange.authentication.manager.trackEvent
import com.orange.authentication.manager.trackEventWithBundle
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventKey
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventWidgetStatus
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.HighLevelError
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.UserCancellation
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.UserCancellationData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ui.AnalyticsEvent
import com.orange.authentication.manager.ui.AnalyticsEvent.A2BackEvent
import com.orange.authentication.manager.ui.AnalyticsEvent.A2FieldErrorEvent
import com.orange.authentication.manager.ui.AnalyticsEvent.A2FingerprintEvent
import com.orange.authentication.manager.ui.AnalyticsEvent.A2IdentifierEvent
import com.orange.authentication.manager.ui.AnalyticsEvent.EventParameters
import com.orange.authentication.manager.ui.AnalyticsEvent.LeaveAppEvent
import com.orange.authentication.manager.ui.PasswordEditText
import com.orange.authentication.manager.ui.fragment.webview.WebViewForgottenPassword

import androidx.navigation.NavOptions

/**
 * This is the password screen where user enters the password
 */
open class PasswordFragment : WassupFragment(), ClientAuthenticationApiListener {
    override val backEvent: EventName = EventName.was_a2_osback
    override val resumeEvent: EventName = EventName.was_a2
    override val stopEvent: EventName = EventName.was_leave_a2
    /**
     * Subclasses can override this; onEndIconTouch reports the show-password toggle under whatever
     * name it holds.
     */
    open val showPasswordEventName: EventName = EventName.was_a2_baffichermdp

    /**
     * pwdModel and avatarModel are assigned in onCreate, and the view fields below are assigned in
     * onCreateView. Reading a view field before onCreateView has run throws, and so does reading
     * one when onCreateView returned early for a missing configuration.
     */
    protected lateinit var pwdModel: PasswordViewModel
    protected lateinit var avatarModel: LoginViewModel2
    protected lateinit var binding: FragmentPasswordBinding
    private lateinit var fp: SwitchCompat
    lateinit var passwordLayout: TextInputLayout
    private lateinit var errorText: AppCompatTextView
    private lateinit var log: TextView
    private lateinit var logo: ImageView
    private lateinit var editPwd: PasswordEditText

    /**
     * Keeps keyboard and D-pad focus order in step with the confirm button's state. When the
     * button is enabled (text present), moving down from the field goes to confirm. When it is
     * disabled, focus skips it and goes to the forgotten-password button. The end icon is looked
     * up through the activity and may be absent, so its links are set only when it is found.
     */
    private fun updateFocusChain(withConfirmButtonEnable: Boolean) {
        val endIconView = activity?.findViewById<View>(R.id.text_input_end_icon)
        endIconView?.nextFocusUpId = binding.lostButton.id
        if (withConfirmButtonEnable) {
            binding.passwordEdit.nextFocusDownId = binding.confirmButton.id
            binding.lostButton.nextFocusUpId = binding.confirmButton.id
            endIconView?.nextFocusDownId = binding.confirmButton.id
        } else {
            binding.passwordEdit.nextFocusDownId = binding.lostButton.id
            binding.lostButton.nextFocusUpId = binding.passwordEdit.id
            endIconView?.nextFocusDownId = binding.lostButton.id
        }
    }

    /**
     * Puts the field back into its no-error state. onCreateView sets the same values at startup,
     * so the text watcher and onEditTouch restore exactly the initial look.
     */
    private fun clearError() {
        passwordLayout.error = null
        passwordLayout.isErrorEnabled = false
        errorText.text = " "
        errorText.visibility = View.GONE
    }

    /**
     * Used by onForgotPasswordClick when NetworkChecker reports a limited device, in place of
     * opening the web page.
     */
    private fun showNoLostDialog() {
        val title = getString(R.string.wass_no_lost_title)
        val msg = getString(R.string.wass_no_lost_msg)
        showDialog(WasSimpleDialogFragment.newDialog(title, msg), "fragment_no_lostn")
    }

    /**
     * The callback may arrive on any thread, so the authenticated flag is set right away and the
     * view changes are posted to the UI thread.
     */
    override fun OnAuthenticationError(error_msg: String?) {
        pwdModel.updateAuthenticated(false)
        requireActivity().runOnUiThread { this.showLoginError(error_msg) }
    }

    /*
     * Handle login error in ui
     */
    private fun showLoginError(pErrorMsg: String?) {
        // The message is compared with the wass_password_error_invalid resource string. If it
        // matches, the error appears inline under the field and an A2 field-error event is sent
        // with the message. Any other message, or a null one (compared as ""), goes to a dialog
        // with an empty title instead.
        checkNetwork {
            val notInternet = getString(R.string.wass_password_error_invalid)
            if (notInternet.contentEquals(pErrorMsg ?: "")) {
                val parameter = EventParameters()
                parameter.bundle.putString(EventKey.item_name.name, pErrorMsg)
                AnalyticsEvent.dispatch(
                    A2FieldErrorEvent(parameter),
                    requireContext()
                )
                // A single space turns on the layout's error state without putting text there. The
                // visible message goes into errorText, and the layout's second child, when there
                // are exactly two, is hidden.
                this@PasswordFragment.passwordLayout.error = " "
                this@PasswordFragment.passwordLayout.isErrorEnabled = true
                if (this@PasswordFragment.passwordLayout.childCount == 2) {
                    this@PasswordFragment.passwordLayout.getChildAt(1).visibility = View.GONE
                }
                this@PasswordFragment.passwordLayout.typeface = Typeface.DEFAULT_BOLD
                this@PasswordFragment.errorText.text = pErrorMsg
                this@PasswordFragment.errorText.visibility = View.VISIBLE
            } else {
                val dialog = WasSimpleDialogFragment.newDialog("", pErrorMsg ?: "")
                showDialog(dialog, "authenticate_with_pwd_fail_tag")
            }
        }
    }

    /**
     * The keyboard is hidden and a leave event naming the was_a2 screen is sent before the flag is
     * set and navigation runs.
     */
    override fun OnAuthenticationSuccess(orange_account_name: String) {
        hideKeyboard()
        val parameters = EventParameters()
        parameters.bundle.putString(EventKey.screen_name.name, EventName.was_a2.name)
        AnalyticsEvent.dispatch(LeaveAppEvent(parameters), requireContext())
        AnalyticsTracker.getInstance().endPasswordInteraction()
        pwdModel.updateAuthenticated(true)
        navigateToExtraProcess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = PasswordViewModelFactory()
        // Both models are scoped to this fragment. The avatar model's factory also receives this
        // fragment.
        pwdModel  = ViewModelProvider(this, factory).get(PasswordViewModel::class.java)
        avatarModel = ViewModelProvider(
            this,
            LoginViewModelFactory(requireContext(), ClientAuthenticationApiImplTwoScreen.getConfiguration(), this)
        ).get(LoginViewModel2::class.java)
        // A configuration already held by the model is kept. Only a missing one is fetched again
        // from ClientAuthenticationApiImplTwoScreen.
        if (pwdModel.config == null) {
            pwdModel.config = ClientAuthenticationApiImplTwoScreen.getConfiguration()
        }
        if (pwdModel.config == null) {
            tag
            resources.getString(R.string.was_sdk_error_configuration)
            // With no configuration the fragment traces a NO_CONFIGURATION error, cancels and
            // returns. In that case FLAG_SECURE is not set and no arguments are read.
            val noConfiguration = HighLevelAuthenticationApiErrorData.NO_CONFIGURATION
            AnalyticsTracker.getInstance().setUserCancelOrError(FeatureEventValue.isNoConfiguration.value)
            val error: ClientAuthenticationApiErrorData =
                HighLevelError(noConfiguration)
            ErrorTracer.traceError(error, pwdModel.errorMessage)
            cancelAuthentication()
            return
        } else {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
            // password is on screen.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // errorMessage is filled from the "login" argument, and it is the value used as the login
        // everywhere below.
        pwdModel.errorMessage = arguments?.getString("login")
        pwdModel.statusMessage = UserCancellationData.USER_CANCEL_PWD.toString()
        // TextUtils.isEmpty is true for both null and "". An empty login traces an error and
        // cancels, but does not return, so the flags below are still read.
        if (TextUtils.isEmpty(pwdModel.errorMessage)) {
            val empty = HighLevelAuthenticationApiErrorData.EMPTY_LOGIN_IN_PWD
            AnalyticsTracker.getInstance().setUserCancelOrError(FeatureEventValue.isEmptyLoginInPasswordActivity.value)
            val error: ClientAuthenticationApiErrorData =
                HighLevelError(empty)
            ErrorTracer.traceError(error, pwdModel.errorMessage)
            this.cancelAuthentication()
        } else {
            // Parentheses are removed from the login, so "(user@x)" becomes "user@x".
            val regex = Regex("[()]")
            val errorMessage = pwdModel.errorMessage
            pwdModel.errorMessage = errorMessage?.replace(regex, "")
        }
        // Each flag defaults to false when the argument is missing: locked comes from isTablet,
        // cancelled from isRemember and enabled from isEnforced.
        pwdModel.setLocked(arguments?.getBoolean("isTablet", false) ?: false)
        pwdModel.setCancelled(arguments?.getBoolean("isRemember", false) ?: false)
        pwdModel.setEnabled(arguments?.getBoolean("isEnforced", false) ?: false)
        AnalyticsTracker.getInstance().resetPasswordTiming()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPasswordBinding.inflate(inflater, container, false)
        // Without a configuration no views are bound or wired; onCreate has already started
        // cancellation.
        if (pwdModel.config == null) {
            return binding.root
        }
        binding.passwordEdit.requestFocus()
        fp = binding.fingerprintSwitch
        fp.setOnClickListener { onFingerprintToggle(this, it) }
        // The switch is considered only when the device supports biometrics and the cancelled
        // flag, set from isRemember, is on. It is made visible only if fingerprint is also
        // available for this login. Inside this branch it is checked even when hidden, and
        // submitPassword passes that checked state on.
        if (BiometricSupport.isAvailable(requireContext()) && pwdModel.isCancelled()) {
            if (AuthenticationManager.isFingerPrintAvailable(
                    pwdModel.config!!,
                    pwdModel.errorMessage, requireContext()
                )
            ) {
                fp.visibility = View.VISIBLE
            } else {
                fp.visibility = View.GONE
            }
            fp.isChecked = true
        } else {
            fp.visibility = View.GONE
            fp.isChecked = false
        }
        passwordLayout = binding.passwordInput
        passwordLayout.error = null
        passwordLayout.isErrorEnabled = false
        errorText = binding.errorText
        errorText.text = " "
        errorText.visibility = View.GONE
        log = binding.givenLogin
        log.text = pwdModel.errorMessage
        log.contentDescription =
            resources.getString(R.string.wass_accessibility_password_for_account) + " " + pwdModel.errorMessage
        val confirmBtn = binding.confirmButton
        // The button stays disabled until the text watcher sees at least one character.
        confirmBtn.isEnabled = false
        // This is non-null here because the view returns early above when there is no config.
        val config = pwdModel.config!!
        // When the configuration reports no such design, the button and logo use the alternative
        // resources.
        if (!config.hasOrangeDesign()) {
            confirmBtn.setBackgroundResource(R.drawable.was_sdk_alternative_special_btn_selector)
        }
        confirmBtn.setOnClickListener { onConfirmClick(this, it) }
        // A touch listener on the end icon only records the show-password toggle. It returns
        // false, so the icon still performs the toggle itself.
        binding.passwordInput.findViewById<View>(R.id.text_input_end_icon)
            ?.setOnTouchListener { v, e -> onEndIconTouch(this, v, e) }
        this.logo = binding.logo
        if (!config.hasOrangeDesign()) {
            logo.setImageResource(R.drawable.was_sdk_alternative_logo)
        }
        editPwd = binding.passwordEdit
        editPwd.typeface = Typeface.DEFAULT_BOLD
        editPwd.transformationMethod = PasswordTransformationMethod()
        // The block given here fades the logo back in and returns focus to the field.
        editPwd.setKeyCodeListeners {
            ViewFadeAnimations.fadeIn(this@PasswordFragment.logo)
            editPwd.requestFocus()
        }
        editPwd.addTextChangedListener(object : TextWatcher {
            // Every change records an interaction, counts a typing event, clears any shown error
            // and resets the layout typeface, which showLoginError set to bold. The button's
            // enabled state and the focus chain then follow whether the text is empty. For
            // example, deleting the last character disables confirm and sends focus down to the
            // lost button.
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int,
                count: Int
            ) {
                AnalyticsTracker.getInstance().recordInteractionPassword()
                AnalyticsTracker.getInstance().incrementNbTypingPassword()
                clearError()
                passwordLayout.typeface = Typeface.DEFAULT
                val hasText = s.isNotEmpty()
                confirmBtn.isEnabled = hasText
                updateFocusChain(hasText)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // Returning true only for IME_ACTION_NEXT lets the keyboard's next key submit, while other
        // actions fall through to default handling.
        editPwd.setOnEditorActionListener { v, i, e -> onEditorAction(this, v, i, e) }
        editPwd.setOnTouchListener { v, e -> onEditTouch(this, v, e) }
        val lostBtn = binding.lostButton
        lostBtn.setOnClickListener { onForgotPasswordClick(this, it) }
        // Clearing the transformation method shows the button label exactly as written.
        lostBtn.transformationMethod = null
        val device = ThemeResources
        device.styleForgottenButton(lostBtn, requireContext())
        device.stylePrimaryButton(confirmBtn, requireContext())

        // Passed to loadAvatar as the fallback; it tints the avatar view instead of loading an
        // image.
        val placeholder: () -> Unit = {
            binding.avatar.tintByState(false, R.color.was_sdk_black)
        }
        this.pwdModel.errorMessage?.let { login ->
            this.avatarModel.loadAvatar(
                login,
                { url: String ->
                    binding.avatar.clearColorFilter()
                    // The colour filter is cleared first so the loaded picture is not drawn with
                    // the placeholder tint.
                    Glide.with(binding.root)
                        .load(url)
                        .circleCrop()
                        .placeholder(ThemeResources.avatarIcon())
                        .into(binding.avatar)
                },
                placeholder
            )
        }
        // The keyboard is hidden here, and setupFocusOrder then gives the field focus without
        // showing the keyboard.
        hideKeyboard()
        setupFocusOrder()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home item is handled: it sends a back event, traces a user cancellation
        // and cancels. The superclass result is returned in every case.
        if (android.R.id.home == item.itemId) {
            val parameters = EventParameters()
            AnalyticsEvent.dispatch(A2BackEvent(parameters), requireContext())
            ErrorTracer.traceError(UserCancellation(UserCancellationData.USER_CANCEL_PWD), pwdModel.errorMessage)
            AnalyticsTracker.getInstance().setUserCancelOrError(FeatureEventValue.isUserCancelPassword.value)
            cancelAuthentication()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        sendScreenAnalytics()
    }

    /**
     * Before authenticating, one A2 identifier event describes the attempt. It records whether the
     * fingerprint switch is hidden, on or off, whether the text has lowercase, uppercase and
     * special characters, and its length. For "Abc1", for example, the length sent is "4". The
     * password passed on is null only when the edit text or its text is null. Fingerprint
     * availability is checked again here, and the config non-null assertion relies on onCreateView
     * having returned early when there was no configuration.
     */
    open fun submitPassword() {
        AnalyticsTracker.getInstance().recordInteractionPassword()
        AnalyticsTracker.getInstance().endTypingPassword()
        val parameters = EventParameters()
        if (fp.visibility != View.VISIBLE) {
            parameters.bundle.putString(EventKey.empreinte.name, EventWidgetStatus.not_display.name)
        } else {
            if (fp.isChecked) {
                parameters.bundle.putString(EventKey.empreinte.name, EventWidgetStatus.on.name)
            } else {
                parameters.bundle.putString(EventKey.empreinte.name, EventWidgetStatus.off.name)
            }
        }
        parameters.bundle.putString(
            EventKey.lower_case.name,
            PasswordValidator.toWidgetEventName(PasswordValidator.hasLowercase(passwordLayout.editText?.text.toString()))
        )
        parameters.bundle.putString(
            EventKey.upper_case.name,
            PasswordValidator.toWidgetEventName(PasswordValidator.hasUppercase(passwordLayout.editText?.text.toString()))
        )
        parameters.bundle.putString(
            EventKey.special_characters.name,
            PasswordValidator.toWidgetEventName(
                PasswordValidator.hasSpecialCharacter(passwordLayout.editText?.text.toString())
            )
        )
        parameters.bundle
            .putString(EventKey.number_of_characters.name, passwordLayout.editText?.text?.length.toString())
        AnalyticsEvent.dispatch(
            A2IdentifierEvent(parameters), requireContext()
        )
        ClientAuthenticationManager(
            pwdModel.config,
            context, this, pwdModel.isLocked(), pwdModel.errorMessage, passwordLayout.editText,
            null, pwdModel.isCancelled(), fp.isChecked
        ).authenticateWithPassword(
            if (passwordLayout.editText != null && passwordLayout.editText?.text != null) passwordLayout.editText?.text.toString() else null,
            AuthenticationManager.isFingerPrintAvailable(
                pwdModel.config!!,
                pwdModel.errorMessage, requireContext()
            ), pwdModel.isEnabled()
        )
    }

    /**
     * Ends the password step as not authenticated. It shares the ending of OnAuthenticationSuccess
     * except for the flag value.
     */
    fun cancelAuthentication() {
        pwdModel.updateAuthenticated(false)
        hideKeyboard()
        AnalyticsTracker.getInstance().endPasswordInteraction()
        navigateToExtraProcess()
    }

    /**
     * Navigation happens only when the configuration has an extraProcess; otherwise this does
     * nothing and the fragment stays where it is.
     */
    private fun navigateToExtraProcess() {
        if (pwdModel.config?.extraProcess != null) {
            Navigation.findNavController(
                requireActivity(),
                R.id.nav_wassup_host
            ).navigateUp()
        }
    }

    /**
     * Fixes the links that do not depend on the confirm state, then applies the disabled-confirm
     * chain to match the button's starting state.
     */
    private fun setupFocusOrder() {
        binding.passwordEdit.requestFocus()
        binding.passwordEdit.nextFocusUpId = binding.lostButton.id
        binding.lostButton.nextFocusDownId = binding.passwordEdit.id
        binding.confirmButton.nextFocusDownId = binding.lostButton.id
        binding.confirmButton.nextFocusUpId = binding.passwordEdit.id
        updateFocusChain(false)
    }

    /**
     * Runs on every resume. With no configuration it traces the error and cancels again before any
     * binding field is touched. Otherwise it reports the login type from NetworkChecker and the
     * same three-state fingerprint status that submitPassword uses.
     */
    open fun sendScreenAnalytics() {
        if (pwdModel.config == null) {
            AnalyticsTracker.getInstance().setUserCancelOrError(FeatureEventValue.isNoConfiguration.value)
            ErrorTracer.traceError(HighLevelError(HighLevelAuthenticationApiErrorData.NO_CONFIGURATION), pwdModel.errorMessage)
            cancelAuthentication()
            return
        }
        val bundle = Bundle()
        bundle.putString(
            EventKey.identifiant.name,
            NetworkChecker.getLoginType(pwdModel.errorMessage)
        )
        if (binding.fingerprintSwitch.visibility != View.VISIBLE) {
            bundle.putString(EventKey.empreinte.name, EventWidgetStatus.not_display.name)
        } else {
            if (binding.fingerprintSwitch.isChecked) {
                bundle.putString(EventKey.empreinte.name, EventWidgetStatus.on.name)
            } else {
                bundle.putString(EventKey.empreinte.name, EventWidgetStatus.off.name)
            }
        }
        trackEventWithBundle(EventName.was_a2, bundle)
    }

    companion object {
        /**
         * Navigates with the directions matching the current destination
         * @param activity activity hosting the navigation
         */
        fun navigateToLogin(
            activity: FragmentActivity,
            login: String,
            isRemember: Boolean,
            isEnforcement: Boolean,
            isAnimated: Boolean = true
        ) {
            // Starts from the login-fragment action and swaps in the action that belongs to the
            // current destination; any other destination keeps the login action. Every action
            // receives false as its fourth argument and the tablet check as its fifth.
            val isTablet = ClientAuthenticationApiImplTwoScreen.isTabletDevice(activity)
            val navController = Navigation.findNavController(activity, R.id.nav_wassup_host)
            var loginDirections =
                LoginFragmentDirections.actionLoginFragmentToPasswordFragment(
                    login, isRemember, isEnforcement,
                    false, isTablet
                )
            when (navController.currentDestination?.id) {
                R.id.was_sso_fragment -> loginDirections =
                    SsoAccountListFragmentDirections.actionToPasswordFragment(
                        login, isRemember, isEnforcement,
                        false, isTablet
                    )

                R.id.was_enforcement_fragment -> loginDirections =
                    EnforcementFragmentDirections.actionEnforcement(
                        login, isRemember, isEnforcement,
                        false, isTablet
                    )

                R.id.was_mc_fragment -> loginDirections =
                    MobileConnectFragmentDirections.actionMcFragmentToPasswordFragment(
                        login,
                        isRemember,
                        isEnforcement,
                        false,
                        isTablet
                    )
            }
            // When isAnimated is false, the move uses explicit enter and exit animations instead
            // of the plain directions.
            if (isAnimated) {
                navController.navigateByDirections(loginDirections)
            } else {
                val option = NavOptions.Builder()
                option.setEnterAnim(R.anim.slide_out_right)
                option.setExitAnim(R.anim.slide_in_left)
                navController.navigateByDirectionsWithOptions(loginDirections, option.build())
            }
        }

        /**
         * The handlers below are companion functions, so they receive the fragment explicitly.
         * Being declared inside the class, they can still reach its private members such as fp and
         * clearError.
         */
        private fun onFingerprintToggle(fragment: PasswordFragment, view: View) {
            val parameters = EventParameters()
            if (fragment.fp.isChecked) {
                parameters.bundle.putString(
                    EventKey.empreinte.name,
                    EventWidgetStatus.on.name
                )
            } else {
                parameters.bundle.putString(
                    EventKey.empreinte.name,
                    EventWidgetStatus.off.name
                )
            }
            AnalyticsEvent.dispatch(
                A2FingerprintEvent(parameters), fragment.requireContext()
            )
        }

        /**
         * On ACTION_DOWN the button has not toggled yet, so the reported state is the inverse of
         * isChecked. An unchecked icon is reported as mdp_visible on. Returning false leaves the
         * touch to the button.
         */
        private fun onEndIconTouch(fragment: PasswordFragment, v: View?, e: MotionEvent): Boolean {
            val checkableImageButton = v as CheckableImageButton
            if (e.action == MotionEvent.ACTION_DOWN) {
                val bundle = Bundle()
                val willBeVisible = !checkableImageButton.isChecked
                bundle.putString(
                    EventKey.mdp_visible.name,
                    if (willBeVisible) EventWidgetStatus.on.name else EventWidgetStatus.off.name
                )
                fragment.trackEventWithBundle(fragment.showPasswordEventName, bundle)
            }
            return false
        }

        private fun onEditorAction(fragment: PasswordFragment, view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
            return if (i == EditorInfo.IME_ACTION_NEXT) {
                fragment.submitPassword()
                true
            } else false
        }

        /**
         * Limited devices get an explanatory dialog. Other devices track the event and, inside
         * checkNetwork, open the forgotten-password page with the current login, or "" when there
         * is none.
         */
        private fun onForgotPasswordClick(fragment: PasswordFragment, view: View) {
            if (NetworkChecker.isLimitedDevice(fragment.requireContext())) {
                fragment.showNoLostDialog()
            } else {
                fragment.trackEvent(EventName.was_a2_bmdpoublie)
                fragment.checkNetwork {
                    WebViewForgottenPassword.open(fragment.requireActivity(), "", fragment.pwdModel.errorMessage ?: "")
                }
            }
        }

        private fun onConfirmClick(fragment: PasswordFragment, v: View?) {
            fragment.submitPassword()
        }

        /**
         * A touch outside the field drops focus, and a press on it clears any shown error.
         * Returning false leaves normal editing behaviour in place.
         */
        private fun onEditTouch(fragment: PasswordFragment, view: View, motion: MotionEvent): Boolean {
            if (motion.action == MotionEvent.ACTION_OUTSIDE) {
                fragment.passwordLayout.clearFocus()
            } else if (motion.action == MotionEvent.ACTION_DOWN) {
                fragment.clearError()
            }
            return false
        }
    }
}
