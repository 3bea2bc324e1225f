package license.agreement

import android.os.Looper
import callbacks.DqaListener
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.equalone.EqualOneManager
import com.v3d.zalveren.external.bootstrap.EngineHost
import com.v3d.zalveren.external.bootstrap.HostSqlCipher
import com.v3d.zalveren.external.exception.EQError
import monitoring3.ZalveRenManager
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
 * The engine's agreement check, asked through its client as the application is connected: the
 * kernel registers with the measurement server (its URL the licence's server setting), which
 * refuses with no key here; the engine keeps no licence and stays waiting for one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["net.sqlcipher"], shadows = [EngineHost::class, HostSqlCipher.Database::class,
    HostSqlCipher.CompiledSql::class, HostSqlCipher.Program::class, HostSqlCipher.Statement::class,
    HostSqlCipher.Query::class, HostSqlCipher.Window::class])
class LicenceRefusalTest {

    @Test
    fun theAgreementIsRefusedAndTheEngineKeepsWaiting() {
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        var error: EQError? = null
        runUntil { app.coreClient.isConnected }
        ZalveRenManager.getInstance().session.acceptEula("", object : DqaListener {
            override fun onDqaIdAccepted() = error("accepted without a licence")
            override fun onError(e: EQError) { error = e }
        })
        runUntil { error != null }

        assertEquals(17001, error!!.errorCode)
        assertFalse(EqualOneManager.isLicenseActive)
        assertEquals("DQA_ID_MISSING", EqualOneManager.status)
        val sent = EngineHost.measurement!!.data.getAsJsonObject("measurement").getAsJsonObject("received").getAsJsonArray("customer")
        assertEquals("orangeetmoi", sent[0].asJsonObject.get("folder").asString)
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(100)
        }
    }
}
