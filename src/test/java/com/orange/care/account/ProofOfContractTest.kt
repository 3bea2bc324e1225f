package com.orange.care.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.documents.ui.DocumentsProofOfContractActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandIns
import java.io.File
import java.time.Duration

/** The proof of contract of the signed-in customer's contracts, opened by the app's route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ProofOfContractTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theProofOfAContractWithAnAddressIsDownloadedForAViewer() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("contrat/mes-documents/attestation-contrat", app))
        val screen = driver.current!!
        assertTrue(driver.screen(), screen is DocumentsProofOfContractActivity)
        // Only the contract with an address (the Livebox) has a proof.
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Livebox Fibre", "12 rue Garibaldi, 69006 Lyon")))
        assertTrue(driver.screen(), "Forfait 5G 130 Go" !in driver.texts())

        // The tap downloads the PDF, then hands it to a PDF viewer (none in the app: the intent is only recorded).
        val viewer = tapAndAwaitViewer(screen, "12 rue Garibaldi, 69006 Lyon")
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        val pdf = File(File(app.filesDir, "documents"), "attestation-1002.pdf")
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).let { it.startsWith("%PDF") && it.contains("Livebox Fibre") })
    }
}

/**
 * Taps the row showing [text] on [screen] and runs the app until it starts an activity outside it
 * (a PDF viewer): that intent.
 */
internal fun tapAndAwaitViewer(screen: Activity, text: String): Intent {
    fun find(v: View): View? = if (v.isShown && v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var view = find(screen.window.decorView)
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(100)
        shadowOf(screen).nextStartedActivity?.let { return it }
    }
    error("no viewer started after a tap on \"$text\"")
}
