/*
 * Gives the app's screens a common abstract activity. It applies the current theme before creation
 * and routes every back press to handleBackPressed. It also manages a loading menu item and a
 * hidden debug item, and ties event-bus listeners, the network change receiver, the remote-config
 * sync listener and the badge listener to onCreate, onResume, onPause and onDestroy. On each
 * resume it may start messaging, reload data and sync remote config. It then calls
 * redirectOnStartup, whose needs* checks start at most one startup screen in a fixed order. The
 * authentication dialog sends its buttons to onClick, which on confirm starts a push
 * unsubscription; PushUnsubscribeReceiver waits for its end, then dismisses the progress dialog
 * and posts a logout.
 */
package com.orange.care.core.ui

import com.orange.orangeetmoi.R

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.analytics.WebviewFragment
import app.appointment.state.LoadResult
import app.contract.LogoutEvent
import app.contract.UnsubscribePushEndEvent
import app.core.resources.AbstractCoreSettings
import app.core.resources.LayoutIds
import app.core.resources.MenuIds
import app.core.resources.SpeedTestHolder
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.common3.ForegroundTracker
import app.resources.ElneTraProvider
import androidx.core.view.MenuItemCompat
import bus.BusProvider
import bus.Subscribe
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.bus.event.listener.BaseEventListener
import com.orange.care.core.business.bus.event.listener.NetworkEventListener
import com.orange.care.core.business.equalone.EqualOneManager
import com.orange.care.core.business.equalone.StatusEQ1Pref
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.link.WebViewTunnelActivity
import com.orange.care.core.ui.otb.OtbManager
import com.orange.care.core.ui.panel.EqualOneOptInActivity
import com.orange.care.core.ui.settings.NotificationUtils
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.essentials.otb.manager.BadgeListener
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.DidomiType

/**
 * Serves as the click listener for dialogs built by buildAuthentDialog and as a remote-config sync
 * listener, added in onCreate and removed in onDestroy.
 */
