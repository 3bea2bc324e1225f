package com.evdedex.messaging.commands.tasks

import android.os.Looper
import app.evdedex2.EvdeDexSdk
import app.foreground.BrandRequest
import app.profile.ConversationData
import com.evdedex.api.response.model.DialogData
import com.evdedex.api.response.model.Participants
import com.evdedex.api.response.types.ConversationState
import core.ServiceLocator
import database.DbTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import listener.InitCallback
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A closed conversation of a history sync has each dialog queried and its agent fetched. */
@RunWith(RobolectricTestRunner::class)
class FetchClosedConversationTest {

    @Test
    fun closedConversationWithTwoDialogsLeavesTheDatabaseThreadFree() {
        // The SDK is initialised as the app does once signed in (MessagingManager.initializeEvdeDex2).
        var ready = false
        EvdeDexSdk.initialize(RuntimeEnvironment.getApplication(), BrandRequest("brand", "app", object : InitCallback {
            override fun onInitSucceed() { ready = true }
            override fun onInitFailed(e: Exception) { throw e }
        }))
        repeat(50) { if (!ready) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20) } }
        assertTrue(ready)
        val conversation = ConversationData().apply {
            conversationId = "conv-2"; targetId = "brand"; brandId = "brand"; state = ConversationState.CLOSE
            dialogs = arrayOf(DialogData(JSONObject("""{"dialogId":"dialog-2a","state":"CLOSE"}"""), "conv-2"),
                DialogData(JSONObject("""{"dialogId":"dialog-2b","state":"CLOSE"}"""), "conv-2"))
            participants.addParticipants(arrayOf("agent-2"), Participants.ParticipantRole.ASSIGNED_AGENT)
        }

        FetchConversationManager(ServiceLocator.getInstance().messagingManager).fetchConversations("brand", listOf(conversation), null)

        // The closed conversation is handled on the database thread; a job posted after it must still run.
        val free = CountDownLatch(1)
        DbTask(DbTask.Job<Boolean> { true }).onResult { free.countDown() }.execute()
        assertTrue(free.await(10, TimeUnit.SECONDS))
    }
}
