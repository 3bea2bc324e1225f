package com.orange.ob1.ui

import com.orange.orangeetmoi.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The file preview's "Supprimer" takes the attachment off the upload form that opened it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PreviewDeleteTest {

    @Test
    fun deletingFromThePreviewRemovesTheAttachment() {
        val steps = AttachmentAndPreviewTest()
        try {
            val driver = steps.attachAPhoto().clickText("livret.jpg")
            assertTrue(driver.screen(), driver.current is Ob1FilePreviewActivity)
            driver.tap(R.id.bt_validate)
            println(driver.screen())
            assertFalse(driver.screen(), driver.current is Ob1FilePreviewActivity)
            assertFalse(driver.screen(), driver.texts().contains("livret.jpg"))
        } finally {
            steps.stop()
        }
    }
}
