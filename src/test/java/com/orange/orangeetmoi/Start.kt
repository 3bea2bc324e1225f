package com.orange.orangeetmoi

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns
import kotlin.system.exitProcess

/**
 * The program's start under Robolectric: `mvn test-compile exec:exec@start [-Dstart.args=<deep link>]`.
 * Runs [Run] through JUnitCore; the deep link goes over as a system property (Robolectric runs the
 * class in its own class loader).
 */
object Start {

    @JvmStatic
    fun main(args: Array<String>) {
        args.firstOrNull { it.isNotBlank() }?.let { System.setProperty("start.link", it) }
        val result = JUnitCore.runClasses(Run::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /** The host's part: stand-ins up, settings pointed at them, the launcher (or VIEW) intent, the screen. */
    @RunWith(RobolectricTestRunner::class)
    class Run {
        @Test
        fun start() {
            val standIns = StandIns()
            try {
                StandInSettings.pointAt(standIns)
                val link = System.getProperty("start.link")
                val intent = if (link == null) {
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                } else {
                    Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                }
                intent.setPackage(RuntimeEnvironment.getApplication().packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                println(AppDriver().start(intent).screen())
            } finally {
                standIns.shutdown()
            }
        }
    }
}
