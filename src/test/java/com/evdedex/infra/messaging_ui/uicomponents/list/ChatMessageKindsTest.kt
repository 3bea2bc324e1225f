package com.evdedex.infra.messaging_ui.uicomponents.list

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.profile.CobrowseSession
import com.evdedex.infra.Infra
import org.json.JSONObject
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import ams.viewholder.AgentMessageViewHolder
import ams.viewholder.BotMessageViewHolder
import ams.viewholder.CobrowseViewHolder
import ams.viewholder.FileViewHolder
import ams.viewholder.FormViewHolder
import ams.viewholder.HideableViewHolder
import ams.viewholder.PlainTextViewHolder
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.AmsConsumerViewHolder
import com.evdedex.messaging.model.AmsMessages
import com.evdedex.messaging.model.FullMessageRow
import com.evdedex.messaging.model.MessagingChatMessage
import com.evdedex.messaging.model.MessagingChatMessage.MessageState
import com.evdedex.messaging.model.MessagingChatMessage.MessageType
import com.orange.orangeetmoi.R
import core.ServiceLocator
import app.evdedex2.EvdeDexSdk
import app.foreground.BrandRequest
import listener.InitCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import profile.FileMessage

/**
 * The conversation list draws each kind of message with its view holder, as the message store
 * reports them to it: the consumer's text with its delivery state, the agent's text with the
 * agent's name read out, a file, a form with its state, a cobrowse invitation, the brand's bot
 * message and a system line.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageKindsTest {

    private fun row(type: MessageType, text: String, state: MessageState = MessageState.RECEIVED, file: FileMessage? = null) =
        FullMessageRow(MessagingChatMessage("p1", text, 1_700_000_000_000L, "d1", "e-${type.name}", type, state,
            com.evdedex.infra.utils.EncryptionVersion.NONE), null, file).apply { agentNickName = "Léa" }

    @Test
    fun eachKindHasItsHolder() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // The SDK is initialised as the app does once signed in (MessagingManager.initializeEvdeDex2).
        var ready = false
        EvdeDexSdk.initialize(activity.applicationContext, BrandRequest("brand", "app", object : InitCallback {
            override fun onInitSucceed() { ready = true }
            override fun onInitFailed(e: Exception) { throw e }
        }))
        repeat(50) { if (!ready) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20) } }
        assertTrue(ready)
        val messaging = ServiceLocator.getInstance().messagingManager
        var store: AmsMessages.MessagesListener? = null
        messaging.messages = object : AmsMessages(messaging) {
            override fun registerListener(uiListener: MessagesListener, sortedBy: MessagesSortedBy, id: String) { store = uiListener }
        }
        val list = ChatMessageListRecyclerView(activity)
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4000))
        list.initialize(messaging, "brand", null, null, null)
        list.addMessageListener()

        val rows = arrayListOf(
            row(MessageType.CONSUMER, "Hello, my line is down", MessageState.READ),
            row(MessageType.AGENT, "I am checking your line"),
            row(MessageType.AGENT_IMAGE, "photo.jpg"),
            row(MessageType.AGENT_FORM, """{"invitationId":"inv1","formId":"f1","title":"Identity check"}"""),
            row(MessageType.COBROWSE, "https://cobrowse.example/s1"),
            row(MessageType.BRAND, "Welcome, how can we help?"),
            row(MessageType.SYSTEM_RESOLVED, "The conversation was closed"),
        )
        store!!.onMessagesLoaded(rows)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        val holders = (0 until rows.size).map { list.findViewHolderForAdapterPosition(it) }
        assertEquals(listOf(AmsConsumerViewHolder::class.java, AgentMessageViewHolder::class.java, FileViewHolder::class.java,
            FormViewHolder::class.java, CobrowseViewHolder::class.java, BotMessageViewHolder::class.java, PlainTextViewHolder::class.java),
            holders.map { it!!.javaClass })

        val consumer = holders[0] as AmsConsumerViewHolder
        assertEquals("Hello, my line is down", consumer.messageTextView.text.toString())
        assertEquals(activity.getString(R.string.lp_message_state_read), consumer.stateView.text.toString())
        val agent = holders[1] as AgentMessageViewHolder
        assertTrue(agent.itemView.contentDescription.toString().contains("Léa: I am checking your line"))
        val form = holders[3] as FormViewHolder
        assertEquals("Identity check", form.titleView.text.toString())
        assertEquals("Welcome, how can we help?", (holders[5] as BotMessageViewHolder).messageTextView.text.toString())
        assertEquals("The conversation was closed", (holders[6] as PlainTextViewHolder).messageTextView.text.toString())
    }

    @Test
    fun cobrowseJoinIconJoinsTheCall() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Infra.instance.setContext(activity)
        val sent = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { sent.add(intent) }
        }, IntentFilter("BROADCAST_COBROWSE_WEBVIEW"))
        val holder = CobrowseViewHolder(LayoutInflater.from(activity).inflate(R.layout.lp_message_cobrowse, FrameLayout(activity), false))
        holder.bindCall(CobrowseSession(JSONObject("""{"dialogId":"d1","url":"https://cobrowse.example/s1","state":"RINGING"}""")), "https://cobrowse.example/s1")

        // The join drawable is on the secondary icon.
        holder.secondaryIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent.single().getBooleanExtra("join", false))
    }

    @Test
    fun maskedSystemLineIsReadable() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val holder = HideableViewHolder(LayoutInflater.from(activity).inflate(R.layout.lp_message_system, FrameLayout(activity), false))
        assertEquals(activity.getColor(R.color.lp_message_text_color_simple), holder.messageTextView.currentTextColor)
    }
}
