/*
 * Receives the result of the Retrofit call for the application response and reports it on the
 * event bus. A response with a body is stored in the application manager before an
 * ApplicationLoadedEvent is posted; a missing body or a failed call posts an ApplicationErrorEvent
 * instead.
 */
package app.callback

import app.contract.ApplicationLoadedEvent
import app.module.ApplicationModule
import bus.BusProvider
import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.bus.event.ApplicationErrorEvent
import app.core.resources.StringIds
import app.common3.CommonUtils
import app.common3.AppLogger
import app.common3.ThrowableFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApplicationResponseListener : Callback<ApplicationResponse> {
    companion object {
        private val TAG = "ApplicationResponseListener"
    }

    override fun onResponse(call: Call<ApplicationResponse>, response: Response<ApplicationResponse>) {
        val remoteConfigurationResponse = response.body()
        AppLogger.warning(TAG, "onResponse")
        // Retrofit returns a null body for non-success HTTP codes too, so error statuses take the
        // else branch.
        if (remoteConfigurationResponse != null) {
            // Stored before posting, so handlers of the loaded event can read it from the manager.
            ApplicationModule.manager.setApplicationResponse(remoteConfigurationResponse)
            BusProvider.post(ApplicationLoadedEvent())
        } else {
            AppLogger.debug(TAG, response.errorBody()?.string())
            BusProvider.post(ApplicationErrorEvent())
        }
    }

    override fun onFailure(call: Call<ApplicationResponse>, t: Throwable) {
        AppLogger.debug(TAG, "onFailure: ${ThrowableFormatter.format(t)}")
        // Unlike the empty-body case, this event carries an error built from the localized
        // message.
        BusProvider.post(ApplicationErrorEvent(CommonUtils.buildError(SessionManager.context.resources.getString(StringIds.applicationErrorMessage), " ")))
    }

}