abstract class BaseActivity : AppCompatActivity(), DialogInterface.OnClickListener,
    AppRemoteConfig.ISyncDone {

    /**
     * Null until onCreate builds it; onResume registers it on the bus.
     */
    private var networkListener: NetworkEventListener? = null
    /**
     * One instance per activity: onResume adds it only when a tracking id exists, and onPause
     * removes it.
     */
    private var badgeListener: BadgeEventListener = BadgeEventListener()
    /**
     * Only the latest listener is kept; onClick calls it first when the positive button is
     * pressed.
     */
    private var dialogListener: OnConfirmListener? = null

    /**
     * Registered on the bus only by a positive click in onClick, and unregistered in onStop.
     */
    private var pushUnsubscribeReceiver: PushUnsubscribeReceiver = PushUnsubscribeReceiver()
    var alertDialog: AlertDialog? = null
    /**
     * Shown by a positive click in onClick and dismissed by PushUnsubscribeReceiver once the
     * unsubscribe end event arrives.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Null until onCreateOptionsMenu adds the loading item, so setMenuVisible cannot always apply
     * its value right away.
     */
    private var menuItem: MenuItem? = null
    private var debugMenuItem: MenuItem? = null
    /**
     * Holds the requested loading-item visibility so onCreateOptionsMenu can apply a value set
     * before the menu existed.
     */
    private var menuItemVisible: Boolean = false
    /**
     * The CoreApplication.themeFont value applied in onCreate; onResume compares it with the
     * current value to detect a change.
     */
    var themeStyle: Int = 0
    private var baseEventListener: BaseEventListener? = null

    /**
     * Set by buildAuthentDialog and read by onClick to choose the analytics action and labels;
     * ACCOUNT unless a caller passes another source.
     */
    private var displaySource: DISPLAY_SOURCE = DISPLAY_SOURCE.ACCOUNT

    /**
     * Scoped to this activity by viewModels(), so it is created on first use and kept across
     * configuration changes.
     */
    private val contractsViewModel: ContractsVM by viewModels()

    /** The help context of the screen, for the help analytics; none by default. */
    open val helpmeContext: HelpmeContext?
        get() = null

    /**
     * Callback for the positive button of the authentication dialog, run before the logout flow
     * starts.
     */
    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setDialogListener(listener: OnConfirmListener) {
        dialogListener = listener
    }

    // Invoked when the user presses the Back key.
    open fun handleBackPressed() {
        AppLogger.debug("BaseActivity", "onBackPressed = " + hashCode())
        // Clears ForegroundTracker.enabled, as onUserInteraction, onUserLeaveHint and onResume
        // also do; only onDestroy sets it back to true.
        ForegroundTracker.enabled = false
        // Only a fragment found under the tag WebviewFragment and of that type gets history
        // navigation; on any other screen, back finishes at once.
        val fragment = supportFragmentManager.findFragmentByTag("WebviewFragment")
        if (fragment != null && fragment is WebviewFragment) {
            val webView = fragment.webView
            AppLogger.debug("BaseActivity", "onBackPressed webview: " + webView)
            if (webView != null && webView.canGoBack()) {
                // When there is neither a session identity nor a launch in progress, this posts a
                // logout; the page still steps back either way.
                verifyAuthentProcess()
                webView.goBack()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /** From now on a back press runs [onBackAction]. */
    fun setupBackAction() {
        // On Android 13 and later the callback goes to the platform dispatcher. Below that it goes
        // to the AndroidX dispatcher, which calls the most recently added enabled callback first,
        // so this one runs ahead of the callback added in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                onBackAction()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackAction()
                }
            })
        }
    }

    /** What back does on a screen that called [setupBackAction]; by default the base handling. */
    open fun onBackAction() {
        handleBackPressed()
    }

    open fun onNetworkStateChanged(isOnline: Boolean) {
    }

    /** Shows or hides the back arrow of the action bar. */
    open fun setBackActionEnabled(value: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(value)
    }

    /** Leaves the screen as a back press does. */
    fun goBack() = handleBackPressed()

    /**
     * Same as goBack: a web view fragment with history steps back instead of the screen finishing.
     */
    fun navigateBack() = handleBackPressed()

    /** Closes the screen, once its job is done or before a redirect opens another one. */
    fun closeScreen() = finish()

    /**
     * A plain finish(), identical to closeScreen.
     */
    fun finishForRedirect() = finish()

    /** Loads the screen's data again (retry after an error). */
    fun reload() = reloadDataIfNeeded()

    /**
     * Shows a non-cancelable dialog whose two buttons both call this activity's onClick. Source is
     * stored first so onClick can choose its labels. Because setCancelable(false) blocks back and
     * outside touches are disabled too, only a button closes it. A title id of 0 or below means no
     * title.
     */
    fun buildAuthentDialog(
        title: Int,
        message: String?,
        positiveButtonLabel: Int,
        negativeButtonLabel: Int,
        source: DISPLAY_SOURCE = DISPLAY_SOURCE.ACCOUNT
    ) {
        displaySource = source
        val builder = AlertDialog.Builder(this, CoreApplication.themeStyle)
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel, this)
            .setNegativeButton(negativeButtonLabel, this)
        if (title > 0) {
            builder.setTitle(title)
        }
        val dialog = builder.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Formats the authentication message with loginName, an empty string by default, and passes -1
     * as title so the dialog shows none.
     */
    fun buildDefaultAuthentDialog(
        loginName: String? = "",
        source: DISPLAY_SOURCE = DISPLAY_SOURCE.ACCOUNT,
    ) {
        buildAuthentDialog(
            -1,
            resources?.getString(StringIds.authentDialogMessage, loginName),
            StringIds.authentDialogPositive,
            StringIds.authentDialogNegative,
            source
        )
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    fun enableHomeUp() {
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Returns false and opens the authentication screen only when no launch is in progress and
     * there is no session identity. It returns true while a launch is running, even without an
     * identity. SpeedTestHolder.uiContext must be set, since the !! throws on null.
     */
    fun ensureAuthenticated(): Boolean {
        AppLogger.verbose("BaseActivity", "checkAuthent")
        if (!AuthentManager.getInstance().isLaunchInProgress && !AuthentManager.getInstance()
                .hasSessionIdentity()
        ) {
            startActivity(SpeedTestHolder.uiContext!!.intentAuthentication(applicationContext, true))
            return false
        }
        return true
    }

    /**
     * Uses the same condition as ensureAuthenticated, but posts LogoutEvent on the bus instead of
     * opening a screen, and returns nothing.
     */
    fun verifyAuthentProcess() {
        AppLogger.verbose("BaseActivity", "checkAuthentProcess")
        if (!AuthentManager.getInstance()
                .hasSessionIdentity() && !AuthentManager.getInstance().isLaunchInProgress
        ) {
            BusProvider.post(LogoutEvent())
        }
    }

    /**
     * Open hook; the base version only logs.
     */
    open fun onError2(throwable: Throwable?) {
        AppLogger.verbose("BaseActivity", ": onError")
    }

    /**
     * Hides the loading menu item.
     */
    fun onSuccess2() {
        AppLogger.verbose("BaseActivity", ": onSuccess")
        setMenuVisible(false)
    }

    /**
     * Does nothing offline or when ensureAuthenticated fails, and that check may itself open
     * authentication. With a session identity and a status other than FORBIDDEN, it marks the
     * session for reload and loads the contracts.
     */
    fun reloadDataIfNeeded() {
        AppLogger.verbose("BaseActivity", "dataNeedsReload  !! = " + hashCode())
        AppLogger.verbose(
            "BaseActivity",
            "dataNeedsReload  isLoggedIn = " + AuthentManager.getInstance()
                .hasSessionIdentity()
        )
        if (NetworkUtils.getInstance().isOnline() && this.ensureAuthenticated()) {
            AppLogger.verbose("BaseActivity", "dataNeedsReload restart start !!")
            if (AuthentManager.getInstance()
                    .hasSessionIdentity() && AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN
            ) {
                SessionManager.mustReload()

                // Build viewModel for common profile usage
                contractsViewModel.loadContracts()
                contractsViewModel.contracts.observe(this) { result: LoadResult<*>? ->
                    // the loading menu item is shown while contracts are loading
                    if (result is LoadResult.Loading) {
                        setMenuVisible(true)
                    } else {
                        setMenuVisible(false)
                    }
                }
            }
        }
    }

    /**
     * Dark mode and the theme are applied before super.onCreate and any layout inflation so the
     * screen's views use them. The listeners built here are registered on the bus only from
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CoreApplication.setDarkMode(UIUtils.isDarkThemeEnabled(applicationContext))
        themeStyle = CoreApplication.themeFont
        setTheme(themeStyle)
        super.onCreate(savedInstanceState)
        AppLogger.verbose("BaseActivity", "onCreate = " + hashCode())
        baseEventListener = BaseEventListener(this)
        networkListener = NetworkEventListener(this)
        AppRemoteConfig.addListenerSyncDone(this)
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Screen size in dp, for example 2400 px / 2.75 density ≈ 873 dp; it is only logged.
        val heightDp = displayMetrics.heightPixels / displayMetrics.density
        val widthDp = displayMetrics.widthPixels / displayMetrics.density
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                handleBackPressed()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            })
        }
        AppLogger.verbose("BaseActivity", "metrics = " + heightDp + " and " + widthDp)
    }

    /**
     * Adds the loading item with the saved visibility, then inflates the debug menu. Every screen
     * whose class name lacks DebugActivity hides the debug item, and in production its icon and
     * title are also blanked. It also enables the home arrow.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AppLogger.verbose("BaseActivity", "onCreateOptionsMenu = " + hashCode())
        menuItem = menu.add(0, ViewIds.menuLoading, 1, StringIds.menuLoadingTitle)
        menuItem?.setVisible(menuItemVisible)
        MenuItemCompat.setShowAsAction(menuItem, 2)
        MenuItemCompat.setActionView(menuItem, LayoutIds.menuLoading)
        menuInflater.inflate(MenuIds.debugMenu, menu)
        debugMenuItem = menu.findItem(ViewIds.menuDebug)
        if (debugMenuItem != null) {
            val name = javaClass.name
            if (!name.contains("DebugActivity")) {
                AppLogger.verbose("BaseActivity", "BuildConfig.DEBUG false")
                AppLogger.verbose(
                    "BaseActivity",
                    "MockSettings.getDebugActivity() != null" + (SpeedTestHolder.mockSettings?.debugActivity != null)
                )
                if (AbstractCoreSettings.instance.isProduction()) {
                    debugMenuItem?.setIcon(null)
                    debugMenuItem?.setTitle("")
                }
                debugMenuItem?.setVisible(false)
            }
        }
        enableHomeUp()
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Drops the sync listener added in onCreate. For EmptyMarker screens this is where
     * networkListener leaves the bus; onPause handles it for all other screens.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.verbose("BaseActivity", "onDestroy = " + hashCode())
        ForegroundTracker.enabled = true
        AppRemoteConfig.removeListenerSyncDone(this)
        if (this is EmptyMarker) {
            BusProvider.unregister(networkListener)
        }
    }

    /**
     * Consumes home and debug clicks by returning true without calling super, so the default
     * handling of these ids does not run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home, ViewIds.menuDebug -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Undoes the bus, receiver and badge registrations made in onResume. networkListener stays
     * registered across pauses for EmptyMarker screens.
     */
    override fun onPause() {
        super.onPause()
        AppLogger.verbose("BaseActivity", "onPause = " + hashCode())
        BusProvider.unregister(this)
        NetworkUtils.getInstance().unregisterNetworkChangeReceiver(this)
        if (this !is EmptyMarker) {
            BusProvider.unregister(networkListener)
        }
        BusProvider.unregister(baseEventListener)

        // badge listener
        TrustBadgeManager.removeBadgeListener(badgeListener)
    }

    override fun onResume() {
        // A theme font that changed since onCreate recreates the screen, except for
        // WebViewTunnelActivity; the rest of onResume still runs on this instance.
        if (themeStyle != CoreApplication.themeFont && this !is WebViewTunnelActivity) {
            recreate()
        }
        super.onResume()
        BusProvider.register(this)
        AppLogger.verbose(
            "BaseActivity",
            "onResume = " + AuthentManager.getInstance().hasSessionIdentity()
        )
        AppLogger.verbose(
            "BaseActivity",
            "onResume = " + hashCode() + " : " + ForegroundTracker.enabled
        )

        // Starts messaging at most once at a time: it is skipped while already initialized or
        // initializing, and requires a session identity and a non-FORBIDDEN status.
        if (!SessionManager.messagingManager.initialized && !SessionManager.messagingManager
                .initializing && AuthentManager.getInstance()
                .hasSessionIdentity() && AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN
        ) {
            AppLogger.verbose(
                "BaseActivity",
                "LP_SDK onResume: call initializeEvdeDex()"
            )
            SessionManager.messagingManager.initializeEvdeDex2()
        }

        // The !! throws if ForegroundTracker.instance is null. Reload and remote-config sync run
        // only during a foreground session.
        if (ForegroundTracker.instance?.isInForegroundSession!!) {
            AppLogger.verbose(
                "BaseActivity",
                "onResume = dataNeedsReload"
            )
            reloadDataIfNeeded()
            AppRemoteConfig.sync()
        }
        ForegroundTracker.enabled = false

        NetworkUtils.getInstance().registerNetworkChangeReceiver(this)
        BusProvider.register(networkListener)
        BusProvider.register(baseEventListener)

        // Runs on every resume, after the listeners above are registered.
        redirectOnStartup()

        // check dark mode
        CoreApplication.setDarkMode(UIUtils.isDarkThemeEnabled(applicationContext))

        // badge listener
        if (AuthentManager.getInstance()
                .hasSessionIdentity() && AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN
        ) {
            // A null tracking id is handled like an empty one: no badge listener is added and
            // setCurrentUser is not called.
            val userId = SessionManager.contractsManager.getIdTracking() ?: ""
            AppLogger.verbose("Didomi", "calling launchDidomi with userId $userId")
            if (userId.isNotEmpty()) {
                TrustBadgeManager.addBadgeListener(badgeListener)
                // A failure in setCurrentUser is logged and swallowed so that onResume completes.
                try {
                    TrustBadgeManager.setCurrentUser(userId)
                } catch (th: Throwable) {
                    AppLogger.error("BaseActivity", "Error calling setCurrentUser", th)
                }
            }
        }
    }

    /**
     * Checks in this order: account check, app update, push opt-in, EqualOne opt-in, onboarding,
     * and only the first that holds starts. For example, a DEPRECATED app with notifications off
     * opens intentLegal, not the notification settings.
     */
    open fun redirectOnStartup() {
        if (needsAccountCheck()) {
            startActivity(SpeedTestHolder.uiContext?.intentSupportChat(this))
        } else if (needsUpdateApp()) {
            startActivity(SpeedTestHolder.uiContext?.intentLegal(this))
        } else if (needsPushOptIn()) {
            NotificationUtils.openNotificationSettingsIntent(this)
        } else if (needsEqualOneOptIn()) {
            // request code of the EqualOne opt-in screen
            startActivityForResult(EqualOneOptInActivity.createIntent(this), 888)
        } else if (needsOnboarding()) {
            startActivity(SpeedTestHolder.uiContext!!.intentTutorial(applicationContext))
        }
    }

    /**
     * True only when none of the five checks holds, that is, when redirectOnStartup would start
     * nothing.
     */
    fun shouldSkipRedirects(): Boolean {
        return !needsAccountCheck() && !needsUpdateApp() && !needsEqualOneOptIn() && !needsPushOptIn() && !needsOnboarding()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // on préserve l'état du dashboard lors d'un rotate
        SessionManager.dashboardManager.saveState(outState)
        // The dashboard state is written into the same bundle before super saves the rest.
        super.onSaveInstanceState(outState)
    }

    /**
     * Re-enables the home arrow on each call. Before the menu exists, only the flag is stored, and
     * onCreateOptionsMenu applies it later.
     */
    open fun setMenuVisible(visible: Boolean) {
        this.enableHomeUp()
        menuItemVisible = visible
        if (menuItem != null) {
            menuItem!!.setVisible(menuItemVisible)
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any touch or key clears ForegroundTracker.enabled.
        ForegroundTracker.enabled = false
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLogger.verbose("BaseActivity", "onUserLeaveHint = " + hashCode())
        ForegroundTracker.enabled = false
    }

    override fun onStop() {
        super.onStop()
        AppLogger.verbose("BaseActivity", "onStop")
        // Removes the push receiver that a positive click in onClick may have registered.
        BusProvider.unregister(pushUnsubscribeReceiver)
    }

    override fun onBackPressed() {
        // Direct calls to onBackPressed take the same path as the dispatcher callbacks.
        handleBackPressed()
    }

    /**
     * After each remote-config sync, re-checks only the update requirement against the current
     * status.
     */
    override fun onSyncDone() {
        if (needsUpdateApp()) {
            startActivity(SpeedTestHolder.uiContext?.intentLegal(this))
        }
    }

    /**
     * The negative button and any other button keep the action "refuser" for ACCOUNT and use
     * "annuler" otherwise. The positive button notifies dialogListener, registers the push
     * receiver before calling onAccountChanged so an end event posted during that call still
     * reaches it, and shows the progress dialog. For example, a positive click from DASHBOARD
     * sends "confirmer" with the pop-in labels.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        var action = "refuser"
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                if (displaySource != DISPLAY_SOURCE.ACCOUNT)
                    action = "annuler"
            }

            DialogInterface.BUTTON_POSITIVE -> {
                if (dialogListener != null) {
                    dialogListener!!.onConfirm()
                }
                action = if (displaySource == DISPLAY_SOURCE.ACCOUNT)
                    "ok"
                else
                    "confirmer"
                BusProvider.register(pushUnsubscribeReceiver)
                SessionManager.pushNotifManager.onAccountChanged(this)
                progressDialog =
                    ProgressDialog.show(
                        this,
                        null,
                        resources.getString(StringIds.logoutInProgress),
                        true
                    )
                progressDialog?.setCanceledOnTouchOutside(false)
            }

            else -> {
                if (displaySource != DISPLAY_SOURCE.ACCOUNT)
                    action = "annuler"
            }
        }
        if (displaySource == DISPLAY_SOURCE.ACCOUNT)
            AnalyticsManager.sendSelectContent(
                "identifiants",
                action,
                "changer_d_identifiants_push_notification",
                "push"
            )
        else
            AnalyticsManager.sendSelectContent(
                "care_pop_in_changer_de_compte",
                action,
                "dashboard_accueil",
                "zone_internet_pop_in"
            )
    }

    /**
     * True while remote config asks for the account check screen and it has not been launched yet,
     * with a session identity and a non-FORBIDDEN status.
     */
    fun needsAccountCheck(): Boolean {
        return AuthentManager.getInstance().hasSessionIdentity() && AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN && AppRemoteConfig.mustDisplayAccountCheckScreen && !AppRemoteConfig.accountCheckScreenLaunched
    }

    /**
     * Requires a session identity and a non-FORBIDDEN status, plus the provider's
     * isMustDisplayConsentInstantPartner.
     */
    fun needsOnboarding(): Boolean {
        return AuthentManager.getInstance().hasSessionIdentity() && AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN && ElneTraProvider.getManager()
            .isMustDisplayConsentInstantPartner()
    }

    /**
     * True whenever a user with a session identity and a non-FORBIDDEN status has notifications
     * off, so each resume checks it again.
     */
    fun needsPushOptIn(): Boolean {
        return AuthentManager.getInstance().hasSessionIdentity() && AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN && !SessionManager.pushNotifManager
            .isNotificationsEnabled()
    }

    /**
     * Unlike the other checks, needs no session: only a DEPRECATED status and an update screen not
     * yet launched.
     */
    fun needsUpdateApp(): Boolean {
        return AppRemoteConfig.appStatus.status == ApplicationStatus.AppStatus.DEPRECATED && !AppRemoteConfig.updateAppScreenLaunched
    }

    /**
     * Since && binds tighter than ||, the inner test is isDataCollectAllowed() or (data collection
     * enabled and a non-empty permission list), all gated by a session identity and a
     * non-FORBIDDEN status.
     */
    fun needsEqualOneOptIn(): Boolean {
        return AuthentManager.getInstance()
            .hasSessionIdentity() && AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN && (isDataCollectAllowed()
                || EqualOneManager.isDataCollectEnabled() && !EqualOneManager.buildEqualOnePermissions(
            this
        ).isEmpty())
    }

    /**
     * True while the stored data-collect choice is still NA and testOperator passes for this
     * activity.
     */
    fun isDataCollectAllowed(): Boolean {
        return StatusEQ1Pref.NA == OtbManager.allowDataCollect && NetworkUtils.getInstance().testOperator(this)
    }

    /**
     * Dismisses the progress dialog once the push unsubscription has ended, then posts a logout event.
     */
    private inner class PushUnsubscribeReceiver {
        /**
         * Reached through the bus only while onClick's registration is active, that is, until
         * onStop.
         */
        @Subscribe
        fun onUnsubscribePushEndEvent(unsubscribePushEndEvent: UnsubscribePushEndEvent?) {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
            }

            BusProvider.post(LogoutEvent())
        }
    }

    /**
     * Only onDidomiMutualizationReceived acts; the other two callbacks are empty.
     */
    private inner class BadgeEventListener : BadgeListener {

        override fun onDidomiMutualizationReceived(userId: String?, showDidomiNotice: Boolean) {
            AppLogger.verbose(
                "BaseActivity",
                "onDidomiMutualizationReceive, userId : $userId"
            )
            // userId?.isEmpty() != true is true for a null or a non-empty id, so a null id with
            // consent pending also reaches launchDidomi; an empty id goes to the else branch.
            if (userId?.isEmpty() != true && TrustBadgeManager.isDidomiHasToCollectConsent()) {
                AppLogger.verbose(
                    "BaseActivity",
                    "onDidomiMutualizationReceive, consents need to be collected $userId"
                )
                TrustBadgeManager.launchDidomi(this@BaseActivity)
            } else {
                // The STATISTICS purpose status both configures analytics and is stored under the
                // key returned by getStatsSource.
                val consenting =
                    TrustBadgeManager.getPurposeStatus(DidomiType.STATISTICS)

                AnalyticsManager.setConfigured(consenting)
                PreferencesUtils.putBoolean(
                    this@BaseActivity,
                    AnalyticsManager.getStatsSource(),
                    consenting
                )
            }
            // The listener removes itself after the first callback, and the next onResume adds it
            // again.
            TrustBadgeManager.removeBadgeListener(this)
        }

        override fun onBadgeChange(
            solveVanElement: TrustBadgeElement,
            value: Boolean,
            callingActivity: AppCompatActivity
        ) {
        }

        override fun onDidomiPreferenceChange(
            didomiType: DidomiType,
            value: Boolean,
            callingActivity: AppCompatActivity?
        ) {
        }
    }

    companion object {}

    /**
     * Where the authentication dialog was opened from; in onClick it selects the action words and
     * the analytics labels.
     */
    enum class DISPLAY_SOURCE {
        ACCOUNT,
        DASHBOARD;
    }
}
