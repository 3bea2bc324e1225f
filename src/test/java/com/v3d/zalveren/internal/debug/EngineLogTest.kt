package com.v3d.zalveren.internal.debug

import android.os.Looper
import api.ServiceRegistry
import app.config5.SdkConfig
import app.log.LogHelper
import vallelix.config.filter.UrlPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import task.TaskExecutor
import vallelix.config.state.EndpointState
import java.io.File
import java.lang.ref.WeakReference
import java.net.URL

/**
 * The logger library as the engine wires it: the debug manager, built from its configuration as
 * ManagerFactory builds it, registers a file logger at the configured level, and the engine's
 * LogHelper calls end up as lines of the log folder.
 */
@RunWith(RobolectricTestRunner::class)
class EngineLogTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = URL("http://localhost:9/")

    private fun debugManager(limit: Int) = EQDebugManager(app, EndpointState(true, 0, limit, server), TaskExecutor(),
        ServiceRegistry(UrlPair(server, server), SdkConfig(app), null), null, WeakReference(null), Looper.getMainLooper())

    @Test
    fun logsAtTheConfiguredLevelIntoTheLogFolder() {
        val manager = debugManager(2) // the server's INFO level
        LogHelper.verbose("T", "not kept")
        LogHelper.info("T", "kept")
        manager.logWriter.flush()
        val lines = File(app.filesDir, "logs/equalone.log").readLines()
        assertEquals(1, lines.size)
        assertEquals("I/T: [${Thread.currentThread().name}] kept", lines[0].substringAfter(" ").substringAfter(" "))
    }

    @Test
    fun noLogLevelMeansNoFileAndOldLogsAreDeleted() {
        File(app.filesDir, "logs").mkdirs()
        File(app.filesDir, "logs/old.log").writeText("x")
        val manager = debugManager(5)
        manager.start()
        LogHelper.info("T", "dropped")
        assertNull(manager.logWriter)
        assertFalse(File(app.filesDir, "logs/old.log").exists())
    }
}
