package app.voicecall

import android.os.Looper
import app.voice2.VoiceKpiProvider2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The radio log lines that tell why a call failed, as the voice provider's log monitor reads them.
 */
@RunWith(RobolectricTestRunner::class)
class CallErrorMonitorTest {

    @Test
    fun theExceptionNameAtTheEndOfTheLineIsKeptAsTheFailReason() {
        val monitor = CallErrorMonitor(RuntimeEnvironment.getApplication(),
            VoiceKpiProvider2.CallEventHandler(null, Looper.getMainLooper()))

        CallErrorMonitor.dispatchCommandException(monitor, 1000L,
            "D/RILJ    (  188): [0675]< LAST_CALL_FAIL_CAUSE error: com.android.internal.telephony.CommandException: GENERIC_FAILURE")

        assertEquals(listOf("GENERIC_FAILURE"), monitor.getFailReasons(true, 1000L))
    }
}
