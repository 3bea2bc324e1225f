/*
 * Turns an incoming deep link URI into an in-app route and opens it once authentication and
 * account data allow. The URI arrives in the "DATA_URI" extra set by Factory.createIntent, and
 * generateLinkFromIntent converts it to a Link. The DeeplinkProcessStep enum is a state machine:
 * each onResume calls processIntent, which runs the current step, and many steps chain straight
 * into the next one. The step and the Link are kept across recreation in the saved state, and
 * across the login detour in intent extras. END and ERROR launch the Link and finish the activity.
 */
package com.orange.care.core.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.notification.ui.viewmodels.NotifCenterVM
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.PreferencesUtils
import java.io.Serializable
import app.analytics.LinkProvider
import person.IntentLauncher
import app.core.resources.LayoutIds
import app.core.resources.SpeedTestHolder
import app.core.resources.StringIds
import app.appointment.state.LoadResult

private const val TAG = "DeeplinkActivity"

class DeeplinkActivity : BaseActivity() {

    private val notifCenterVM: NotifCenterVM by viewModels()
    private val contractsVM: ContractsVM by viewModels()

    /**
     * Null until the first processIntent sets INIT; it then holds the step each run returned, so
     * the next onResume resumes there, and IDLE turns later resumes into no-ops.
     */
    private var processStep: DeeplinkProcessStep? = null

    /**
     * Set by the contracts load. processIfReady needs both this and contactChecked to be true
     * before moving to FIND_ROUTE.
     */
    private var contractsLoaded = false

    private var contactChecked = false

