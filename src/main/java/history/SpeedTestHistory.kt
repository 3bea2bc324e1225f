package history

import android.content.Context
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.labs.speedtestui.model.test.TestResultHistory
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The speed test results kept on the device: at most [MAX_ITEMS] results of the last [MAX_DAYS]
 * days, newest first, saved in the application's files after each change.
 */
class SpeedTestHistory private constructor(context: Context) {

    private val file = File(context.filesDir, FILE_NAME)
    private val testResultHistory = TestResultHistory(MAX_ITEMS, MAX_DAYS)

    init {
        val saved = read()
        // Adding one by one applies the count and age limits to what was saved.
        saved.forEach { testResultHistory.addTestResult(it) }
    }

    @Synchronized
    fun getHistory(): List<TestResult> = ArrayList(testResultHistory.history ?: emptyList())

    @Synchronized
    fun addTestResult(testResult: TestResult) {
        testResultHistory.addTestResult(testResult)
        write()
    }

    @Synchronized
    fun removeTestResult(testResult: TestResult) {
        testResultHistory.history?.removeAll { it.date == testResult.date }
        write()
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(): List<TestResult> =
        if (!file.exists()) {
            emptyList()
        } else {
            try {
                ObjectInputStream(file.inputStream()).use { it.readObject() as List<TestResult> }
            } catch (e: Exception) {
                // An unreadable file (older format) starts an empty history.
                emptyList()
            }
        }

    private fun write() {
        ObjectOutputStream(file.outputStream()).use {
            it.writeObject(ArrayList(testResultHistory.history ?: emptyList()))
        }
    }

    companion object {
        private const val FILE_NAME = "speedtest_history.bin"
        private const val MAX_ITEMS = 15
        private const val MAX_DAYS = 90

        private var instance: SpeedTestHistory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SpeedTestHistory =
            instance ?: SpeedTestHistory(context.applicationContext ?: context).also { instance = it }
    }
}
