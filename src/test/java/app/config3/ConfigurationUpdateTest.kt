package app.config3

import android.os.Looper
import callbacks3.ErrorListener
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.equalone.EqualOneManager
import com.v3d.zalveren.external.bootstrap.EngineHost
import com.v3d.zalveren.external.bootstrap.HostSqlCipher
import com.v3d.zalveren.external.exception.EQError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The app's configuration update (EqualOneManager.updateEQ1Conf -> agent information manager ->
 * kernel): without a licence the engine is not started, the update is refused and nothing is fetched
 * from the measurement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["net.sqlcipher"], shadows = [EngineHost::class, HostSqlCipher.Database::class,
    HostSqlCipher.CompiledSql::class, HostSqlCipher.Program::class, HostSqlCipher.Statement::class,
    HostSqlCipher.Query::class, HostSqlCipher.Window::class])
class ConfigurationUpdateTest {

    @Test
    fun withoutALicenceTheUpdateIsRefusedAndNothingIsFetched() {
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        runUntil { app.coreClient.isConnected }
        var outcome: String? = null
        EqualOneManager.updateEQ1Conf(object : ErrorListener {
            override fun onFinished() { outcome = "finished" }
            override fun onProgress(progress: Long) {}
            override fun onError(pEQError: EQError) { outcome = "error " + pEQError.errorCode }
        })
        runUntil { outcome != null }
        assertEquals("error 1001", outcome)
        assertFalse(EngineHost.measurement!!.data.getAsJsonObject("measurement").getAsJsonObject("received").has("configuration"))
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(100)
        }
    }
}
