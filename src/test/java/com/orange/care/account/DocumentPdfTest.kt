package com.orange.care.account

import android.content.Intent
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.documents.ui.DocumentsDetailActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns
import java.io.File

/** A contract document's PDF, from the contracts' documents that the app's route opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DocumentPdfTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aContractDocumentIsDownloadedForAViewer() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("contrat/mes-documents/contrats-et-avenants", app))
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is DocumentsDetailActivity)
        assertTrue(driver.screen(), "Contrats" in driver.texts())
        val viewer = tapAndAwaitViewer(driver.current!!, "Conditions particulières")
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        val pdf = String(File(File(app.filesDir, "documents"), "DOC-31.pdf").readBytes(), Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Contrat Forfait 5G 130 Go"))
    }
}
