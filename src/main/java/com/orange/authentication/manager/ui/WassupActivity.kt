/*
 * Hosts the sign-in screens in a navigation host and turns what they report into navigation,
 * dialogs and a final result for the caller. onCreate builds a ConfirmationViewModel and a
 * PasswordViewModel and copies intent extras into the first. It then observes the view-model
 * events, the password results and the account list; each account emission picks the start screen
 * again. A successful sign-in goes through startExtraProcess, which either finishes at once or
 * runs the configured extra process on a background thread. That thread's callbacks post messages
 * to a main-looper Handler, which finishes or shows a warning. Back and home presses go through
 * shouldHandleBack, reportUserCancellation and finishWithResult.
 */
package com.orange.authentication.manager.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfig
import com.orange.authentication.lowLevelApi.securitylib.api.RootCheckData
import com.orange.authentication.manager.R
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.dismissDialog
import com.orange.authentication.manager.hideKeyboard
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.ClientAuthenticationApiConfigurationImpl
import com.orange.authentication.manager.ErrorTracer
import com.orange.authentication.manager.FragmentDialogHelper
import com.orange.authentication.manager.ActionCallback
import com.orange.authentication.manager.AuthenticationFlow
import com.orange.authentication.manager.ConfirmationAuthentData
import com.orange.authentication.manager.PasswordViewModel
import com.orange.authentication.manager.PasswordViewModelFactory
import com.orange.authentication.manager.ConfirmationViewModel
import com.orange.authentication.manager.ConfirmationViewModelFactory
import com.orange.authentication.manager.AnalyticsTracker
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.SecurityCheckListener
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.highLevelApi.client.impl.PendingResultRegistry
import com.orange.authentication.manager.highLevelApi.client.impl.SecurityCheckImpl
import com.orange.authentication.manager.ui.fragment.MobileConnectFragment
import com.orange.authentication.manager.ui.fragment.PasswordFragment
import com.orange.authentication.manager.ui.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.ui.fragment.webview.WebViewForgottenPassword

/**
 * Implements the extra-process listener so that startExtraProcess can hand this activity to the
 * extra process as its callback target.
 */
open class WassupActivity : AppCompatActivity(), ClientAuthenticationApiExtraProcessListener  {

    /**
     * Rebuilt on every setupNavigation call, because the back-arrow setting decides which builder
     * form is used.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * every handler below relies on onCreate having run.
     */
    private lateinit var model: ConfirmationViewModel
    private lateinit var pwdModel: PasswordViewModel

    /**
     * Bound to the main looper so that onExtraProcessFail and onExtraProcessSuccess, which may be
     * called from ExtraProcessThread, touch dialogs and the model only on the UI thread.
     */
    private val extraProcessHandler = Handler(Looper.getMainLooper()) { msg ->
        handleExtraProcessMessage(msg)
    }

    companion object {

        /**
         * Lives in the companion, so it is shared by every instance of this activity rather than
         * kept per screen.
         */
        private var resumed = false
        fun isResumed() : Boolean { return resumed }

        /**
         * While true, the sign-in screens hand their events to the analytics listener.
         */
        var isAnalyticsEnabled = true


        /**
         * Holds only the night-mode bits of uiMode; onCreate overwrites it, and
         * onConfigurationChanged compares against it to detect a toggle.
         */
        private var currentUiMode = Configuration.UI_MODE_NIGHT_NO // init to any default
    }

