package monitoring2

import android.content.Context
import app.engagement.ResponseCallback
import app.logging.Logger2
import app.monitoring.Task
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import com.orange.orangeetmoi.R
import csds.BaseUriFetcher
import monitoring.MonitoringParamsCache

/**
 * Runs the monitoring requests of one brand. The service domains come from the domain service
 * (CSDS, its host a setting: R.string.chat_csds_domain); they are fetched before the first request
 * and again when they are missing, and a failed fetch is reported to the request's callback.
 */
class MonitoringRequestManager(private val brandId: String?, private val paramsCache: MonitoringParamsCache) {

    fun execute2(context: Context, task: Task, callback: ResponseCallback<*, Exception>) {
        if (paramsCache.hasSmtDomain()) {
            task.execute()
            return
        }
        val csdsDomain = context.getString(R.string.chat_csds_domain)
        BaseUriFetcher(csdsDomain, brandId, object : ResponseCallback<HashMap<String, String>, Exception> {
            override fun onSuccess(value: HashMap<String, String>) {
                paramsCache.updateCsdsDomains(value)
                task.execute()
            }

            override fun onError(errorType: MonitoringErrorType, exception: Exception?) {
                Logger2.warning(TAG, "Domains could not be fetched: $errorType")
                callback.onError(errorType, exception)
            }
        }).execute()
    }

    companion object {
        private const val TAG = "MonitoringRequestManager"
    }
}
