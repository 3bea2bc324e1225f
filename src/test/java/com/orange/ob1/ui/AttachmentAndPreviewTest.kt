package com.orange.ob1.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandIns
import java.io.File

/** The ob1 attachment dialog and file preview, as the civil-status change form (upload form) uses them. */
// the preview decodes the file (ImageView.setImageURI), which needs the real graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AttachmentAndPreviewTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    /** The form for a marriage; a photo chosen through the dialog's gallery entry. */
    internal fun attachAPhoto(): AppDriver {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("compte/etat-civil", it) }.clickText("Mariage")
        driver.current!!.findViewById<View>(R.id.ob1_upload_form_layout_bt_addfile).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Prendre une photo", "Choisir une image", "Choisir un document PDF")))
        dialog.findViewById<View>(R.id.ob1_attachments_dialog_gallery).performClick()
        // the picker is another app: its request is answered as it would answer
        val app = RuntimeEnvironment.getApplication()
        val request = shadowOf(driver.current).nextStartedActivityForResult.intent
        shadowOf(app).nextStartedActivity
        val photo = File(app.cacheDir, "livret.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // the form goes to the background while the picker is up and comes back with its answer
        @Suppress("UNCHECKED_CAST")
        val form = (AppDriver::class.java.getDeclaredField("stack").apply { isAccessible = true }.get(driver) as List<ActivityController<*>>).last()
        form.pause().stop()
        shadowOf(driver.current).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        form.restart().resume()
        return driver.settle()
    }

    @Test
    fun aPhotoChosenInTheDialogJoinsTheForm() {
        val driver = attachAPhoto()
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().contains("livret.jpg"))
    }

    @Test
    fun aTapOnTheAttachedPhotoPreviewsIt() {
        val driver = attachAPhoto()
        driver.clickText("livret.jpg")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is Ob1FilePreviewActivity)
        val preview = driver.current!!.findViewById<ImageView>(R.id.ob1_file_preview_fragment_iv_preview)
        assertEquals(View.VISIBLE, preview.visibility)
        assertNotNull(preview.drawable)
    }
}
