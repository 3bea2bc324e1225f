/*
 * Hosts the dashboard of a bottom-navigation activity: it adds a DashboardFragment, loads
 * contracts and contact-check data through two view models, and routes incoming intents. The
 * companion factories build every intent with a fresh action, and handleIntent acts on at most one
 * extra per intent: authentication with a deferred next intent, a push dialog, an immediate next
 * intent, chained links or a cid. It then removes that extra. A next intent deferred behind
 * authentication waits in pendingIntent until onResume calls handleDisplaySequence and
 * canDisplayNextIntent holds. onActivityResult reacts to fixed request codes by refreshing contact
 * data, registering for push or reopening the dashboard.
 */
package com.orange.care.dashboard.ui

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.account.ui.account.AccountCheckActivity
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.bus.event.listener.NetworkEventListener
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.EmptyMarker
import com.orange.care.core.ui.TabSelectionListener
import com.orange.care.notification.ui.viewmodels.NotifCenterVM
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.PreferencesUtils
import app.common3.UiUtils
import app.core.resources.LayoutIds
import app.core.resources.ViewIds
import app.core.resources.StringIds
import app.resources.ElneTraProvider
import notification.NotifCenterModule
import java.io.Serializable
import kotlin.jvm.JvmStatic

class DashboardActivity : BottomNavigationActivity(), TabSelectionListener,
    EmptyMarker {

    /**
     * Created by onCreatePane on a fresh start, or found by tag after recreation; onTabSelected2
     * casts it to DashboardFragment without a check.
     */
    private var contentFragment: Fragment? = null
    val notifCenterViewModel by viewModels<NotifCenterVM>()
    val contractsVM by viewModels<ContractsVM>()
    /**
     * Set only by the authentication branch of handleIntent, and always after filtering by
     * internalNextIntent; cleared once handleDisplaySequence launches it.
     */
    private var pendingIntent: Intent? = null
    /**
     * Read from the cid extra and passed on to analytics events and link launches.
     */
    var cid: String? = null
    private var isResumed = false


    /**
     * The same tag is used to add the fragment and to find it again after recreation, so both uses
     * must stay identical.
     */
    fun getFragmentTag(): String {
        return "BottomNavFragmentTag"
    }

    /**
     * Back does not pop fragments or finish the activity; it sends the user to the home screen in
     * a new task, so this activity stays alive behind it.
     */
    override fun handleBackPressed() {
        AppLogger.verbose(TAG, "onBackPressed = " + supportFragmentManager.backStackEntryCount)
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * The pending intent is launched only when all four conditions hold; until then it stays
     * stored and each later onResume tries again.
     */
    val canDisplayNextIntent: Boolean
        get() {
            return (pendingIntent != null
                    && AuthentManager.requireInstance().hasSessionIdentity()
                    && AppRemoteConfig.getAppStatus().status !== ApplicationStatus.AppStatus.FORBIDDEN
                    && super.shouldSkipRedirects())
        }

    /**
     * Checked only after a result for request code 13579; any false condition skips push
     * registration.
     */
    val shouldRequestPushNotif: Boolean
        get() = SessionManager.getPushNotifManager().isNotificationsEnabled()
                && AuthentManager.requireInstance().hasSessionIdentity()
                && SessionManager.getPushNotifManager().hasNotifPermission()
                && SessionManager.getPushNotifManager().isNotifChannelAllowed()
                && !needsEqualOneOptIn()

    /**
     * Launches the pending intent with the parent activities declared for its target stacked
     * beneath it, then clears it so it runs only once.
     */
    fun handleDisplaySequence() {
        AppLogger.verbose(TAG, "handleDisplaySequence")
        if (canDisplayNextIntent) {
            val taskStackBuilder = TaskStackBuilder.create(this)
            taskStackBuilder.addNextIntentWithParentStack(pendingIntent)
            taskStackBuilder.startActivities()
            pendingIntent = null
        }
    }

    /**
     * Called from onCreate and onNewIntent. The branches are tried in order, so only the first
     * matching extra is handled and the others stay in the intent.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            // Each intent built by createIntent gets a fresh action from
            // CommonUtils.generateDataUri(), so this comparison only lets through intents not yet
            // seen. The router's home routes build intents without an action.
            if (!lastIntentAction.equals(
                    intent.getAction(),
                    ignoreCase = true
                )
            )
            {
                // Tests the value, not the presence, of this extra, because createIntent always
                // writes it as false. The next intent is stored rather than launched, and it runs
                // later from onResume. Authentication starts only when the app status is
                // AVAILABLE.
                if (intent.getBooleanExtra(INTENT_KEY_AUTHENT_ACTION, false)) {
                    AppLogger.verbose(TAG, "handleIntent launch authent event")
                    intent.removeExtra(INTENT_KEY_AUTHENT_ACTION)
                    if (intent.hasExtra(INTENT_KEY_NEXT_INTENT)) {
                        pendingIntent = internalNextIntent(intent.getParcelableExtra(INTENT_KEY_NEXT_INTENT))
                        intent.removeExtra(INTENT_KEY_NEXT_INTENT)
                        AppLogger.verbose(TAG, "intentToLaunchAfterAuthent = $pendingIntent")
                    }
                    if (AppRemoteConfig.getAppStatus().status === ApplicationStatus.AppStatus.AVAILABLE) {
                        AppLogger.verbose(TAG, "launchAuthentProcess")
                        AuthentManager.requireInstance().launchAuthentProcess(true, this)
                    }
                } else if (intent.hasExtra(INTENT_KEY_DIALOG)
                    && intent.getBooleanExtra(INTENT_KEY_DIALOG, false)
                ) { //Cas spécial de la notification push
                    // The push-dialog path logs an analytics view first and then shows the
                    // authentication dialog.
                    AnalyticsManager.sendViewItem(
                        null, itemName = "changer_d_identifiants_push_notification", itemCategory = "push", cid = cid
                    )
                    AppLogger.verbose(TAG, "handleIntent launch authent dialog")
                    buildAuthentDialog(
                        StringIds.authent_dialog_title, resources.getString(StringIds.authent_dialog_message), StringIds.authent_dialog_positive, StringIds.authent_dialog_negative
                    )
                    intent.removeExtra(INTENT_KEY_DIALOG)
                } else if (intent.hasExtra(INTENT_KEY_NEXT_INTENT)) {
                    // Unlike the authentication branch, this next intent starts at once, with no
                    // session or app-status check beyond the internalNextIntent filter.
                    val nextIntent = internalNextIntent(intent.getParcelableExtra<Intent>(INTENT_KEY_NEXT_INTENT))
                    intent.removeExtra(INTENT_KEY_NEXT_INTENT)
                    if (nextIntent != null) {
                        val taskStackBuilder = TaskStackBuilder.create(this)
                        taskStackBuilder.addNextIntentWithParentStack(nextIntent)
                        taskStackBuilder.startActivities()
                    }
                } else if (intent.hasExtra(INTENT_KEY_LINKS)) {
                    // Unchecked cast; the extra must be the list written by createLinksIntent.
                    val links = intent.getSerializableExtra(INTENT_KEY_LINKS) as MutableList<Link>?
                    intent.removeExtra(INTENT_KEY_LINKS)
                    LinkProvider(links).launch(
                        this, cid = cid
                    )
                } else if (intent.hasExtra(INTENT_KEY_CID)) {
                    // Reached only when none of the earlier extras matched; createCidIntent leaves
                    // the authentication flag false, so its intents end up here.
                    cid = intent.getStringExtra(INTENT_KEY_CID)
                    intent.removeExtra(INTENT_KEY_CID)
                }
            }
            // Recorded even when the intent was skipped. For example, two action-less intents in a
            // row: the first differs from the stored value and is handled, leaving null stored,
            // and the second then compares equal (null to null) and is ignored.
            lastIntentAction = intent.getAction()
        }
    }

    /**
     * Returns null when the intent resolves to no activity or to one in another package. Otherwise
     * it pins the resolved component so the launch uses that same target.
     */
    private fun internalNextIntent(next: Intent?): Intent? {
        if (next == null) return null
        val component = next.resolveActivity(packageManager) ?: return null
        if (component.packageName != packageName) {
            AppLogger.warning(TAG, "Ignoring next intent outside of application")
            return null
        }
        next.component = component
        // Clears the four URI-grant flags and keeps every other flag; for example
        // FLAG_GRANT_READ_URI_PERMISSION or FLAG_ACTIVITY_NEW_TASK comes out as
        // FLAG_ACTIVITY_NEW_TASK alone.
        next.flags = next.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION
                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return next
    }

    fun handleContactRecoError(e: Throwable) {
        AppLogger.error(TAG, "onContactRecoError", e)
    }

    /**
     * Resets the force-check preference to false on every call. A null result, or enabled being
     * false or null, takes the else branch and only clears the display flag.
     */
    fun handleCheckInformations(info: CheckInformationsContact?) {
        PreferencesUtils.putBoolean(
            this,
            "pref_force_account_check_screen",
            false
        )
        if (info?.enabled == true) {
            AppRemoteConfig.mustDisplayAccountCheckScreen = true
            AppRemoteConfig.accountCheckScreenLaunched = true
            startActivity(AccountCheckActivity.createIntent(this))
        } else {
            AppRemoteConfig.mustDisplayAccountCheckScreen = false
            AppLogger.verbose(TAG, "No account check needed")
        }
    }

    /**
     * The request and result codes are plain literals that must match the ones the launching
     * screens use.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(TAG, "onActivityResult requestCode $requestCode, resultCode $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 13579 && AuthentManager.requireInstance()
                .hasSessionIdentity() && AppRemoteConfig.getAppStatus()
                .status !== ApplicationStatus.AppStatus.FORBIDDEN
        ) {
            ElneTraProvider.getManager().fetchPreferences()
            notifCenterViewModel.fetchContactInformation()
            // The observer is bound to this activity's lifecycle and is registered each time a
            // 13579 result meets the session and status checks.
            notifCenterViewModel.checkInformationContact.observe(this) { onCheckInformationsChanged(it) }
        }
        if (requestCode == 13579 && shouldRequestPushNotif) {
            SessionManager.getPushNotifManager().requestNotifRegistration()
        }

        // Entered when data collection is allowed and the pair is anything but requestCode 888
        // with resultCode 88; for example (999, 99) gets through and reopens the default
        // dashboard.
        if (isDataCollectAllowed() && (888 != requestCode
                    || 88 != resultCode)
        ) {
            if (requestCode == 999 && resultCode == 99) {
                navigateToDefaultContract()
            } else if (requestCode == 888 && resultCode == 88
            ) {
                val contractId: String? =
                    data!!.getStringExtra("added_contract_id")
                if (contractId != null) {
                    navigateToContractSelected(contractId)
                }
            }
        } else {
            AppLogger.warning(TAG, "show lost password after request tutorial")
        }
    }


    fun onCreatePane(): Fragment {
        return DashboardFragment()
    }

    /**
     * handleIntent runs before setContentView, so authentication or a next-intent launch can start
     * before the layout exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)  // Set default tab
        handleIntent(intent)
        AppLogger.info(
            TAG, "onCreate, savedInstanceState= $savedInstanceState"
        )
        setContentView(LayoutIds.activity_dashboard)
        setupToolbar()
        title = getString(StringIds.dashboard_label)

        if (AuthentManager.requireInstance().hasSessionIdentity() && AppRemoteConfig.getAppStatus().status !== ApplicationStatus.AppStatus.FORBIDDEN
        ) {
            // Contracts load only for a session identity whose app status is not FORBIDDEN; the
            // results drive onDashboardStateChanged.
            contractsVM.loadContracts()
            contractsVM.contracts.observe(this) { onDashboardStateChanged(it) }
        }
        // On recreation the fragment manager has already restored the fragment, so adding it again
        // would create a duplicate; the code looks it up by tag instead.
        if (savedInstanceState == null) {
            if (contentFragment == null){
                contentFragment = onCreatePane()
            }
            if (contentFragment!!.getArguments() == null || contentFragment!!.requireArguments().isEmpty()) {
                // Copies the launching intent into the arguments only when the fragment has none.
                // This runs after handleIntent, which has already removed the extra it consumed.
                contentFragment!!.setArguments(UiUtils.intentToBundle(intent))
            }
            supportFragmentManager.beginTransaction().add(
                ViewIds.fragment_container,
                contentFragment!!,
                getFragmentTag()
            )
                .commit()
        } else {
            contentFragment = supportFragmentManager.findFragmentByTag(getFragmentTag())
        }
        // Contact information is fetched here only when no notification center is loaded yet.
        if (AuthentManager.requireInstance().hasSessionIdentity()
            && NotifCenterModule.getManager().getCurrentNotifCenter() == null
            && AppRemoteConfig.getAppStatus().status !== ApplicationStatus.AppStatus.FORBIDDEN
        ) {
            notifCenterViewModel.fetchContactInformation()
            notifCenterViewModel.checkInformationContact.observe(this) { onCheckInformationsUpdated(it) }
        }
        if (!NetworkUtils.getInstance().isOnline()) {
            NetworkEventListener.showOfflineDialog(this, -1)
        }
        // AB Test
        AnalyticsManager.sendSelectContent(
            "ab_test_app",
            itemName = "abonnement_notif",
            itemCategory = null,
            itemId = AppRemoteConfig.getABTestPushNotifMultiContrats(),
            cid = cid
        )
    }

    /**
     * super.onNewIntent does not replace getIntent(), so the fragment arguments set in onCreate
     * keep the first launch's extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * The deep link is launched only when not logging out, and the logout flag is removed only at
     * the end. With both preferences set, the link stays stored, the flag is cleared, and the next
     * resume launches the link.
     */
    override fun onResume() {
        isResumed = true
        setSelectedTab(0)
        super.onResume()
        AppRemoteConfig.syncRemoteConfigIfNecessary()
        AppLogger.verbose(TAG, "onResume")
        val deepLinkUrlFromResult =
            PreferencesUtils.getString(this, "IS_DEEPLINK_WAITING")
        val isLoggingOut =
            PreferencesUtils.getBoolean(this, "IS_LOGGING_OUT")
        if (deepLinkUrlFromResult != null && deepLinkUrlFromResult.length > 0 && !isLoggingOut) {
            val links = Link(inApp = deepLinkUrlFromResult)
            LinkProvider(links).launch(
                this,
                cid = cid
            )
            PreferencesUtils.remove(this, "IS_DEEPLINK_WAITING")
        }
        handleDisplaySequence()
        supportInvalidateOptionsMenu()
        if (isLoggingOut) {
            PreferencesUtils.remove(this, "IS_LOGGING_OUT")
        }
    }

    /**
     * contractId is only logged; like navigateToDefaultContract, this restarts the dashboard
     * through createIntent, whose fresh action gets past handleIntent's duplicate check.
     */
    fun navigateToContractSelected(contractId: String) {
        AppLogger.warning(
            TAG, "setCurrentContractSelectedTo: $contractId"
        )
        startActivity(createIntent(baseContext))
    }

    fun navigateToDefaultContract() {
        AppLogger.warning(TAG, "setCurrentContractSelectedToDefault")
        startActivity(createIntent(baseContext))
    }

    /**
     * Reselecting tab 0 scrolls the dashboard pager up and expands the app bar when it exists. The
     * method returns true only for tab 0.
     */
    override fun onTabSelected2(tabId: Int): Boolean {
        if (tabId == 0) {
            (contentFragment as DashboardFragment).scrollPagerUp()
            val layout = findViewById<AppBarLayout?>(ViewIds.appbar_layout)
            if (layout != null) {
                layout.setExpanded(true, true)
            }
            return true
        }
        return false
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, including the first.
     */
    fun clearBackStack() {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Does nothing when contentFragment is null or is not a DashboardFragment.
     */
    fun refreshFragment(){
        (contentFragment as? DashboardFragment)?.showLoading()
    }


    /**
     * Loading only logs; Success and Failure pass to onSuccess2 and onError2; any other LoadResult
     * is ignored.
     */
    private fun onDashboardStateChanged(result: LoadResult<*>) {
        if (result is LoadResult.Loading) {
            AppLogger.verbose(TAG, "getDashboard loading")
        } else if (result is LoadResult.Success) {
            onSuccess2()
        } else if (result is LoadResult.Failure) {
            onError2(result.exception)
        }
    }

    /**
     * Loading results are ignored; this handler and onCheckInformationsUpdated treat the same
     * cases the same way.
     */
    private fun onCheckInformationsChanged(result: LoadResult<CheckInformationsContact?>) {
        if (result is LoadResult.Success) {
            handleCheckInformations(result.data)
        } else if (result is LoadResult.Failure) {
            handleContactRecoError(result.exception)
        }
    }

    private fun onCheckInformationsUpdated(result: LoadResult<CheckInformationsContact?>) {
        if (result is LoadResult.Success) {
            handleCheckInformations(result.data)
        } else if (result is LoadResult.Failure) {
            handleContactRecoError(result.exception)
        }
    }

    companion object {
        private const val TAG = "DashboardActivity"
        private const val INTENT_KEY_AUTHENT_ACTION = "authent_key"
        /**
         * Stored in the companion, so it is shared by every instance in the process and survives
         * recreation. Its initial value, "", differs from any real or null action, so the first
         * intent is always handled.
         */
        private var lastIntentAction: String? = ""
        private const val INTENT_KEY_DIALOG = "dialog_key"
        private const val INTENT_KEY_NEXT_INTENT = "next_intent_key"
        private const val INTENT_KEY_CID = "cid_key"
        private const val INTENT_KEY_LINKS = "links_key"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                DashboardActivity:: class . java
            ).apply {
                putExtra(INTENT_KEY_AUTHENT_ACTION, false)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                action = CommonUtils.generateDataUri()
            }
        }

        /**
         * With doAuthent true, the next intent waits in pendingIntent until after authentication;
         * with false, handleIntent launches it at once. A null nextIntent with true only starts
         * authentication.
         */
        @JvmStatic
        fun createIntentWithNextIntent(
            context: Context,
            nextIntent: Intent?,
            doAuthent: Boolean
        ): Intent {
            val intent: Intent = createIntent(context)
            nextIntent?.let {
                intent.putExtra(INTENT_KEY_NEXT_INTENT, it)
            }
            intent.putExtra(INTENT_KEY_AUTHENT_ACTION, doAuthent)
            return intent
        }

        @JvmStatic
        fun createCidIntent(context: Context, cid: String?): Intent {
            val intent: Intent = createIntent(context)
            cid?.let {
                intent.putExtra(INTENT_KEY_CID, it)
            }
            return intent
        }

        /**
         * The runtime list must itself be Serializable for the cast to succeed; without JvmStatic,
         * Java callers reach it through the companion.
         */
        fun createLinksIntent(context: Context, chainedLinks: List<Link>?): Intent {
            val intent: Intent = createIntent(context)
            chainedLinks?.let {
                intent.putExtra(INTENT_KEY_LINKS, it as Serializable)
            }
            return intent
        }

        @JvmStatic
        fun createAuthentIntent(context: Context, doAuthent: Boolean): Intent {
            val intent: Intent = createIntent(context)
            intent.putExtra(INTENT_KEY_AUTHENT_ACTION, doAuthent)
            return intent
        }
    }
}
