/*
 * Shows a fading logo screen, then decides where the app goes next: a deeplink target, a welcome
 * panel, authentication, or the home or legal screen. onCreate starts a remote config sync and an
 * optional install-referrer lookup, and onResume starts the routing. Each route is posted on a
 * main-looper handler and delayed so the splash stays up at least timeoutMillis after onCreate.
 * When a session exists but no contracts are cached, a contracts load and a contact check run side
 * by side, and two flags make home launch only after both report. onDestroy unregisters the sync
 * listener, closes the referrer client and drops every pending runnable.
 */
package com.orange.care.core.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ForegroundTracker
import app.common3.PreferencesUtils
import app.common3.hide
import app.contract.AppOrigin
import app.core.resources.AbstractCoreSettings
import app.core.resources.LayoutIds
import app.core.resources.SpeedTestHolder
import app.core.resources.ViewIds
import app.resources.ElneTraProvider
import bus.BusProvider
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.panel.WelcomePanelActivity
import com.orange.care.notification.ui.viewmodels.NotifCenterVM
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.ui.viewmodel.ContractsVM

/**
 * Registers itself with AppRemoteConfig as a sync listener, so onSyncDone can run at any time
 * while the activity lives; onDestroy must remove it.
 */
open class SplashScreenActivity : AppCompatActivity(), InstallReferrerStateListener, AppRemoteConfig.ISyncDone {

    /**
     * Set once in onCreate; every delay below is measured from this instant.
     */
    private var startTime: Long = 0

    /**
     * Created in onCreate on the main looper; the routing methods dereference it with !!, so they
     * rely on onCreate having run first.
     */
    var handler: Handler? = null

    /**
     * When true, launchAuthentUI starts authentication at once, without the timed delay and
     * without finishing the splash; it is carried across recreation through the saved bundle.
     */
    private var explicitState = false

    /**
     * Prevents posting the welcome panel again once it has been launched; it survives recreation
     * via onSaveInstanceState.
     */
    private var panelsShown = false

    /**
     * Set only by the welcome panel's 6666 result; afterwards shouldShowWelcomePanel returns
     * false, so the next onResume continues with normal routing.
     */
    private var welcomePanelDismissed = false

    private var installReferrerClient: InstallReferrerClient? = null

    /**
     * Join flags for the two parallel loads started in checkAuthentAndLaunch; checkCallsDone needs
     * both to be true.
     */
    private var contractsLoaded = false
    private var checkInformationsLoaded = false
    /**
     * Keeps repeated Failure emissions from the contracts LiveData from launching authentication
     * more than once.
     */
    private var contractsErrorHandled = false

    /**
     * Tell if the deeplink has been handled in onNewIntent otherwise testing intent in onResume
     * might lead to handle it twice
     */
    private var deeplinkHandled = false

    /**
     * Minimum splash time in milliseconds: a route chosen 300 ms after onCreate is posted with a
     * 700 ms delay, and one chosen after 1000 ms is posted immediately.
     */
    private var timeoutMillis = 1000

    /**
     * Identifies the welcome panel's result in onActivityResult.
     */
    private val REQUEST_CODE = 12345
    private val notifCenterVM: NotifCenterVM by viewModels()
    private val contractsVM: ContractsVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        AppLogger.verbose(LOGTAG, "onCreate")
        startTime = System.currentTimeMillis()
        AppRemoteConfig.INSTANCE.sync()
        AppRemoteConfig.INSTANCE.addListenerSyncDone(this)

        //attribution
        val isAttributionProcessSkipped =
            PreferencesUtils.getBoolean(applicationContext, "referrer", false)
        // The "referrer" preference is set after a successful lookup or a thrown setup error, so
        // the lookup is skipped on later launches. A non-OK response code leaves it unset, and the
        // lookup runs again on the next launch.
        if (!isAttributionProcessSkipped) {
            try {
                installReferrerClient =
                    InstallReferrerClient.newBuilder(this).build()
                // The connection result arrives asynchronously in onInstallReferrerSetupFinished.
                installReferrerClient!!.startConnection(this)
            } catch (t: Throwable) {
                //in case of fail, skip attribution mechanism for next time
                PreferencesUtils.putBoolean(applicationContext, "referrer", true)
            }

        }

        AppLogger.verbose(LOGTAG, "onCreate bis : $startTime")

        //splashscreen
        handler = Handler(Looper.getMainLooper())

        setContentView(LayoutIds.activitySplashScreen)
        val logo = findViewById<View>(ViewIds.logo)
        val logoComposite = findViewById<View>(ViewIds.logoComposite)
        val version = findViewById<TextView>(ViewIds.version)
        val button = findViewById<ImageView>(ViewIds.button)

