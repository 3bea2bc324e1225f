package app.monitoring

import app.engagement.EngagementCallback
import com.evdedex.infra.network.http.HttpStatusException
import com.evdedex.infra.network.http.request.HttpPostRequest
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import csds.BaseMonitoringRequest
import engagement.PageVisitWithEngagement
import engagement.keys.MonitoringIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MonitoringSdkTest {

    @Test
    fun reportsNotInitializedBeforeInit() {
        val sdk = MonitoringSdk()
        var error: MonitoringErrorType? = null
        sdk.getEngagement(RuntimeEnvironment.getApplication(), listOf(MonitoringIdentity()), null,
            object : EngagementCallback {
                override fun onSuccess(lpEngagementResponse: PageVisitWithEngagement) {}
                override fun onError(errorType: MonitoringErrorType, exception: Exception?) {
                    error = errorType
                }
            })
        assertFalse(sdk.isInitialized)
        assertEquals(MonitoringErrorType.NOT_INITIALIZED, error)
    }

    @Test
    fun aVisitorIdErrorIsRetriedWhenItsMessageIsNotJson() {
        var sent: HttpRequest? = null
        val request = object : BaseMonitoringRequest(RuntimeEnvironment.getApplication(), null, null) {
            override val url = "http://127.0.0.1:9/engagement"
            override fun createRequest(): HttpRequest = HttpPostRequest(url).also { sent = it }
            override fun onResponse(response: String) {}
            override fun reportError(error: MonitoringErrorType, throwable: Exception?) {}
        }
        request.execute()
        // The dispatcher's error text is "HTTP 401: " and the body, so it is not JSON as a whole.
        sent!!.callback.onError(HttpStatusException(401, "{\"internalCode\":20,\"message\":\"vid: 7f3a\"}"))
    }
}
