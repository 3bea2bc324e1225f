package com.v3d.zalveren.external.bootstrap

import android.os.Looper
import com.orange.care.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The application connects to the measurement engine as it starts: it binds to the engine's service,
 * the kernel starts and the application hears onConnected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["net.sqlcipher"], shadows = [EngineHost::class, HostSqlCipher.Database::class,
    HostSqlCipher.CompiledSql::class, HostSqlCipher.Program::class, HostSqlCipher.Statement::class,
    HostSqlCipher.Query::class, HostSqlCipher.Window::class])
class EngineBootstrapTest {

    @Test
    fun theApplicationConnectsToTheEngine() {
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        val heard = CoreApplication::class.java.getDeclaredField("isConnected").apply { isAccessible = true }
        val end = System.currentTimeMillis() + 20_000
        while (heard.get(app) != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(100)
        }
        assertTrue("engine status " + app.coreClient.status, app.coreClient.isConnected)
        assertEquals("the application heard onConnected", true, heard.get(app))
    }
}
