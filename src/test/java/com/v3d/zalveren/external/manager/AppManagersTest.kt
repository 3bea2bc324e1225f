package com.v3d.zalveren.external.manager

import android.os.Looper
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.equalone.EqualOneManager
import com.v3d.zalveren.external.bootstrap.EngineHost
import com.v3d.zalveren.external.bootstrap.HostSqlCipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The managers the app calls first (EqualOneManager: agent information, user preferences), once the
 * application is connected to the engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["net.sqlcipher"], shadows = [EngineHost::class, HostSqlCipher.Database::class,
    HostSqlCipher.CompiledSql::class, HostSqlCipher.Program::class, HostSqlCipher.Statement::class,
    HostSqlCipher.Query::class, HostSqlCipher.Window::class])
class AppManagersTest {

    @Test
    fun theAgentReportsItsConfigurationAndTheUsersChoiceOfDataCollection() {
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        val end = System.currentTimeMillis() + 20_000
        while (!app.coreClient.isConnected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(100)
        }
        assertFalse(EqualOneManager.isLicenseActive)
        assertEquals("orangeetmoi", EqualOneManager.folder)
        assertEquals(EngineHost.measurement!!.url.trimEnd('/'), EqualOneManager.serverURL)
        assertFalse(EqualOneManager.isDataCollectEnabled())

        EqualOneManager.setDataCollect(true, null)
        assertTrue(EqualOneManager.isDataCollectEnabled())
        EqualOneManager.setDataCollect(false, null)
        assertFalse(EqualOneManager.isDataCollectEnabled())
    }
}
