package com.orange.care.core.ui

import android.net.Uri
import com.orange.care.core.ui.rating.RatingActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

@RunWith(RobolectricTestRunner::class)
class DeeplinkActivityTest {

    @Test
    fun aDeepLinkOpensItsRoutesScreen() {
        val standIns = StandIns()
        try {
            // The app's screens ask for sign-in when there is no session.
            val link = Uri.parse("com.orange.fr.orangeetmoi://noter")
            val driver = signedInDashboard(standIns).start(DeeplinkActivity.createIntent(RuntimeEnvironment.getApplication(), link))
            assertEquals(RatingActivity::class.java, driver.current!!.javaClass)
            assertTrue(driver.screen(), driver.texts().contains("Évaluer dans le store"))
        } finally {
            standIns.shutdown()
        }
    }
}
