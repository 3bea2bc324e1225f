package app.spooler2

import app.log.LoggerRegistry
import app.logwriter.LogFileWriter
import app.spooler.SpoolerFile
import com.v3d.android.library.logger.loggers.Logger
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The spooler's encryption step (EncryptionPostProcessor over FileEncryptor), as the spooler runs it
 * on a KPI file before upload, with the engine's file logger at its most verbose level.
 */
@RunWith(RobolectricTestRunner::class)
class EncryptionPostProcessorTest {

    @Test
    fun encryptingAFileLogsNoneOfItsContent() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        val log = LogFileWriter(Logger.LogLevel.ALL, File(dir, "logs"), 100_000L, "")
        LoggerRegistry.addLogger(log)
        val plain = File(dir, "kpi.json").apply { writeText("secret kpi content") }

        EncryptionPostProcessor().process(dir, SpoolerFile.builder(plain).build())
        LoggerRegistry.removeLogger(log)

        assertFalse(log.file.readText().contains("secret k"))
    }
}
