package app.spooler3

import app.spool.SpoolerStorage
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vallelix.config.state.NetworkCellKey
import java.io.File

/**
 * The spooler's trimming of its folders (trimFolder) when the spool is over its absolute size limit.
 */
@RunWith(RobolectricTestRunner::class)
class KpiSpoolerTest {

    @Test
    fun aFileAlreadyGoneIsPassedOverAndTheNextOldestIsDeleted() {
        val app = RuntimeEnvironment.getApplication()
        val storage = SpoolerStorage(app, null, null, null, null)
        // Absolute limit of 1 KB.
        val settings = NetworkCellKey(true, 1, 0, 0, 0, null, null, null, null)
        val spooler = KpiSpooler(app, null, null, settings, storage, null, false, false, null)
        val folder = storage.appCareFolder.apply { mkdirs() }
        val stored = File(folder, "kpi_2.kpi").apply { writeBytes(ByteArray(2000)) }

        val trim = Thread { spooler.deleteOldestFilesBySize(arrayListOf(File(folder, "kpi_1.kpi"), stored)) }
        trim.isDaemon = true
        trim.start()
        trim.join(10_000)

        assertFalse(trim.isAlive)
        assertFalse(stored.exists())
    }
}
