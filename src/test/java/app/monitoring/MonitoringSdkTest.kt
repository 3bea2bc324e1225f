package app.monitoring

import app.engagement.EngagementCallback
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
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
}
