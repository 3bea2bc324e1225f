package com.orange.care.core.ui

import android.view.View
import app.managers.ViewIds
import com.orange.care.equipment.openSignedIn
import com.orange.care.o2.ui.o2.cancellationoption.O2CancellationOptionActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/** The message screen as the option cancellation opens it with the back end's confirmation. */
@RunWith(RobolectricTestRunner::class)
class MessageScreenTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aConfirmedCancellationIsToldOnTheMessageScreen() {
        // as the option row's cancel link opens it
        val driver = openSignedIn(standIns) { O2CancellationOptionActivity.createIntent(it, "1001", "OPT-INTL") }
        driver.current!!.findViewById<View>(ViewIds.endButton).performClick()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is MessageActivity)
        // the code puts "le <date>" or "sous 24h" into the sentence
        assertTrue(driver.screen(), driver.texts().any { it.matches(Regex("L'option Option Europe Plus sera résiliée le \\d\\d/\\d\\d/\\d{4}\\.")) })
    }
}
