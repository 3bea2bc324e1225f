package app.appointment.navigation

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.core.context.AppRequestContext
import navigation.ReloadableModule

/**
 * Module holding the lazily created [AppointmentManager].
 */
object AppointmentModule : ReloadableModule {
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: AppointmentModule
        get() = this


    private var appointmentManagerInstance: AppointmentManager? = null
    /** The callers read the manager as a property as well as through getAppointmentManager(). */
    val appointmentManager: AppointmentManager
        @JvmName("appointmentManager") get() = getAppointmentManager()
    
    override fun getName() = "appointment"

    /**
     * Created on first use from the service context and kept until cleanAllData; the service must
     * be available by then or the assertion throws.
     */
    fun getAppointmentManager(): AppointmentManager {
        if (appointmentManagerInstance == null) {
            val context = SpeedTestHolder.getService()!!.context
            appointmentManagerInstance = AppointmentManager(context)
        }
        return appointmentManagerInstance!!
    }

    override fun mustReload() {
        appointmentManagerInstance?.forceReload()
    }

    /**
     * Does nothing when no manager has been created yet; otherwise it points the existing one at
     * the appointment base URL.
     */
    override fun reloadApi() {
        appointmentManagerInstance?.let {
            val context = SpeedTestHolder.getService()!!.context
            it.resetService(HttpClientFactory(context, AppRequestContext.appErbRendezVousBaseUrl))
        }
    }

    /**
     * Cancels pending requests before dropping the instance so that no stale callbacks outlive the
     * reset.
     */
    override fun cleanAllData() {
        appointmentManagerInstance?.cancelAllRequests()
        appointmentManagerInstance = null
    }
}
