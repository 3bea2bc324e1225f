/*
 * Sets up app-wide behaviour when the process starts: it subscribes itself to the event bus,
 * registers two features with SessionManager and hands InAppRouter a list of routes that turn URL
 * path patterns into activity intents. Store locator routes pick between two locator activities
 * using a mobile-services check. Appointment routes copy path and query values into intents. Bus
 * events then drive the app: a launch event opens the splash screen in a new task, and a logout
 * event is only logged.
 */
package com.orange.orangeetmoi

import android.content.Intent
import app.appointment.navigation.AppointmentModule
import app.common3.AppLogger
import app.common3.CommonUtils
import app.contract.LaunchAppEvent
import app.contract.LogoutEvent
import app.res.ids2.StoreFeature
import bus.BusProvider
import bus.Subscribe
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orange.care.account.ui.appointment.appointmentsview.AppointmentsViewActivity
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.appointment.view.AppointmentViewActivity
import com.orange.care.account.ui.premium.PremiumServicesActivity
import com.orange.care.app.CoreappsApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.store.ui.GMSStoreLocatorActivity
import com.orange.care.store.ui.HMSStoreLocatorActivity
import omoi.OmoiConfig

class OEMApplication : CoreappsApplication() {

    override fun onCreate() {
        super.onCreate()
        // Registration must happen before any LaunchAppEvent is posted, or onLaunchAppEvent will
        // not receive it.
        BusProvider.register(this)

        SessionManager.register(AppointmentModule)
        SessionManager.register(StoreFeature)

        // Each route gives a title resource, one or more patterns, whether a session is required,
        // and a lambda that builds the intent from context, path parameters, query parameters and
        // the raw URL. In "rdv/creation" a missing motif becomes an empty referrer and a missing
        // advCode becomes a null partner id. The multi-pattern appointment route passes every
        // query value as nullable and defaults callerTag to "rdvScTag". In "rdv/:rid", the rid
        // path value is read with getValue, so the pattern must define it.
        InAppRouter.INSTANCE.addRoutes(
            listOf(
                InAppRouter.Route(resTitle = R.string.storelocator_title, pattern = listOf("boutique"), authenticated = false, intent = { context, _, _, _, _ ->
                    if (CommonUtils.isMobileServicesAvailable(context)) {
                        // "boutique" passes false for both flags, while "boutique-p" passes true;
                        // everything else about the two routes is the same.
                        HMSStoreLocatorActivity.createIntent(context, null, null, false, false, null)
                    } else {
                        // Chosen when isMobileServicesAvailable returns false.
                        GMSStoreLocatorActivity.createIntent(context, null, null, false, false, null)
                    }
                }),
                InAppRouter.Route(resTitle = R.string.storelocator_title, pattern = listOf("boutique-p"), authenticated = false, intent = { context, _, _, _, _ ->
                    if (CommonUtils.isMobileServicesAvailable(context)) {
                        HMSStoreLocatorActivity.createIntent(context, null, null, true, true, null)
                    } else {
                        GMSStoreLocatorActivity.createIntent(context, null, null, true, true, null)
                    }
                }),

                InAppRouter.Route(resTitle = R.string.profile_premium_title, pattern = listOf("compte/premium"), authenticated = true, intent = { context, _, _, _, _ ->
                    PremiumServicesActivity.createIntent(context)
                }),
                InAppRouter.Route(resTitle = R.string.appointment_title, pattern = listOf("rdv/creation"), authenticated = true, intent = { context, _, queryParameter, _, _ ->
                    val referrer = if (queryParameter.containsKey("motif")) queryParameter.getValue("motif") else ""
                    val partnerId = if (queryParameter.containsKey("advCode")) queryParameter.getValue("advCode") else null

                    StoreAppointmentActivity.createIntent(context, null, referrer, partnerId)
                }),

                InAppRouter.Route(pattern = listOf("appt", "rdv/creation-pt", "rdv/creation-sc"), authenticated = true, intent = { context, _, queryParameter, _, rawUrl ->
                    AppointmentsViewActivity.newIntentWithExtras(context,
                       queryParameter["productClassification"],
                       queryParameter["natureAppointmentType"],
                       queryParameter["keyNameExternalId"],
                       queryParameter["keyValueExternalId"],
                       queryParameter["idCategory"],
                       queryParameter["idContract"],
                       queryParameter["onboarding"],
                       queryParameter["from"],
                       queryParameter["callerTag"] ?: "rdvScTag",
                       rawUrl)
                }),

                InAppRouter.Route(resTitle = R.string.appointment_edit_title, pattern = listOf("rdv/:rid"), authenticated = true, intent = { context, pathParameter, queryParameter, _, _ ->
                    val nature = if (queryParameter.containsKey("natureAppointmentType")) queryParameter.getValue("natureAppointmentType") else ""
                    AppointmentViewActivity.newIntent(context, pathParameter.getValue("rid"), nature)
                }),

                InAppRouter.Route(resTitle = R.string.appointments_title, pattern = listOf("rdv", "rdv/carrefour"), authenticated = true, intent = { context, _, _, _, _ ->
                    AppointmentsViewActivity.newIntent(context)
                })
            )
        )
    }

    override fun onTerminate() {
        super.onTerminate()
        // Undoes the registration made in onCreate.
        BusProvider.unregister(this)
    }

    /**
     * The bus calls this for each posted LaunchAppEvent; the event's content is not used.
     */
    @Subscribe
    fun onLaunchAppEvent(event: LaunchAppEvent) {
        AppLogger.verbose(logTag, "[Otto] onLaunchAppEvent")

        // Builds a fresh splash intent on each event, so repeated events start the splash screen
        // again.
        val intent = createSplashIntent()
        startActivity(intent)
    }

    /**
     * Logs with a fixed tag instead of logTag and takes no other action on logout.
     */
    @Subscribe
    fun onLogoutEvent(event: LogoutEvent?) {
        AppLogger.verbose("GlobalEventListener", "[Otto] onLogoutEvent")
    }

    fun createSplashIntent(): Intent {
        return Intent(applicationContext, SplashScreenActivity::class.java).apply {
            // The intent is started from the application context rather than an activity, and
            // Android needs NEW_TASK to start an activity from a non-activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The action is set to the string returned by generateDataUri instead of a standard
            // action constant.
            action = CommonUtils.generateDataUri()
        }
    }

    override fun initApplicationSettings(logout: Boolean) {
        // Creates a new OmoiConfig each time and forwards the logout flag unchanged.
        OmoiConfig().resetOmoi(applicationContext, logout)
    }

    /**
     * Turns crash collection on unconditionally each time this is called.
     */
    override fun initCrashlytics() {
        AppLogger.warning(logTag, "start crashlytics")

        // start crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    companion object {
        /**
         * Shared tag for the launch and crash log lines, taken from the class's simple name.
         */
        private val logTag = OEMApplication::class.java.simpleName
    }
}
