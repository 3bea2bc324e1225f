package com.evdedex.messaging.model

import com.evdedex.infra.utils.EncryptionVersion
import com.evdedex.messaging.model.MessagingChatMessage.MessageState
import com.evdedex.messaging.model.MessagingChatMessage.MessageType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The messages of a dialog update are sorted as the message store sorts them before it shows them. */
@RunWith(RobolectricTestRunner::class)
class MessageOrderTest {

    private fun row(sequence: Int, text: String, timestamp: Long) = FullMessageRow(MessagingChatMessage("agent-1", text, timestamp, "d1",
        "e$sequence", MessageType.AGENT, MessageState.RECEIVED, sequence, null, EncryptionVersion.NONE), null, null)

    @Test
    fun repeatedReplyKeepsItsPlace() {
        val rows = mutableListOf(row(3, "OK", 3_000L), row(1, "OK", 1_000L), row(2, "Merci", 2_000L))

        rows.sortWith { a, b -> a.compareWith(b) }

        assertEquals(listOf(1, 2, 3), rows.map { it.message.serverSequence })
    }
}
