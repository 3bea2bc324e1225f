package com.orange.care.bill

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandIns

/**
 * An archived bill's PDF, from the bill list's older bills. Its own class: FileProvider keeps its
 * roots in a static cache, which would hold the files folder of an earlier test of the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BillArchiveTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun thePdfOfAnArchivedBillIsHandedToAViewer() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("facture-h/1001", it) }
        driver.current!!.findViewById<View>(R.id.moreBillsButton).performClick()
        driver.settle()
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "2 septembre 2025") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = find(driver.current!!.window.decorView)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        val pdf = pdfHandedOver(driver, row!!)
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Facture du 2025-09-02 - contrat 1001 - 39,99 EUR"))
    }
}
