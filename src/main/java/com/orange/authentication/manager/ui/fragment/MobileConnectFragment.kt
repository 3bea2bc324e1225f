/*
 * Shows the Mobile Connect login step, where the user can start Mobile Connect, fall back to
 * password login, or open a page to reset their code. onViewCreated reads the navigation arguments
 * and the configuration, fills in the login and avatar, and builds the ClientAuthenticationManager
 * that the start and restart buttons hand to AuthenticationLauncher. The manager reports back
 * through the listener callbacks: started and authentError redraw the screen through
 * applyVisibility, and the error and success callbacks show a dialog or set the model's
 * authenticated flag. startTime is set when a run starts, and each callback turns it into that
 * run's duration for analytics. VisibilityData holds which views show and what they say, and the
 * companion navigates into this screen.
 */
package com.orange.authentication.manager.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.manager.AuthenticationActions
import com.orange.authentication.manager.AuthenticationLauncher
import com.orange.authentication.manager.ClientAuthenticationManager
import com.orange.authentication.manager.NetworkChecker
import com.orange.authentication.manager.ErrorTracer
import com.orange.authentication.manager.LoginViewModel2
import com.orange.authentication.manager.LoginViewModelFactory
import com.orange.authentication.manager.PasswordViewModel
import com.orange.authentication.manager.PasswordViewModelFactory
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventKey
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventLoginType
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventMethode
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.MobileConnetAvailableApiListener
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.hideKeyboard
import com.orange.authentication.manager.navigateByDirections
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.tintByState
import com.orange.authentication.manager.trackEventWithBundle
import com.orange.authentication.manager.ui.AnalyticsEvent
import com.orange.authentication.manager.ui.fragment.webview.WebViewResetMc
import com.orange.authentication.manager.AnalyticsTracker
import com.orange.authentication.manager.MobileConnectBinding

/**
 * Login using Mobile Connect available
 */