    /**
     * The Link opened at the end. INIT sets it from the URI, or an intent extra overrides it after
     * authentication, and clearTargets drops it once it has been launched.
     */
    private var followingLink: Link? = null
    /**
     * Set by FIND_ROUTE from the router's resolution, and kept only through saved state.
     */
    private var intraAppRoute: InAppRouter.Route? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_deeplink)
        setTitle(StringIds.deeplink_title)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after the dashboard or login screen
        // started by INIT.
        processIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The safe cast yields null for a missing or mistyped value, so restoration falls back to
        // INIT.
        processStep = savedInstanceState.getSerializable("deeplinkProcessStep") as? DeeplinkProcessStep
        if (processStep == null) {
            processStep = DeeplinkProcessStep.INIT
        }
        followingLink = savedInstanceState.getSerializable("followingTarget") as? Link
        intraAppRoute = savedInstanceState.getSerializable("routeIntraApp") as? InAppRouter.Route
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match the intent extra keys read by processIntent.
        outState.putSerializable("deeplinkProcessStep", processStep)
        outState.putSerializable("followingTarget", followingLink)
        outState.putSerializable("routeIntraApp", intraAppRoute)
    }

    /**
     * Called after a launch or a forbidden redirect, so that restored state cannot open the same
     * link again.
     */
    private fun clearTargets() {
        followingLink = null
        intraAppRoute = null
    }

    private fun processIfReady() {
        // The isFinishing check stops a late second callback from rerunning the flow after
        // onContractsError has already finished the activity.
        if (contractsLoaded && contactChecked && !isFinishing) {
            // Needed because AUTH_CHECKED left the step at IDLE while the loads ran.
            processStep = DeeplinkProcessStep.FIND_ROUTE
            processIntent(intent)
        }
    }

    /**
     * Generate a link from an input intent.
     */
    private fun generateLinkFromIntent(intent: Intent?): Link? {
        AppLogger.verbose(TAG, "generateLinkFromIntent $intent")
        // With no "DATA_URI" extra the method returns a null Link, and END then finishes without
        // launching anything.
        val data: Uri? = intent?.getParcelableExtra("DATA_URI")
        var targetLink: Link? = null
        if (data != null) {
            AppLogger.verbose(TAG, "intent.getData : $data")
            val inAppData = data.host
            targetLink = Link().apply {
                isDeeplink = true
            }
            // A URI with no path skips the scheme checks entirely and gets the "/home" route.
            var inAppRoute = ""
            if (data.path != null) {
                // For example, host "bills" and path "/detail" give "bills/detail", which becomes
                // the route "/bills/detail" plus any query.
                val host = inAppData + data.path

                val schemeWithCarret = data.scheme + "://"
                AppLogger.verbose(TAG, "scheme : " + data.scheme)
                AppLogger.verbose(
                    TAG,
                    "Excpected scheme value : " + resources.getString(StringIds.deeplink_scheme)
                )
                if (resources.getString(StringIds.deeplink_scheme) == data.scheme) {
                    // it's our custom app deeplink => strip app scheme from value
                    val value = LinkUtils.cleanUriConfidentiality(data).toString()
                    val page = value.replace(schemeWithCarret.toRegex(), "")
                    LinkUtils.sendViewItem(data.scheme ?: "", page, data)
                    if (!TextUtils.isEmpty(host)) {
                        "/$host".let { route ->
                            if (!TextUtils.isEmpty(data.query)) {
                                "$route?${data.query}"
                            } else {
                                route
                            }.also { inAppRoute = it }
                        }
                    }
                } else if (resources.getString(StringIds.app_link_scheme) == data.scheme) {
                    // strip scheme and host from value
                    val value = LinkUtils.cleanUriConfidentiality(data).toString()
                    // For app links, scheme and host are stripped for analytics, and only the path
                    // and query form the route.
                    val page = value.replaceFirst(data.scheme + "://" + data.host!!.toRegex(), "")
                    LinkUtils.sendViewItem(data.host ?: "", page, data)
                    if (!TextUtils.isEmpty(data.path)) {
                        // For example, path "/bills" with query "x=1" gives "/bills?x=1"; the host
                        // never becomes part of the route.
                        data.path?.let { route ->
                            if (!TextUtils.isEmpty(data.query)) {
                                "$route?${data.query}"
                            } else {
                                route
                            }.also {
                                inAppRoute = it
                                AppLogger.verbose(TAG, "New route $it")
                            }
                        }
                    }
                } else {
                    AppLogger.verbose(TAG, "Incorrect scheme, not processing")
                    // Any other scheme yields no Link, so the flow later finishes without opening
                    // anything.
                    return null
                }
            }
            if (!TextUtils.isEmpty(inAppRoute)) {
                targetLink.inApp = inAppRoute
            } else {
                // A recognised link with an empty route falls back to the home screen.
                targetLink.inApp = "/home"
            }
        }
        return targetLink
    }

    /***** Intent deep link flow *****/

    /**
     * Main method
     * Process incoming intent by:
     * - Extracting the current step and an optional deeplink to follow from the extras
     * - Running the current step
     */
    private fun processIntent(intent: Intent) {
        // These extras are present when the intent was built by INIT for the login detour.
        // Removing them stops a later onResume from resetting the step or the link again.
        if (intent.hasExtra("deeplinkProcessStep")) {
            processStep =
                intent.getSerializableExtra("deeplinkProcessStep") as DeeplinkProcessStep
            intent.removeExtra("deeplinkProcessStep")
        }

        if (intent.hasExtra("followingTarget")) {
            followingLink = intent.getSerializableExtra("followingTarget") as Link
            intent.removeExtra("followingTarget")
        }

        if (processStep == null) {
            processStep = DeeplinkProcessStep.INIT
        }

        // The returned step is stored, so the next resume knows where the flow stands.
        processStep = processStep!!.process(this, intent)
    }

    // ------------------------- Intent processing steps ---------------------

    enum class DeeplinkProcessStep : Serializable {
        /**
         * Builds the Link and decides whether authentication is needed. The link is public only if
         * its resolved route is one of the router's routes marked as not authenticated.
         */
        INIT {
            override fun executeStep(
                activity: DeeplinkActivity,
                intent: Intent?
            ): DeeplinkProcessStep {
                AppLogger.verbose(TAG, "INIT")

                activity.followingLink = activity.generateLinkFromIntent(intent)

                // Check authent needed
                val path = activity.followingLink?.inApp?.let { InAppRouter.stripQuery(it) }

                val routesWithoutAuthent = InAppRouter.INSTANCE.routes.filterNot { it.authenticated }
                AppLogger.verbose(TAG, "routesWithoutAuthent $routesWithoutAuthent")
                AppLogger.verbose(TAG, "Pattern to find : $path")
                // With no public routes at all, every link requires authentication.
                val routeForward = if (routesWithoutAuthent.isEmpty()) {
                    false
                } else {
                    // A null Link resolves from an empty string.
                    val resolvedRoute =
                        InAppRouter.INSTANCE.resolve(activity.followingLink?.inApp.orEmpty()).route
                    routesWithoutAuthent.any {
                        // The link is resolved by the router and matched against the route
                        // itself, and the result decides whether authentication is skipped.
                        it == resolvedRoute
                    }
                }
                val authenticationNeeded = !routeForward
                AppLogger.verbose(TAG, "INIT, authentneed: " + authenticationNeeded + "|followingTarget: " + activity.followingLink?.inApp)

                // A forbidden app status takes priority over both authentication and routing.
                return if (AppRemoteConfig.getAppStatus().status == ApplicationStatus.AppStatus.FORBIDDEN) {
                    // forbidden app status redirects to the bills screen
                    activity.startActivity(SpeedTestHolder.getUiContext()?.intentBills(activity))
                    activity.clearTargets()
                    END.executeStep(activity, intent)
                } else if (authenticationNeeded) {
                    AppLogger.verbose(TAG, "INIT, launch authent : $intent")
                    // An existing session identity skips the login detour.
                    if (AuthentManager.getInstance().hasSessionIdentity()) {
                        AppLogger.verbose(TAG, "INIT, go to AUTH_CHECKED : $intent")
                        AUTH_CHECKED.executeStep(activity, intent)
                    } else {
                        AppLogger.verbose(TAG, "INIT, go to AUTH_IN_PROGRESS : $intent")
                        // This intent carries AUTH_IN_PROGRESS and the Link, so the flow can
                        // resume at that step with the same target.
                        val intentDashboard: Intent = Factory.createIntent(activity).apply {
                            putExtra("deeplinkProcessStep", AUTH_IN_PROGRESS)
                            putExtra("followingTarget", activity.followingLink)
                        }
                        activity.startActivity(SpeedTestHolder.getUiContext()?.intentDashboard(activity, intentDashboard, true))
                        // The activity stays at AUTH_IN_PROGRESS, so the next resume checks for a
                        // session identity.
                        AUTH_IN_PROGRESS
                    }
                } else {
                    FIND_ROUTE.executeStep(activity, intent)
                }
            }
        },
        /**
         * Without an identity after the detour, the flow goes to ERROR, which still launches the
         * Link and finishes.
         */
        AUTH_IN_PROGRESS {
            override fun executeStep(
                activity: DeeplinkActivity,
                intent: Intent?
            ): DeeplinkProcessStep {
                AppLogger.verbose(TAG, "AUTH_IN_PROGRESS")
                return if (AuthentManager.getInstance().hasSessionIdentity()) {
                    AUTH_CHECKED.executeStep(activity, intent)
                } else {
                    ERROR.executeStep(activity, intent)
                }
            }
        },
        /**
         * Rechecks the forbidden status, then makes sure contracts are loaded before routing.
         */
        AUTH_CHECKED {
            override fun executeStep(
                activity: DeeplinkActivity,
                intent: Intent?
            ): DeeplinkProcessStep {
                AppLogger.verbose(TAG, "AUTH_CHECKED")
                if (AppRemoteConfig.getAppStatus().status == ApplicationStatus.AppStatus.FORBIDDEN) {
                    // forbidden app status redirects to the bills screen
                    activity.startActivity(SpeedTestHolder.getUiContext()?.intentBills(activity))
                    activity.clearTargets()
                    return END.executeStep(activity, intent)
                }

                if (SessionManager.getContractsManager().getContracts() == null) {
                    // Contracts not loaded yet: load them and the contact check, then resume at FIND_ROUTE
                    activity.contractsLoaded = false
                    activity.contactChecked = false
                    activity.contractsVM.loadContracts()
                    // Loading results are ignored. Success waits for the contact check, while
                    // failure goes to FIND_ROUTE right away.
                    activity.contractsVM.contracts.observe(activity) {
                        if (it is LoadResult.Loading) {
                            // still loading
                        } else if (it is LoadResult.Success) {
                            activity.onContractsSuccess()
                        } else if (it is LoadResult.Failure) {
                            activity.onContractsError()
                        }
                    }

                    activity.notifCenterVM.fetchContactInformation()
                    // Both success and failure mark the contact check as done, so a failure never
                    // blocks the flow.
                    activity.notifCenterVM.checkInformationContact.observe(activity) {
                        if (it is LoadResult.Success) {
                            activity.onContactRecoSuccess(it.data)
                        } else if (it is LoadResult.Failure) {
                            activity.onContactRecoError(it.exception)
                        }
                    }

                    // The flow moves on to FIND_ROUTE from processIfReady once both loads report,
                    // or from onContractsError.
                    // Returning IDLE makes an onResume that happens before the loads finish a
                    // no-op.
                    return IDLE
                } else {
                    return FIND_ROUTE.executeStep(activity, intent)
                }
            }
        },
        /**
         * Stores the route resolved from the Link's inApp path. Both outcomes launch the Link and
         * finish; they differ only in the step that is logged.
         */
        FIND_ROUTE {
            override fun executeStep(
                activity: DeeplinkActivity,
                intent: Intent?
            ): DeeplinkProcessStep {
                AppLogger.verbose(TAG, "FIND_ROUTE")
                val routeIntraApp =
                    InAppRouter.INSTANCE.resolve(activity.followingLink?.inApp.orEmpty())
                AppLogger.verbose(TAG, "manageDeepLink, routeIntraApp $routeIntraApp")
                activity.intraAppRoute = routeIntraApp.route
                // This checks the intent's data field, not the "DATA_URI" extra that
                // generateLinkFromIntent reads.
                return if (intent == null || intent.data == null) {
                    ERROR.executeStep(activity, intent)
                } else {
                    END.executeStep(activity, intent)
                }
            }
        },
        END {
            override fun executeStep(
                activity: DeeplinkActivity,
                intent: Intent?
            ): DeeplinkProcessStep {
                AppLogger.verbose(TAG, "END")
                // Returning IDLE after finishing makes any further processIntent do nothing.
                activity.launchFollowingLinkAndFinish()
                return IDLE
            }
        },
        ERROR {
            override fun executeStep(
                activity: DeeplinkActivity,
                intent: Intent?
            ): DeeplinkProcessStep {
                AppLogger.verbose(TAG, "ERROR")
                activity.launchFollowingLinkAndFinish()
                return IDLE
            }
        },
        /**
         * The terminal or waiting state: it runs nothing and stays IDLE.
         */
        IDLE {
            override fun executeStep(
                activity: DeeplinkActivity,
                intent: Intent?
            ): DeeplinkProcessStep {
                return IDLE
            }
        };

        /**
         * Each enum constant is a single shared instance, so this flag is shared too. A nested
         * process call on the same constant while it runs returns that constant without running it
         * again.
         */
        private var isProcessing: Boolean = false

        abstract fun executeStep(activity: DeeplinkActivity, intent: Intent?): DeeplinkProcessStep

        /**
         * Only the constant process is called on is guarded; the steps it chains into are run
         * directly through executeStep.
         */
        fun process(activity: DeeplinkActivity, intent: Intent?): DeeplinkProcessStep {
            return if (isProcessing) {
                this
            } else {
                isProcessing = true
                val result = executeStep(activity, intent)
                isProcessing = false
                result
            }
        }
    }

    companion object Factory {
        /**
         * A null dataUri gives an intent from which no Link is built.
         */
        fun createIntent(context: Context?, dataUri: Uri? = null): Intent =
            Intent(context, DeeplinkActivity::class.java).apply {
                putExtra("DATA_URI", dataUri)
            }
    }

    /**
     * Launch the following link, if any, then finish.
     */
    private fun launchFollowingLinkAndFinish() {
        AppLogger.verbose(TAG, "[Otto] endAction")
        // The generated value becomes the launched intent's action.
        val actionId = CommonUtils.generateDataUri()
        val linkIntent: Intent? = buildFollowingIntent()
        AppLogger.verbose(TAG, "[Otto] followAuthent linkIntent $linkIntent")
        if (linkIntent != null) {
            // Assigning flags replaces any flags the LinkProvider intent already had.
            linkIntent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            linkIntent.action = actionId
            // A launch failure is only logged, and the targets are still cleared and the activity
            // still finishes.
            try {
                IntentLauncher.create(this).addIntent(linkIntent).start()
            } catch (e: Exception) {
                AppLogger.error(TAG, "Unable to launch deep link: $followingLink", e)
            }
            clearTargets()
        }
        // The activity always finishes, whether or not a Link was launched.
        finish()
    }

    private fun buildFollowingIntent(): Intent? {
        // Without a followingLink there is no intent to launch.
        return followingLink?.let {
            LinkProvider(it).buildFirstIntent(this, true)
        }
    }

    // ------------------------- end -----------------------------------------------/

    /**
     * Contracts and account reco items loads
     */
    private fun onContractsSuccess() {
        AppLogger.verbose(TAG, "onContractsSuccess")
        // Success alone is not enough; the contact check must also have reported.
        contractsLoaded = true
        processIfReady()
    }

    /**
     * Goes straight to FIND_ROUTE without waiting for the contact check. A later contact callback
     * is then stopped by the isFinishing check in processIfReady.
     */
    private fun onContractsError() {
        AppLogger.verbose(TAG, "onContractsError")
        contractsLoaded = true
        // Process right away, without waiting for the contact check
        processStep = DeeplinkProcessStep.FIND_ROUTE
        processIntent(intent)
    }

    private fun onContactRecoSuccess(data: CheckInformationsContact?) {
        AppLogger.verbose(TAG, "onContactRecoSuccess")
        // The preference forces the account check screen even when the payload disables it or is
        // missing.
        val forceAccountCheck = PreferencesUtils.getBoolean(this, "pref_force_account_check_screen", false)
        // Unless forced, a null payload is treated the same as disabled, so the account check
        // screen is not shown.
        if (forceAccountCheck || data?.enabled == true) {
            // This sets a shared flag on AppRemoteConfig that other code can read; here it is only
            // written.
            AppRemoteConfig.mustDisplayAccountCheckScreen = true
        } else {
            AppRemoteConfig.mustDisplayAccountCheckScreen = false
            AppLogger.verbose("SplashScreenActivity", "No account check needed")
        }
        contactChecked = true
        processIfReady()
    }

    private fun onContactRecoError(error: Throwable) {
        AppLogger.error(TAG, "onContactRecoError", error)
        // Marked as done despite the error, so a failed contact check still lets routing go ahead.
        contactChecked = true
        processIfReady()
    }
}
