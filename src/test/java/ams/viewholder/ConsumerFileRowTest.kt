package ams.viewholder

import android.graphics.Bitmap
import android.util.Base64
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AbstractCoreSettings
import com.evdedex.infra.configuration.ChatDomains
import com.google.gson.JsonObject
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.care.messaging.ui.views
import com.orange.care.messaging.ui.waitUntil
import com.orange.orangeetmoi.AppDriver
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ChatStandIn
import stubs.server.StandIns

/** A photo the consumer shared shows as their file row: its caption, and its thumbnail from the preview the service keeps. */
@RunWith(RobolectricTestRunner::class)
class ConsumerFileRowTest {

    private val standIns = StandIns()
    private val chat = ChatStandIn(standIns.data).start() as ChatStandIn

    @After
    fun stop() {
        chat.shutdown()
        standIns.shutdown()
    }

    @Test
    fun sharedPhotoShowsAsFileRow() {
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        val messages = standIns.data.getAsJsonObject("chat").getAsJsonObject("conversations").getAsJsonObject("U-001").getAsJsonArray("messages")
        messages.add(JsonObject().apply {
            addProperty("sequence", 2); addProperty("from", "consumer"); addProperty("ts", System.currentTimeMillis())
            add("file", JsonObject().apply {
                addProperty("caption", "Photo de ma box"); addProperty("fileType", "JPG"); addProperty("relativePath", "/files/U-001/box.jpg")
                addProperty("preview", "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP))
            })
        })
        ChatDomains.csds = chat.domain
        ChatDomains.lptag = chat.domain
        AbstractCoreSettings.accountId = standIns.data.getAsJsonObject("chat").get("brandId").asString
        openSignIn(standIns, mutableListOf()).signInWith("claire.martin@example.org", "Soleil2024")
        val driver = AppDriver().start(MessagingActivity.buildIntent(RuntimeEnvironment.getApplication(), null)).settle()
        fun holder() = views(driver.current!!.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == "Photo de ma box" }
            ?.let { v -> views(driver.current!!.window.decorView).filterIsInstance<RecyclerView>().firstNotNullOfOrNull { it.findContainingViewHolder(v) } }
        driver.waitUntil(20) { (holder() as? AmsConsumerFileViewHolder)?.loader?.previewUrl?.isNotEmpty() == true }

        val row = holder() as AmsConsumerFileViewHolder
        assertTrue(File(row.loader.previewUrl).length() > 0)
        assertTrue(row.thumbnailView.isShown)
        assertTrue(row.itemView.contentDescription.toString(), row.itemView.contentDescription.toString().contains("Photo de ma box"))
    }
}