open class MobileConnectFragment : WassupFragment(), MobileConnetAvailableApiListener,
    ClientAuthenticationApiListener {

    /**
     * Supplies login, mclogin, isRemember, isTablet and isEnforced, which are read only when a
     * configuration is available.
     */
    private val args: MobileConnectFragmentArgs by navArgs()

    // login Shared between login and mobile Connect
    var login: String = ""
        private set
    /**
     * These values are copied from the navigation arguments in onViewCreated and reused both for
     * the Mobile Connect run and for the fallback navigation.
     */
    private var isRemember = false
    /**
     * mcLogin is the identifier passed to ClientAuthenticationManager, and it is formatted into
     * the subheader and the status title; login itself goes to AuthenticationLauncher.
     */
    private var mcLogin: String = ""
    /**
     * Holds the login as shown on screen, which may be reformatted as an international number
     * while login stays unchanged.
     */
    private var displayLogin: String = ""

    /**
     * Stays null when no configuration is found, and then startMobileConnect does nothing.
     */
    private var mobileConnectProcess: ClientAuthenticationManager? = null

    /**
     * When true, applyVisibility always hides the classic button, and startMobileConnect picks an
     * enforced type.
     */
    private var isEnforced = false
    /**
     * binding is set in onCreateView and both models in onViewCreated, so click handlers and
     * callbacks must not run before these.
     */
    lateinit var binding: MobileConnectBinding
    lateinit var model: PasswordViewModel
    lateinit var avatarModel: LoginViewModel2

    // Use this member to know if the no_cookie param was send to url
    private var isNoCookie = false

    // Start time of the Mobile Connect process, used to compute its duration
    var startTime = 0L

    /**
     * Both availability callbacks do nothing on this screen.
     */
    override fun available(displayName: String) {}

    override fun unavailable(err: ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData) {}

    override val backEvent = EventName.was_a2_osback
    /**
     * These are vars because onMobileConnectClick switches them from the a2 screen events to the
     * a3 ones once the user starts.
     */
    override var resumeEvent = EventName.was_a2_mc
    override var stopEvent = EventName.was_leave_a2_mc
    /**
     * Open so subclasses can track a different event when the code page is opened.
     */
    open val codeLostEvent = EventName.was_a2_mc_codeoublie

    /**
     * The login button and the classic button both lead to the same password fallback.
     */
    private fun onFallbackPasswordClick(v: View) {
        onFallbackClick()
    }

    private fun onForgotPasswordClick(v: View) {
        onFallbackClick()
    }

    private fun onRestartClick(v: View) {
        onRestartAction()
    }

    private fun onStartClick(v: View) {
        onMobileConnectClick()
    }

    private fun onCodeConfClick(v: View) {
        // The event is tracked even when no URL is configured. The page opens only for a non-empty
        // URL, from inside the checkNetwork block.
        sendAnalyticsEvent(codeLostEvent)
        val url = model.config?.mobileConnectConfiguration?.url.orEmpty()
        if (!TextUtils.isEmpty(url)) {
            checkNetwork {
                WebViewResetMc.openPage(requireActivity(), url)
            }
        }
    }

    /**
     * On limited devices the code-conf and lost buttons show these information dialogs instead of
     * opening the web page.
     */
    private fun onCodeConfRequestClick(v: View) {
        showNoCodeDialog()
    }

    private fun onLostCodeClick(v: View) {
        showNoLostDialog()
    }

    /**
     * Resets the authenticated state and hides the keyboard
     */
    private fun showAvatarPlaceholder() {
        model.updateAuthenticated(false)
        hideKeyboard()
    }

    private fun navigateToFallback() {
        // The switch to password login is traced as a user cancellation of Mobile Connect, with
        // the login, before navigating.
        ErrorTracer.traceError(
            ClientAuthenticationApiErrorData.UserCancellation(
                ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_MC
            ), login
        )

        AnalyticsTracker.getInstance()
            .setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isUserCancelMc.value)

        // The password screen receives the same login, remember, enforcement and no-cookie flags,
        // and the literal false as its fourth argument.
        val directions = MobileConnectFragmentDirections.actionMcFragmentToPasswordFragment(
            login,
            isRemember,
            isEnforced,
            false,
            isNoCookie
        )

        // The controller is looked up on the activity's nav_wassup_host rather than from this
        // fragment.
        val navCtrl = requireActivity().findNavController(R.id.nav_wassup_host)
        navCtrl.navigateByDirections(directions)
    }

    private fun navigateToExtraProcess() {
        // Navigates up only when the configuration has an extra process; otherwise the screen
        // stays where it is.
        model.config?.extraProcess ?: return
        val navCtrl = requireActivity().findNavController(R.id.nav_wassup_host)
        navCtrl.navigateUp()
    }

    /**
     * Builds the initial focus cycle start, then lost, then classic, then back to start, so up and
     * down keys wrap around.
     */
    private fun setupFocusChain() {
        binding.startButton.requestFocus()
        binding.startButton.nextFocusUpId = binding.classicButton.id
        binding.startButton.nextFocusDownId = binding.lostButton.id

        binding.lostButton.nextFocusUpId = binding.startButton.id
        binding.lostButton.nextFocusDownId = binding.classicButton.id

        binding.classicButton.nextFocusUpId = binding.lostButton.id
        binding.classicButton.nextFocusDownId = binding.startButton.id
    }

    private fun showNoCodeDialog() {
        val title = getString(R.string.wass_no_mc_code_conf_title)
        val msg = getString(R.string.wass_no_mc_code_conf_msg)
        showDialog(
            WasSimpleDialogFragment.newDialog(title, msg),
            "fragment_no_mc_code_conf"
        )
    }

    private fun showNoLostDialog() {
        val title = getString(R.string.wass_no_mc_lost_title)
        val msg = getString(R.string.wass_no_mc_lost_msg)
        showDialog(
            WasSimpleDialogFragment.newDialog(title, msg),
            "fragment_no_mc_lost"
        )
    }

    /**
     * Picks the first visible button in the order login, restart, code-conf, classic, focuses it,
     * and links it to the other visible buttons. A single remaining button points up and down to
     * itself.
     */
    private fun updateFocus() {

        fun Int.isVisible(): Boolean {
            return this == View.VISIBLE
        }

        when {
            binding.loginButton.visibility.isVisible() -> {
                binding.loginButton.requestFocus()
                binding.loginButton.nextFocusUpId = binding.loginButton.id
                binding.loginButton.nextFocusDownId = binding.loginButton.id
            }
            binding.restartButton.visibility.isVisible() -> {
                binding.restartButton.requestFocus()
                // In the restart state the cycle is restart, code-conf, classic, back to restart.
                binding.restartButton.nextFocusUpId = binding.classicButton.id
                binding.restartButton.nextFocusDownId = binding.codeConfButton.id

                binding.codeConfButton.nextFocusUpId = binding.restartButton.id
                binding.codeConfButton.nextFocusDownId = binding.classicButton.id

                binding.classicButton.nextFocusUpId = binding.codeConfButton.id
                binding.classicButton.nextFocusDownId = binding.restartButton.id
            }
            binding.codeConfButton.visibility.isVisible() -> {
                binding.codeConfButton.requestFocus()
                binding.codeConfButton.nextFocusUpId = binding.classicButton.id
                binding.codeConfButton.nextFocusDownId = binding.classicButton.id

                binding.classicButton.nextFocusUpId = binding.codeConfButton.id
                binding.classicButton.nextFocusDownId = binding.codeConfButton.id
            }
            else -> {
                binding.classicButton.requestFocus()
                binding.classicButton.nextFocusUpId = binding.classicButton.id
                binding.classicButton.nextFocusDownId = binding.classicButton.id
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MobileConnectBinding.inflate(inflater, container, false)
        // Clearing the transformation method shows the button text as written, with no transform
        // such as all caps.
        binding.classicButton.transformationMethod = null
        binding.lostButton.transformationMethod = null

        val themeResolver = ThemeResources.Companion
        binding.avatar.setImageResource(themeResolver.avatarIcon())

        // The code-conf and lost buttons get their listeners later in onViewCreated, because those
        // depend on the device type.
        binding.loginButton.setOnClickListener { onFallbackPasswordClick(it) }
        binding.classicButton.setOnClickListener { onForgotPasswordClick(it) }
        binding.restartButton.setOnClickListener { onRestartClick(it) }
        binding.startButton.setOnClickListener { onStartClick(it) }

        // Classic and lost are styled as secondary buttons and the other four as primary.
        themeResolver.styleSecondaryButton(binding.classicButton, requireContext())
        themeResolver.styleSecondaryButton(binding.lostButton, requireContext())
        themeResolver.stylePrimaryButton(binding.restartButton, requireContext())
        themeResolver.stylePrimaryButton(binding.loginButton, requireContext())
        themeResolver.stylePrimaryButton(binding.codeConfButton, requireContext())
        themeResolver.stylePrimaryButton(binding.startButton, requireContext())

        hideKeyboard()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to this fragment, and the avatar model gets the fragment
        // itself as a listener.
        model = ViewModelProvider(this, PasswordViewModelFactory()).get(PasswordViewModel::class.java)
        avatarModel = ViewModelProvider(
            this,
            LoginViewModelFactory(
                requireContext(),
                ClientAuthenticationApiImplTwoScreen.getConfiguration(),
                this
            )
        ).get(LoginViewModel2::class.java)

        // A config kept by the view model is reused; otherwise it is fetched again.
        if (model.config == null) {
            model.config = ClientAuthenticationApiImplTwoScreen.getConfiguration()
        }

        // Without a configuration, the code-conf and lost buttons get no listener and
        // mobileConnectProcess stays null, so start and restart do nothing.
        if (model.config == null) {
            // No configuration available: report the error and stop here
            tag
            resources.getString(R.string.was_sdk_error_configuration)
            AnalyticsTracker.getInstance()
                .setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isNoConfiguration.value)
            // model.errorMessage here is whatever the model already held, because the login has
            // not been copied into it on this path.
            ErrorTracer.traceError(
                ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.NO_CONFIGURATION
                ), model.errorMessage
            )
            showAvatarPlaceholder()
        } else {
            login = args.login
            mcLogin = args.mclogin
            isRemember = args.isRemember
            // The tablet flag from the arguments is stored as the no-cookie flag, then passed to
            // the manager and to the password screen.
            isNoCookie = args.isTablet
            isEnforced = args.isEnforced
            displayLogin = login

            binding.loginText.text = login
            // errorMessage carries the login, and the avatar is then loaded with it. statusMessage
            // defaults to a password-cancel status.
            model.errorMessage = login
            model.statusMessage = ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_PWD.toString()

            // Only an email login gets the subheader, with mcLogin filled into its format string.
            if (LowLevelUtils.isEmail(login)) {
                binding.secuText.text =
                    String.format(getString(R.string.wass_mc_main_subheader_mail), mcLogin)
            }

            val codeConfListener = View.OnClickListener { onCodeConfClick(it) }
            // Limited devices get information dialogs, while other devices share one listener that
            // opens the configured code page.
            if (NetworkChecker.isLimitedDevice(requireContext())) {
                binding.codeConfButton.setOnClickListener { onCodeConfRequestClick(it) }
                binding.lostButton.setOnClickListener { onLostCodeClick(it) }
            } else {
                binding.codeConfButton.setOnClickListener(codeConfListener)
                binding.lostButton.setOnClickListener(codeConfListener)
            }

            // Shown while no avatar can be loaded
            val placeholder = {
                binding.avatar.tintByState(false, R.color.was_sdk_black)
            }

            // loadAvatar gets two callbacks: one loads the returned URL as a circular image,
            // clearing any tint first, and the other tints the default avatar black.
            model.errorMessage?.let { avatarLogin ->
                avatarModel.loadAvatar(avatarLogin, { url: String ->
                    binding.avatar.clearColorFilter()
                    Glide.with(binding.root)
                        .load(url)
                        .circleCrop()
                        .placeholder(ThemeResources.avatarIcon())
                        .into(binding.avatar)
                }, placeholder)
            }

            // The fragment is passed twice, since it implements both listener interfaces declared
            // on the class.
            mobileConnectProcess = ClientAuthenticationManager(
                model.config,
                requireContext(),
                this,
                this,
                mcLogin,
                isNoCookie,
                isRemember
            )

            // If the login's digits form a valid number for the country header, only the displayed
            // text is reformatted as an international number. login keeps its original form for
            // authentication and analytics.
            model.config?.let { config ->
                config.countryHeader?.let { countryHeader ->
                    if (LowLevelUtils.isMsisdn(
                            LowLevelUtils.phoneNumberWithNumeralOnly(login),
                            countryHeader
                        )
                    ) {
                        displayLogin =
                            LowLevelUtils.formatToInternationalMsisdnIfPhoneNumber(login, countryHeader)
                        binding.loginText.text = displayLogin
                    }
                }
                // When hasOrangeDesign() is false, the alternative logo replaces the default one.
                if (!config.hasOrangeDesign()) {
                    binding.mcLogo.setImageResource(R.drawable.was_sdk_alternative_logo)
                }
            }

            // The focus chain is set only on the configured path.
            setupFocusChain()
        }
    }

    /**
     * The order matters: the a2 stop event is sent before stopEvent is replaced, so leaving a2 is
     * tracked. Then the a3 events take over and the a3 resume event is sent before the run starts.
     */
    open fun onMobileConnectClick() {
        sendAnalyticsEvent(EventName.was_a2_mc_connect)
        sendAnalyticsEvent(stopEvent)
        resumeEvent = EventName.was_a3_mc
        stopEvent = EventName.was_leave_a3_mc
        sendAnalyticsEvent(resumeEvent)
        startMobileConnect()
    }

    /**
     * Cancels any running Mobile Connect process, which may be null, before switching to password
     * login.
     */
    fun onFallbackClick() {
        AuthenticationActions.cancelAuthentication(mobileConnectProcess)
        sendAnalyticsEvent(EventName.was_a2_mc_fallbackmotdepasse)
        navigateToFallback()
    }

    /**
     * Unlike onMobileConnectClick, this leaves the resume and stop events as they are.
     */
    open fun onRestartAction() {
        sendAnalyticsEvent(EventName.was_a2_mc_connect)
        startMobileConnect()
    }

    override fun started() {
        // Waiting state: the title, message and info icon show, and restart, lost and classic are
        // visible. Code-conf, start and login are hidden, and classic is hidden too when enforced.
        applyVisibility(
            VisibilityData(
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                View.GONE,
                View.VISIBLE,
                getString(R.string.wass_mc_wait_title),
                R.string.wass_mc_wait_message,
                ThemeResources.infoIcon()
            )
        )
    }

    open fun startMobileConnect() {
        // The start time is reset on every run, so the callbacks measure only the latest run.
        if (mobileConnectProcess != null) {
            startTime = System.currentTimeMillis()
            val conf = ClientAuthenticationApiImplTwoScreen.getConfiguration()
            // The enforcement type is none when not enforced. When enforced, it is
            // enforcedwithcookie if the configuration has cookie enforcement, and enforcednocookie
            // otherwise.
            val type = if (!isEnforced) {
                LowLevelEnforcementType.none
            } else if (conf.hasEnforcementWithCookie()) {
                LowLevelEnforcementType.enforcedwithcookie
            } else {
                LowLevelEnforcementType.enforcednocookie
            }
            AuthenticationLauncher.loginWithMobileConnect(
                this,
                mobileConnectProcess!!,
                login,
                requireContext(),
                conf,
                isRemember,
                type
            )
        }
    }

    /** Implement method browser result callback from ClientAuthenticationApi class  */
    override fun OnAuthenticationError(error_msg: String?) {
        // To get the load time  for managed url
        val loadingTime = System.currentTimeMillis()
        // startTime now holds the elapsed time, not a timestamp. For example, a run started at
        // 1000 ms that fails at 4500 ms stores 3500.
        startTime = loadingTime - startTime

        val parameters = Bundle()
        parameters.putString(EventKey.identifiant.name, EventLoginType.msisdn.name)
        parameters.putString(
            EventKey.methode.name,
            ClientAuthenticationApiAnalyticsEvent.EventMethode.mobile_connect.name
        )
        parameters.putString(EventKey.delai_mc.name, startTime.toString())
        // The raw error text is tracked as the item name, with the identifier always reported as
        // msisdn.
        parameters.putString(EventKey.item_name.name, error_msg)
        parameters.putString(
            EventKey.status.name,
            ClientAuthenticationApiAnalyticsEvent.EventAuthenticationStatus.error.name
        )
        trackEventWithBundle(EventName.was_auth_error, parameters)

        // A null message gives a warning dialog with empty text.
        showDialog(
            WasSimpleDialogFragment.newWarningDialog(requireContext(), error_msg ?: ""),
            "mc_process_fail_tag"
        )
        model.updateAuthenticated(false)
    }

    /** Implement method browser result callback from ClientAuthenticationApi class  */
    override fun OnAuthenticationSuccess(orange_account_name: String?) {
        // To get the load time  for managed url
        val loadingTime = System.currentTimeMillis()
        // The same start-to-callback subtraction as in the error path, turning startTime into the
        // run's duration.
        startTime = loadingTime - startTime


        val intent: Intent = Intent()
        intent.putExtra(
            "EXTRA_AUTHENTICATION_ACCOUNT_SUCCESS",
            orange_account_name
        )

        // Track success MC
        val successParameters =
            AnalyticsEvent.EventParameters()
        successParameters.bundle.putString(EventKey.identifiant.name, EventLoginType.msisdn.name)
        successParameters.bundle.putString(
            EventKey.methode.name,
            ClientAuthenticationApiAnalyticsEvent.EventMethode.mobile_connect.name
        )
        successParameters.bundle.putString(EventKey.delai_mc.name, startTime.toString())

        hideKeyboard()
        // Marks the session authenticated before possibly navigating up to an extra process.
        model.updateAuthenticated(true)

        // Navigate to Extra process step if any
        navigateToExtraProcess()
    }


    /**
     * Tags any event with the login type, mail for an email login and msisdn otherwise, and with
     * the Mobile Connect method.
     */
    fun sendAnalyticsEvent(event: EventName) {
        val bundle = Bundle()

        // login type
        if (LowLevelUtils.isEmail(login)) {
            bundle.putString(EventKey.identifiant.name, EventLoginType.mail.name)
        } else {
            bundle.putString(EventKey.identifiant.name, EventLoginType.msisdn.name)
        }
        bundle.putString(EventKey.methode.name, EventMethode.mobile_connect.name)
        trackEventWithBundle(event, bundle)
    }

    // Apply visibility data to the fragment
    fun applyVisibility(data: VisibilityData) {
        // This changes the passed data itself, so the copy stored in the model also has classic
        // hidden.
        if (isEnforced) {
            // Hide the classic login button when enforced
            data.bClassic = View.GONE
        }

        model.visibilityData = data
        hideKeyboard()

        // Apply the potential result
        binding.codeConfButton.visibility = data.bCodeConf
        binding.startButton.visibility = data.bStart
        binding.restartButton.visibility = data.bRestart

        if (data.firstLine == View.VISIBLE) {
            // firstLineValue is used as a format string with mcLogin as its argument, and only
            // when the title is visible.
            binding.title.text = String.format(data.firstLineValue, mcLogin)
        }
        binding.title.visibility = data.firstLine

        // The icon follows the title's visibility, so an icon without a title is never shown.
        binding.icon.visibility = binding.title.visibility
        if (binding.icon.visibility == View.VISIBLE) {
            binding.icon.setImageResource(data.iconValue)
        }

        val themeResolver = ThemeResources.Companion
        // The background is picked by comparing against the alert, blocked and info icons. Any
        // other icon, including 0, leaves the previous background.
        if (data.iconValue == themeResolver.alertIcon()) {
            binding.infoBackground.setBackgroundResource(R.color.was_sdk_orange_mc_info_background)
        } else if (data.iconValue == themeResolver.blockedIcon()) {
            binding.infoBackground.setBackgroundResource(R.color.was_sdk_orange_mc_error_background)
        } else if (data.iconValue == themeResolver.infoIcon()) {
            binding.infoBackground.setBackgroundResource(R.color.was_sdk_orange_help_background)
        }

        binding.lostButton.visibility = data.bLost
        binding.loginButton.visibility = data.bLogin
        binding.classicButton.visibility = data.bClassic

        if (data.sndLine == View.VISIBLE) {
            binding.description.text = getString(data.sndLineValue)
        }
        binding.description.visibility = data.sndLine

        // The startButton visibility set above decides the event: an a2 event while start is
        // visible, an a3 event after the run has begun.
        val parameters = AnalyticsEvent.EventParameters()

        // a2_mc or a3_mc event depending on the start button visibility
        val event = if ((binding.startButton.visibility == View.VISIBLE)) {

            parameters.bundle.putString(EventKey.identifiant.name, EventLoginType.msisdn.name)
            parameters.bundle.putString(EventKey.version.name, "10.6.2-1")
            parameters.bundle.putString(
                EventKey.methode.name,
                ClientAuthenticationApiAnalyticsEvent.EventMethode.mobile_connect.name
            )
            AnalyticsEvent.A2McEvent(parameters)
        } else {

            parameters.bundle.putString(EventKey.identifiant.name, EventLoginType.msisdn.name)
            parameters.bundle.putString(EventKey.version.name, "10.6.2-1")
            parameters.bundle.putString(
                EventKey.methode.name,
                ClientAuthenticationApiAnalyticsEvent.EventMethode.mobile_connect.name
            )
            AnalyticsEvent.A3McEvent(parameters)
        }

        AnalyticsEvent.dispatcher.track(event, context)
        // Apply the data class values
        binding.root.invalidate()
        // Runs last because it reads the visibilities set above to choose the focused button.
        updateFocus()
    }

    override fun authentError(visibilityData: VisibilityData) {

        // To get the load time  for managed url
        val loadingTime = System.currentTimeMillis()
        // Turns startTime into the run's duration before the error state is drawn.
        startTime = loadingTime - startTime

        applyVisibility(visibilityData)
    }

    /**
     * Visibility of the Mobile Connect screen components and their texts
     */
    data class VisibilityData(
        val bCodeConf: Int = View.GONE,
        val bStart: Int = View.VISIBLE,
        val bRestart: Int = View.GONE,
        val firstLine: Int = View.GONE,
        val sndLine: Int = View.GONE,
        val bLost: Int = View.VISIBLE,
        val bLogin: Int = View.GONE,
        var bClassic: Int = View.VISIBLE,
        val firstLineValue: String = "",
        val sndLineValue: Int = 0,
        val iconValue: Int = 0
    ) {
        /**
         * An error or information state: its title and message are shown with the icon, the
         * confirm, cancel, restart and quit buttons as given, the start and lost buttons hidden.
         */
        constructor(
            visibilityConfirmButton: Int = View.GONE,
            visibilityCancelButton: Int = View.GONE,
            visibilityRestartButton: Int = View.GONE,
            visibilityQuitButton: Int = View.GONE,
            messageTitle: String,
            messageBody: Int,
            messageIcon: Int
        ) : this(
            bCodeConf = visibilityConfirmButton,
            bStart = View.GONE,
            bRestart = visibilityRestartButton,
            firstLine = View.VISIBLE,
            sndLine = View.VISIBLE,
            bLost = View.GONE,
            bLogin = visibilityCancelButton,
            bClassic = visibilityQuitButton,
            firstLineValue = messageTitle,
            sndLineValue = messageBody,
            iconValue = messageIcon
        )
    }

    /**
     * Navigation into this screen from the login or SSO account screens.
     */
    companion object {
        /**
         * Method used to navigate to the login screen if necessary
         */
        fun navigateToLogin(
            activity: AppCompatActivity,
            login: String,
            mcLogin: String,
            isRemember: Boolean,
            isEnforcement: Boolean
        ) {
            // The tablet flag becomes isTablet in the arguments, and onViewCreated then stores it
            // as the no-cookie flag.
            val tabletMode = ClientAuthenticationApiImplTwoScreen.isTabletDevice(activity)
            val navCtrl = Navigation.findNavController(activity, R.id.nav_wassup_host)
            val directions = LoginFragmentDirections.actionLoginFragmentToMcFragment(
                login,
                mcLogin,
                isRemember,
                isEnforced = isEnforcement,
                isTablet = tabletMode
            )
            // The login-screen directions are built first, but when the current destination is the
            // SSO fragment, the SSO directions with the same arguments are used instead.
            val destination = navCtrl.currentDestination
            // If we come from the sso_account_fragment, navigate this way !
            navCtrl.navigateByDirections(if (destination?.id == R.id.was_sso_fragment) {
                SsoAccountListFragmentDirections.actionToMcFragment(
                        login,
                        mcLogin,
                        isRemember,
                        isEnforced = isEnforcement,
                        isTablet = tabletMode
                    )
            } else {
                directions
            }
            )
        }
    }

}
