package com.evdedex.messaging.commands.tasks

import android.os.Looper
import app.evdedex2.EvdeDexSdk
import app.foreground.BrandRequest
import app.profile.ConversationData
import com.evdedex.api.response.model.DialogData
import com.evdedex.api.response.types.ConversationState
import core.ServiceLocator
import java.util.concurrent.ArrayBlockingQueue
import listener.InitCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The history fetch saves the conversations of a sync and queries the messages of the first ones. */
@RunWith(RobolectricTestRunner::class)
class FetchConversationTest {

    @Test
    fun openConversationWithoutOpenDialogIsSavedWithNothingToQuery() {
        // The SDK is initialised as the app does once signed in (MessagingManager.initializeEvdeDex2).
        var ready = false
        EvdeDexSdk.initialize(RuntimeEnvironment.getApplication(), BrandRequest("brand", "app", object : InitCallback {
            override fun onInitSucceed() { ready = true }
            override fun onInitFailed(e: Exception) { throw e }
        }))
        repeat(50) { if (!ready) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20) } }
        assertTrue(ready)
        val conversation = ConversationData().apply {
            conversationId = "conv-1"; targetId = "brand"; brandId = "brand"; state = ConversationState.OPEN
            dialogs = arrayOf(DialogData(JSONObject("""{"dialogId":"dialog-1","state":"CLOSE"}"""), "conv-1"))
        }
        val requests = ArrayBlockingQueue<FetchConversationManager.FetchRequest>(2)

        FetchConversationManager(ServiceLocator.getInstance().messagingManager)
            .saveConversation(conversation, true, requests, 0, FetchConversationManager.DATA_SOURCE.UMS)

        assertEquals(0, requests.single().count)
    }
}