    /**
     * Keeps the application context that checkSecurity passes in, so the analytics dispatch does
     * not hold on to the activity.
     */
    private class SecurityCheckCallback (private val context: Context) : SecurityCheckListener {
        override fun onSecurityChekDone(rootCheck : RootCheckData) {
            val params = AnalyticsEvent.EventParameters()
            val bundle = Bundle()
            // The root-check result is sent as its enum name under the root_check key.
            bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.root_check.name, rootCheck.name)
            params.bundle = bundle
            AnalyticsEvent.dispatch(AnalyticsEvent.RootCheckEvent(params), ctx = context)
        }

    }

    /**
     * Runs on every onResume with a fresh SecurityCheckImpl, so a root-check event can be
     * dispatched once per resume.
     */
    private fun checkSecurity(ctx : Context) {
        val impl = SecurityCheckImpl()
        impl.check(SecurityCheckCallback(ctx))
    }


    /**
     * Maps each view-model event to one reaction; any event type not listed is ignored.
     */
    private fun handleStatus(status: ConfirmationViewModel.AuthEvent) {
        val params = AnalyticsEvent.EventParameters()
        when(status.type) {
            ConfirmationViewModel.AuthEventType.AUTHENT_SSO_OK -> {
                // Setting ssoMessage matters later: finishWithResult sends any non-null ssoMessage
                // down finishConfirmation, so an SSO success ends with the listener callback.
                model.ssoMessage = status.accountName
                AnalyticsTracker.getInstance().notifyEndOfAuthenticationSession()
                startExtraProcess()
            }

            ConfirmationViewModel.AuthEventType.AUTHENT_SSO_KO -> {
                // The error text travels in the analytics bundle; a null errorMessage is stored as
                // a null string value.
                params.bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.item_name.name, status.errorMessage)
                AnalyticsEvent.dispatch(AnalyticsEvent.Reauth1ErrorEvent(params), ctx = applicationContext)

                if (status.accountName != null) {
                    // A non-null pendingLogin later makes finishWithResult write lastLogin and
                    // filterRule back into the shared configuration.
                    model.pendingLogin = status.accountName
                }

            }

            ConfirmationViewModel.AuthEventType.FIRST_CONNECT_OR_COMPROMISE_ACCOUNT -> {
                // Without an account name there is nothing to log in with, so the event is
                // dropped.
                val currentLogin = status.accountName ?: return
                checkNetwork(exec = {
                    PasswordFragment.navigateToLogin(
                        this, currentLogin,
                        model.rememberMe, model.staySignedIn, false
                    )

                    if (status.errorMessage != null) {
                        // A non-null errorMessage also opens the forgotten-password web view on
                        // top of the login screen, at status.location, for the same login.
                        hideKeyboard()
                        WebViewForgottenPassword.open(this, status.location, currentLogin)
                    }
                })

            }
            ConfirmationViewModel.AuthEventType.MC_UNAVALAIBLE -> {
                val accountName = status.accountName
                if (accountName != null) {
                    // Falls back to the password login screen, using the call form without the
                    // final flag that the first-connect branch passes.
                    PasswordFragment.navigateToLogin(
                        this, accountName,
                        model.rememberMe, model.staySignedIn,
                    )
                }
            }
            ConfirmationViewModel.AuthEventType.MC_AVALAIBLE -> {
                val login = status.accountName ?: return
                // Mobile-connect is possible, so the flow resumes with the LAST_SELECTION mode for
                // this login.
                MobileConnectFragment.navigateToLogin(
                    this, AuthenticationFlow.LAST_SELECTION, login,
                    model.rememberMe, model.staySignedIn
                )

            }
            // Shows the warning only when the event carries a message; a null message does
            // nothing.
            ConfirmationViewModel.AuthEventType.DATE -> status.errorMessage?.let {
                FragmentDialogHelper.showDialog(
                    this.supportFragmentManager,
                    WasSimpleDialogFragment.newWarningDialog(applicationContext = applicationContext, message = it),
                    "authenticate_with_pwd"
                )
            }
            else -> Unit
        }
    }


    /**
     * Order matters here. The confirmation path is checked first, then the activity result is set,
     * the saved login is restored, the listener is told, and only then does the activity finish.
     */
    private fun finishWithResult(isSuccessFullAuthentication : Boolean) {

        // a confirmation in progress is finished separately
        if (model.ssoMessage != null) {
            // For example, after an SSO success with account name "a", ssoMessage is "a", so the
            // listener is called here and setResult is skipped.
            finishConfirmation(isSuccessFullAuthentication)
            return
        }

        if (model.ssoEnabled)
            // A result is set only when the caller started this activity for a result, which
            // onCreate reads from the start_activity_for_result_mode extra.
            setResult(if (isSuccessFullAuthentication) RESULT_OK else RESULT_CANCELED)

        // Puts back the login and filter rule captured in onCreate, which undoes changes made to
        // the shared configuration during this session.
        if (model.pendingLogin != null && ClientAuthenticationApiImplTwoScreen.getConfiguration() != null) {
                ClientAuthenticationApiImplTwoScreen.getConfiguration().login = model.lastLogin
                ClientAuthenticationApiImplTwoScreen.getConfiguration().filterRule= model.filterRule
        }

        // Failure is not reported to the listener on this path; only a success that has
        // authentication data is.
        if (isSuccessFullAuthentication && model.listener != null && model.authenticationData != null) {
            model.listener?.OnAuthenticationSuccess(model.authenticationData)
        }

        // Cleared so that a later finish is not treated as a confirmation.
        model.ssoMessage = null
        AnalyticsTracker.getInstance().notifyEndOfAuthenticationSession()
        this.finish()
    }

    /**
     * The listener receives either the authentication data or the password model's status message;
     * with no listener, only the session end and finish happen.
     */
    private fun finishConfirmation(isSuccessFullAuthentication : Boolean) {
        val listener = model.listener
        if (listener != null) {
            if (isSuccessFullAuthentication)
                listener.OnAuthenticationSuccess(model.authenticationData)
            else
                listener.OnAuthenticationError(pwdModel.statusMessage)
        }

        model.ssoMessage = null
        AnalyticsTracker.getInstance().notifyEndOfAuthenticationSession()
        this.finish()
    }


    /**
     * Every success path ends here. With no extra process configured, the activity finishes at
     * once as a success.
     */
    fun startExtraProcess() {
        val extraProcess : ClientAuthenticationApiExtraProcess? = model.conf.extraProcess
        if (extraProcess != null) {
            // The tag is the one handleExtraProcessMessage dismisses, so the waiting dialog stays
            // up until the extra process reports back.
            showDialog(WasSimpleDialogFragment.newWaitingDialog(extraProcess.getMessageForProgresssBar()), tag = "extra_process_tag")
            ExtraProcessThread(extraProcess, this).start();
        }
        else
            finishWithResult(true)
    }


    /**
     * Runs the extra process off the UI thread; it keeps a reference to the activity until run
     * returns.
     */
    class ExtraProcessThread(private val process : ClientAuthenticationApiExtraProcess, private val activity: WassupActivity): Thread() {
        override fun run() {
            process.runExtraProcessOnAuthenticationSuccess(activity)
        }

    }

    /**
     * Dismisses the waiting dialog for every message. It returns true for the two codes posted by
     * the listener methods below and false otherwise, so unknown messages count as unhandled.
     */
    private fun handleExtraProcessMessage(msg: Message): Boolean {
        dismissDialog("extra_process_tag")
        return when (msg.what) {
            1 -> {
                // obj is set from a nullable String in onExtraProcessFail, so a null error is
                // shown as an empty message.
                val errorMessage = (msg.obj as String?).orEmpty()
                // Clearing ssoMessage keeps the activity open with the warning, and a later finish
                // takes the normal path instead of the confirmation path.
                model.ssoMessage = null
                showDialog(WasSimpleDialogFragment.newWarningDialog(applicationContext = applicationContext, message = errorMessage), tag = "extra_process_fail_tag")
                true
            }
            // Code 2 is posted by onExtraProcessSuccess and completes the sign-in as a success.
            2 -> {
                finishWithResult(true)
                true
            } // extra process success
            else -> false
        }
    }

    /**
     * May be called from the extra-process thread; only a message is posted here, and the work
     * happens on the main thread.
     */
    override fun onExtraProcessFail(error: String?) {
        val msg = extraProcessHandler.obtainMessage()
        msg.what = 1
        msg.obj = error
        extraProcessHandler.sendMessage(msg)

    }

    override fun onExtraProcessSuccess() {
        val msg = extraProcessHandler.obtainMessage()
        msg.what = 2
        msg.obj = null
        extraProcessHandler.sendMessage(msg)
    }


    /**
     * Called on every emission of model.accounts, so the start screen is chosen again each time the
     * accounts are (re)loaded.
     */
    private fun setupNavigation() {

        // determine the initial fragment
        val fragmentId = when {
            // Priority order: a confirmation callback wins over stay-signed-in. For example, with
            // both set, the confirmation fragment is shown.
            model.callback != null -> R.id.was_confirmation_fragment
            model.staySignedIn -> R.id.was_enforcement_fragment
            model.hasNoAccounts() -> R.id.was_login_fragment      // if no account, use login to get rid of SSO screen
            // With accounts present and no preset login, the SSO account screen is shown; a preset
            // login goes straight to the login screen.
            model.conf.login.isNullOrEmpty() -> R.id.was_sso_fragment
            else -> R.id.was_login_fragment
        }

       // Pops every entry so the chosen fragment becomes the only root; otherwise each accounts
       // emission would stack another start screen.
       while (navController.currentBackStackEntry != null) {
           navController.popBackStack()
       }  // clear

        navController.navigate(fragmentId, null);

        // With the back arrow visible, the builder gets no top-level destinations, so the up arrow
        // appears everywhere and falls back to onNavigateUp. Otherwise the graph's start
        // destination is top-level and up navigation falls back to false.
        val builder =
                    if (model.conf.isBackArrowVisible) {
                        AppBarConfiguration.Builder()
                            .setFallbackOnNavigateUpListener { onNavigateUp() }
                    } else {
                        AppBarConfiguration.Builder(navController.graph)
                            .setOpenableLayout(null)
                            .setFallbackOnNavigateUpListener(ReturnFalseFunction)
                    }


        appBarConfiguration = builder.build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
    }

    /**
     * Uses the default form title when the alternative title is null or empty.
     */
    private fun getToolbarTitle() : String = if(model.conf.alternativeTitle.isNullOrEmpty()) getString(R.string.wass_login_form_title)
                                             else model.conf.alternativeTitle

    // if night mode is toggled, notify the current displayed child fragment
    private fun refreshChildFragment() {
        // The primary navigation fragment is the nav host; its last child fragment is the screen
        // being shown, and it is notified only if it implements ActionCallback.
        val nh = supportFragmentManager.primaryNavigationFragment
        nh?.run {
          childFragmentManager.fragments.last()?.run {
               (this as? ActionCallback)?.execute()
           }
        }

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Masks out everything but the night bits, so other configuration changes such as rotation
        // do not refresh the fragment.
        val newMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (newMode != currentUiMode) {
            refreshChildFragment()
            currentUiMode = newMode
        }
    }


    /**
     * Fallback for up navigation that reports it was not handled.
     */
    private object ReturnFalseFunction: () -> Boolean {
        override fun invoke() = false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for these two request codes counts; the returned account name
        // goes into ssoMessage, and the flow then continues like an SSO success.
        if (resultCode == RESULT_OK && (requestCode == 2049 || requestCode == 2051)) {
            model.ssoMessage = data!!.getStringExtra("EXTRA_AUTHENTICATION_ACCOUNT_SUCCESS")
            startExtraProcess()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Records the starting night mode so the first onConfigurationChanged compares against the
        // real value.
        currentUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val config: ClientAuthenticationApiConfigurationImpl = ClientAuthenticationApiImplTwoScreen.getConfiguration()

        val factory = ConfirmationViewModelFactory(this,config,this)
        model = ViewModelProvider(this,factory).get(ConfirmationViewModel::class.java)



        // The alternative accent style is applied to the theme before setContentView, so the
        // layout inflates with it.
        if (!model.conf.hasOrangeDesign()) {
            AnalyticsTracker.getInstance().setTypeOfDesign(ClientAuthenticationApiTFFeatures.FeatureEventValue.typeOfDesign_SOSH.value)
            theme.applyStyle(R.style.was_sdk_alternative_color_accent, true);
        } else {
            AnalyticsTracker.getInstance().setTypeOfDesign(ClientAuthenticationApiTFFeatures.FeatureEventValue.typeOfDesign_ORANGE.value)
        }

        setContentView(R.layout.was_sdk_wassup_activity)

        val pwdViewModelFactory = PasswordViewModelFactory()
        pwdModel = ViewModelProvider(this,pwdViewModelFactory).get(PasswordViewModel::class.java)

        // A caller PID of -1 means no caller-registered listener. When a listener is found, it is
        // removed from the registry, so it is handed out only once.
        val  callerPid = intent.getIntExtra("CALLER_PID", -1);
        if (callerPid != -1)
        {
            // retrieve callback based on PID of caller if any
            model.listener = PendingResultRegistry.getListener(callerPid)
            if (model.listener != null) {
                PendingResultRegistry.removeListener(callerPid)
            }
        }


        // lastLogin and filterRule are snapshots of the configuration that finishWithResult
        // restores when pendingLogin is set.
        model.ssoEnabled =  this.intent.getBooleanExtra("start_activity_for_result_mode", false)
        model.currentLogin = intent.getStringExtra("login_lb_pulo") ?: ""
        model.lastLogin = model.conf.login
        model.filterRule = model.conf.filterRule


        var toolbar : Toolbar = findViewById<View>(R.id.was_sdk_toolbar) as Toolbar
        setSupportActionBar(toolbar)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_wassup_host) as NavHostFragment

        navController = navHostFragment.navController


        // Observers registered in onCreate receive values only once the activity starts, so every
        // intent-driven field below is set before the first setupNavigation.
        model.events.observe(this) { status -> handleStatus(status) }

        // init internal state from bundle
        intent.getStringExtra("login_enforced")?.run {
            // staySignedIn set here makes setupNavigation choose the enforcement screen.
            model.conf.enforcementMessage = this; model.staySignedIn = true
        }

        intent.getStringExtra("ca_login")?.run {
            // Missing token or context ID extras become empty strings; a non-null callback makes
            // the confirmation screen the start destination.
            model.callback = ConfirmationAuthentData( token = intent.getStringExtra("ca_coosses") ?: "" , contextID= intent.getStringExtra("ca_contextid") ?: "", givenLogin = this)
        }

        //set color for toolbar
        if (!model.conf.hasOrangeDesign()){
            val color = ContextCompat.getColor(
                applicationContext,
                R.color.was_sdk_toolbar_background_color_sosh
            )
            // The toolbar and status bar share one color; the system-bar flag is needed for
            // statusBarColor to take effect.
            toolbar.setBackgroundColor(color)
            //change the color status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color

        }

        // Intercept messages from standard modal password dialog
        pwdModel.getAuthenticated()
                .observe(this) {
                    // Ignores true values that arrive while a login is still in progress, so the
                    // extra process starts only once the login has finished.
                    authenticated -> if (authenticated && !PasswordViewModel.isLoggingIn()) {
                        model.ssoMessage = pwdModel.statusMessage
                        startExtraProcess()
                    }
                }

        pwdModel.getAuthSuccess().observe(this) {
            // Confirmation results are forwarded only once, as guarded by isEventsBlocked.
            isConfirmed -> if (!PasswordViewModel.isEventsBlocked()) {
                // A confirmation result ends the activity directly through finishConfirmation and
                // skips the extra process.
                model.ssoMessage = pwdModel.statusMessage
                finishConfirmation(isConfirmed)
            }
        }


        // The label set here is used by the action-bar setup from setupNavigation as the screen
        // title.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val title = when (destination.id) {
                R.id.was_login_fragment -> {
                    if (!model.hasNoAccounts() && model.conf.login.isNullOrEmpty()) {
                        // When the login screen is reached from the SSO screen, its label is left
                        // unchanged.
                        return@addOnDestinationChangedListener
                    }
                    getToolbarTitle()
                }
                R.id.was_firstconnection_fragment -> getString(R.string.wass_firstconnection_page_title)
                R.id.was_manage_fragment -> getString(R.string.wass_manage_sso_title)
                R.id.was_confirmation_mobileconnect_fragment,
                R.id.was_confirmation_password_fragment,
                R.id.was_confirmation_fragment -> getString(R.string.wass_confirm_confirm_waiting_title)
                else -> getToolbarTitle()
            }
            destination.label = title
        }


        // The list itself is unused; each emission only triggers a full reselection of the start
        // screen.
        model.accounts.observe(this) { list ->
            setupNavigation()
        }

        // Refreshes the remote backend configuration when the stored one has expired, passing the
        // inherited name and version; the version is passed as a string.
        val currentConfig = LowLevelBackendConfig.currentConfig
        if (currentConfig.isExpired) {
            currentConfig.configHandler.retrieveAndStoreRemoteConfig(applicationContext,
                model.conf.lowLevelAuthenticationConfiguration,
                currentConfig.inheritedConfigName, currentConfig.inheritedConfigVersion.toString(), null)
        }

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button acts like back on exit screens; everywhere else it hides the
        // keyboard and uses the default handling.
        if (android.R.id.home == item.itemId && shouldHandleBack()) {
            reportUserCancellation(onBackPressed = false)
            finishWithResult(false)  // not completed yet
            return true
        }

        hideKeyboard()
       return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }


    /**
     * Sets the shared resumed flag and repeats the root check on each return to the foreground.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        checkSecurity(applicationContext)
    }

    override fun onSupportNavigateUp(): Boolean {
        // If the nav controller cannot go up, the default up handling runs.
        return if (!navController.navigateUp()) {
            super.onSupportNavigateUp()
        } else
            true
    }

    override fun onBackPressed() {   // ON BACK BUTTON PRESSED
        // On exit screens back cancels the whole flow; elsewhere it pops to the previous screen.
        if (shouldHandleBack()) {
            reportUserCancellation(onBackPressed = true)
            finishWithResult(false)  // not completed yet
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Lists the screens where back leaves the flow. The login screen counts only when it is the
     * start screen, meaning no accounts or a preset login. For example, login with saved accounts
     * and no preset login returns false, so back returns to the SSO screen.
     */
    private fun shouldHandleBack(): Boolean {
        return (navController.currentDestination?.id == R.id.was_sso_fragment ||
                (navController.currentDestination?.id == R.id.was_login_fragment && model.hasNoAccounts()) ||
                (navController.currentDestination?.id == R.id.was_login_fragment && !model.conf.login.isNullOrEmpty()) ||
                (navController.currentDestination?.id == R.id.was_enforcement_fragment
                        || navController.currentDestination?.id == R.id.was_confirmation_mobileconnect_fragment
                        || navController.currentDestination?.id == R.id.was_confirmation_password_fragment
                        || navController.currentDestination?.id == R.id.was_confirmation_fragment))
    }


    private fun reportUserCancellation(onBackPressed: Boolean) {
        val params = AnalyticsEvent.EventParameters()
        // The two events tell the system back button apart from the toolbar arrow. Both cases also
        // trace a user-cancel error and set the tracker's cancel flag.
        AnalyticsEvent.dispatch(if (onBackPressed) AnalyticsEvent.A0OsBackEvent(params) else AnalyticsEvent.A0BackEvent(params), ctx = applicationContext)
        ErrorTracer.traceError(
            ClientAuthenticationApiErrorData.UserCancellation(ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_AUTHENTICATION),
            model.authenticationData
        )
        AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isUserCancelAuthentication.getValue());
    }

}