        val splashVisible: View
        // Release builds show the plain logo and hide the composite one; other builds do the
        // reverse. The animator is then attached to whichever view stays visible.
        if (AbstractCoreSettings.isReleaseBuild) {
            logoComposite.hide()
            splashVisible = logo
        } else {
            logo.hide()
            splashVisible = logoComposite
        }

        val logoAnimator = ObjectAnimator.ofFloat(splashVisible, "alpha", 0.0f, 1.0f)
        logoAnimator.duration = 700

        // The clones share logoAnimator's 700 ms alpha fade, so logo, version and button appear together.
        val versionAnimator = logoAnimator.clone()
        versionAnimator.target = version

        val returnAnimator = logoAnimator.clone()
        returnAnimator.target = button

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(returnAnimator, versionAnimator, logoAnimator)
        animatorSet.start()

        // On API 33 and above the platform back dispatcher is used, and below it the androidx
        // dispatcher. Both, like the onBackPressed override, end in finishSplash, so pending
        // navigation is cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { finishSplash() }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishSplash()
                }
            })
        }
    }

    /**
     * Expects SpeedTestHolder.uiContext to be non-null; finishes the splash, so back from
     * authentication does not return here.
     */
    private val launchAuthentUIRunnable: () -> Unit = {
        startActivity(SpeedTestHolder.uiContext!!.intentAuthentication(applicationContext, true))
        finish()
    }

    /**
     * Rechecks the remote status at run time: FORBIDDEN opens the legal screen, and any other
     * status opens the bills screen. The splash is finished either way.
     */
    private val launchHomeRunnable: () -> Unit =
        {
            AppLogger.verbose(LOGTAG, "launchHomeRunnable")
            if (AppRemoteConfig.INSTANCE.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
                startActivity(SpeedTestHolder.uiContext?.intentLegal(this))
            } else {
                startActivity(SpeedTestHolder.uiContext!!.intentBills(applicationContext))
            }
            finish()
        }

    /**
     * panelsShown is set before the launch so that a later onResume does not post the panel a
     * second time.
     */
    private val launchWelcomePanelRunnable: () -> Unit = {
        val welcomePanelIntent = WelcomePanelActivity.createIntent(applicationContext)
        panelsShown = true
        startActivityForResult(welcomePanelIntent, REQUEST_CODE)
    }

    /**
     * Result 666 is accepted without effect, and 6666 marks the panel dismissed. onResume runs
     * after this, and the routing then goes past the panel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(LOGTAG, "onActivityResult : $requestCode, $resultCode")
        when (requestCode) {
            REQUEST_CODE -> when (resultCode) {
                666,
                -> {
                }

                6666,
                -> {
                    welcomePanelDismissed = true
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onDestroy() {
        super.onDestroy()
        AppLogger.verbose(LOGTAG, "onDestroy")
        AppRemoteConfig.INSTANCE.removeListenerSyncDone(this)
        installReferrerClient?.endConnection()
        // Passing null removes every pending runnable, so no screen is launched after the activity
        // is destroyed.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Called when the remote config sync completes. It only acts when the app status is FORBIDDEN.
     */
    override fun onSyncDone() {
        launchAuthentIfForbidden(false)
    }

    /**
     * Drops any pending route and posts launchHomeRunnable, which opens the legal screen for a
     * FORBIDDEN status. For example, if sync finishes 400 ms after onCreate, the runnable runs 600
     * ms later.
     */
    private fun launchAuthentIfForbidden(isOnResume: Boolean) {
        //check the appRemoteConfig : end splashscreen if app forbidden
        if (AppRemoteConfig.INSTANCE.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            handler?.removeCallbacksAndMessages(null)
            val time = System.currentTimeMillis() - startTime
            AppLogger.warning(LOGTAG, String.format("launchAuthentUI time = %d", time))
            if (time > timeoutMillis) {
                handler!!.removeCallbacksAndMessages(null)
                handler!!.post(launchHomeRunnable)
            } else {
                handler!!.removeCallbacksAndMessages(null)
                handler!!.postDelayed(
                    launchHomeRunnable,
                    timeoutMillis - time
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(LOGTAG, "onResume")

        // A deeplink present on the launch intent bypasses the normal routing and is forwarded to
        // DeeplinkActivity.
        if (!deeplinkHandled) {
            if (intent?.data != null) {
                startActivity(
                    DeeplinkActivity.Factory.createIntent(applicationContext, intent.data)
                )
            } else {
                LinkUtils.sendViewItem(
                    null,
                    null,
                    null,
                    "android",
                    "mobile",
                    false
                )

                //Check authent and launch
                if (NetworkUtils.getInstance().isOnline()) {
                    checkAuthentAndLaunch()
                } else {
                    AppLogger.verbose(LOGTAG, "launchHome in onResume")
                    launchHome()
                }
            }
        }
        // The flag is reset here so that only the resume right after onNewIntent is skipped.
        deeplinkHandled = false

        SessionManager.mustReload()
        ForegroundTracker.setEnabled(false)
        PreferencesUtils.setStartFromSplashFlag(applicationContext)
    }

    /**
     * Keep against State loss in case of Activity killed by OS
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Only these two flags are saved. The load flags and welcomePanelDismissed start over
        // after recreation.
        outState.putBoolean("explicit", explicitState)
        outState.putBoolean("panels", panelsShown)
        super.onSaveInstanceState(outState)
    }

    /**
     * restore instance states
     *
     * @param savedInstanceState Bundle, instance state
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Restores both values only if this activity wrote the bundle, identified by the
        // "explicit" key.
        if (savedInstanceState.containsKey("explicit")) {
            explicitState = savedInstanceState.getBoolean("explicit")
            panelsShown = savedInstanceState.getBoolean("panels")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.verbose(LOGTAG, "onNewIntent")
        AppRemoteConfig.INSTANCE.sync()
        // onNewIntent runs before the following onResume, so setting deeplinkHandled stops
        // onResume from starting the same deeplink twice.
        if (intent?.data != null) {
            //mark the deeplink as handled so that onResume does not start it again
            deeplinkHandled = true
            startActivity(DeeplinkActivity.Factory.createIntent(applicationContext, intent.data))
        }
    }

    override fun onBackPressed() {
        finishSplash()
    }

    fun finishSplash() {
        // Clearing the handler first means no queued home, authentication or panel launch fires
        // after the user leaves.
        handler?.removeCallbacksAndMessages(null)
        finish()
    }

    /**
     * Launch Home activity or Authentication activity, after an immediate production of the UiContext
     */
    private fun checkAuthentAndLaunch() {
        //Welcome panel
        if (!shouldShowWelcomePanel()) {
            // A true result from shouldShowWelcomePanel means the panel is posted or still
            // showing, so routing waits for a later onResume.
            if (AuthentManager.peekInstance().hasSessionIdentity()) {
                // Fetches data only for a logged-in session with no cached contracts and a
                // non-forbidden status. Otherwise it goes straight to the home path.
                if (SessionManager.contractsManager.contracts == null &&
                    AppRemoteConfig.INSTANCE.appStatus.status !=
                    ApplicationStatus.AppStatus.FORBIDDEN
                ) {
                    contractsVM.loadContracts()
                    // Success and Failure from the contracts load feed the join flags or the
                    // authentication fallback; Loading is ignored.
                    contractsVM.contracts.observe(this) { loadResult ->
                        when (loadResult) {
                            is LoadResult.Success -> {
                                handleContracts(loadResult.data)
                            }
                            is LoadResult.Failure -> {
                                handleContractsError(loadResult.exception)
                            }
                            is LoadResult.Loading -> {
                                // TODO Handle splash PSR missing
                            }
                        }
                    }

                    // Runs side by side with the contracts load; its result, success or failure,
                    // is the second half of the join.
                    notifCenterVM.fetchContactInformation()
                    notifCenterVM.checkInformationContact.observe(this) { loadResult ->
                        when (loadResult) {
                            is LoadResult.Loading -> {
                            }
                            is LoadResult.Success -> {
                                handleCheckInformations(loadResult.data)
                            }
                            is LoadResult.Failure -> {
                                handleContactError(loadResult.exception)
                            }
                        }
                    }

                    ElneTraProvider.manager.refreshPreferences()
                } else {
                    AppLogger.verbose(LOGTAG, "Launch home from checkAuthent")
                    launchHome()
                }
            } else {
                //Launch Authentication (inline)
                launchAuthentUI()
            }
        }
    }

    private fun handleContracts(contracts: Contracts?) {
        if (contracts != null) {
            // A null payload changes nothing, so the join keeps waiting for contracts.
            SessionManager.contractsManager.shouldReload = false
            //TODO failed if no contract
            contractsLoaded = true
            checkCallsDone()
        }
    }

    private fun handleContractsError(error: Throwable) {
        if (!contractsErrorHandled) {
            contractsErrorHandled = true
            // A failed contracts load sends the user to authentication instead of home.
            launchAuthentUI()
        }
    }

    private fun checkCallsDone() {
        // Both flags are cleared before launching, so a later pair of results can trigger the
        // launch again. Home is scheduled, and then AppOrigin(true) is posted on the bus.
        if (contractsLoaded && checkInformationsLoaded) {
            contractsLoaded = false
            checkInformationsLoaded = false
            AppLogger.verbose(LOGTAG, "checkCalls OK")
            launchHome()
            BusProvider.post(AppOrigin(true))
        }
    }

    /**
     * Get and store in AppRemoteConfig if account "check_informations.enabled" is true.
     * Launch Authent or Home if ok and call done
     */
    private fun handleCheckInformations(checkInformationsContact: CheckInformationsContact?) {
        val forceAccountCheckScreen =
            PreferencesUtils.getBoolean(
                this, "pref_force_account_check_screen", false,
            )
        // The null-safe comparison treats a missing response like a disabled check and sets the
        // AppRemoteConfig flag to false.
        if (checkInformationsContact?.enabled == true) {
            AppRemoteConfig.INSTANCE.mustDisplayAccountCheckScreen = true
        } else {
            AppRemoteConfig.INSTANCE.mustDisplayAccountCheckScreen = false
            AppLogger.verbose(LOGTAG, "No account check needed")
        }
        checkInformationsLoaded = true
        checkCallsDone()
    }

    private fun handleContactError(throwable: Throwable) {
        AppLogger.error(LOGTAG, "onContactRecoError", throwable)
        // A contact-check failure still counts as done, so it never blocks the home launch.
        checkInformationsLoaded = true
        checkCallsDone()
    }

    private fun launchHome() {
        val time = System.currentTimeMillis() - startTime
        AppLogger.verbose(LOGTAG, "launchHome $time")
        // Clears every pending runnable first, including a queued panel or authentication launch.
        // Example: at 250 ms the home runnable is delayed 750 ms, and at 1500 ms it is posted at
        // once.
        if (time > timeoutMillis) {
            handler!!.removeCallbacksAndMessages(null)
            handler!!.post(launchHomeRunnable)
        } else {
            handler!!.removeCallbacksAndMessages(null)
            handler!!.postDelayed(
                launchHomeRunnable,
                timeoutMillis - time,
            )
        }
    }

    /**
     * Launch Authentication in SplashScreen timeout with a handler
     */
    private fun launchAuthentUI() {
        // Unlike launchHome, this path does not clear earlier pending runnables before posting.
        if (!explicitState) {
            val time = System.currentTimeMillis() - startTime
            AppLogger.warning(LOGTAG, String.format("launchAuthentUI time = %d", time))
            if (time > timeoutMillis) {
                handler!!.post(launchAuthentUIRunnable)
            } else {
                handler!!.postDelayed(
                    launchAuthentUIRunnable,
                    timeoutMillis - time,
                )
            }
        } else {
            // In the explicit branch authentication starts immediately, the launch is marked as in
            // progress, and the splash stays open.
            AuthentManager.peekInstance().isLaunchInProgress = true
            startActivity(
                SpeedTestHolder.uiContext!!.intentAuthentication(this, false)
            )
        }
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            // Only an OK response reads the referrer; other codes leave the skip preference unset.
            InstallReferrerClient.InstallReferrerResponse.OK ->
                try {
                    // Reading the referrer can throw RemoteException; the connection is closed
                    // only when the read succeeds.
                    handleInstallReferrer(installReferrerClient!!.installReferrer)
                    installReferrerClient!!.endConnection()
                } catch (e: RemoteException) {
                    AppLogger.error(LOGTAG, "RemoteException", e)
                }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    private fun handleInstallReferrer(response: ReferrerDetails) {
        AppLogger.verbose(LOGTAG, "InstallReferrer " + response.installReferrer)
        // Written before the referrer is inspected, so even an empty referrer marks attribution as
        // done.
        PreferencesUtils.putBoolean(applicationContext, "referrer", true)
        if (response.installReferrer != null) {
            // An analytics event is sent only when the referrer string contains this utm_source
            // value.
            if (response.installReferrer.contains("utm_source=SamsungPOM")) {
                // tracking samsung
                AnalyticsManager.sendSelectContent(
                    "telechargement_automatique",
                    "telechargement automatique samsung",
                    "telechargement_automatique_samsung",
                    "telechargement"
                )
            }
        }
    }

    private fun shouldShowWelcomePanel(): Boolean {
        // The panel applies only to release builds, when the remote flag is on and the "displayed"
        // preference is not set. It is posted once, with the same minimum-delay rule as the other
        // routes. True is returned until the panel reports dismissal, which holds back all other
        // routing.
        if (AbstractCoreSettings.isReleaseBuild) {
            if (AppRemoteConfig.INSTANCE.isPanelSoshMessaging() == true &&
                !PreferencesUtils.getBoolean(this, "welcome_panel_sosh_messaging_displayed")
            ) {
                if (!panelsShown) {
                    val time = System.currentTimeMillis() - startTime
                    if (time > timeoutMillis) {
                        handler?.post(launchWelcomePanelRunnable)
                    } else {
                        handler?.postDelayed(launchWelcomePanelRunnable, timeoutMillis - time)
                    }
                }
                return !welcomePanelDismissed
            }
        }
        return false
    }

    companion object {
        /**
         * Tag used for every log call in this activity.
         */
        private const val LOGTAG = "SplashScreenActivity"
    }

}
