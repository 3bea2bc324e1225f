package com.v3d.android.library.ticket

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import androidx.room.Room
import com.v3d.android.library.core.client.API
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.core.client.Client
import com.v3d.android.library.core.configuration.GpsConfiguration
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.configuration.Answer
import com.v3d.android.library.ticket.configuration.Question
import com.v3d.android.library.ticket.configuration.Questionnaire
import com.v3d.android.library.ticket.configuration.TicketConfiguration
import com.v3d.android.library.ticket.database.TicketDatabase
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Position
import com.v3d.android.library.ticket.model.QuestionAnswer
import com.v3d.android.library.ticket.model.Ticket
import fr.v3d.model.proto.agent.TicketResponse
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.SharedPreferencesWrapper
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TicketStoreTest {

    /** The manager over the given database, as the engine builds it. */
    private fun managerOf(questionnaire: Questionnaire, database: TicketDatabase, client: Client = Client("http", "127.0.0.1", OkHttpClient())) =
        TicketManager(
            TicketConfiguration(questionnaire, purge = null, gpsConfiguration = GpsConfiguration(), campaignIdentifier = 3, dqaId = "dqa"),
            client, database, SharedPreferencesWrapper(RuntimeEnvironment.getApplication(), "ticket_test", Context.MODE_PRIVATE)
        )

    @Test
    fun storesATicketWithItsAnswersAndMessages() {
        val context: Context = RuntimeEnvironment.getApplication()
        val database = Room.inMemoryDatabaseBuilder(context, TicketDatabase::class.java).allowMainThreadQueries().build()
        val answer = Answer(11, "No signal", false, "", null)
        val question = Question(1, "What happened?", listOf(answer))
        val questionnaire = Questionnaire(7, question, emptyList(), emptyList(), emptyList())
        val ticket = Ticket(Date(1_700_000_000_000L), questionnaire, listOf(QuestionAnswer(question, answer)),
            Position(48.85, 2.35, 20f, "1 rue de Rivoli", "75001", "Paris", "FR"))
        database.ticketDao.insert(ticket, "T-1", "EXT-1", "Received", Date(1_700_000_100_000L))
        database.ticketDao.insert(Message("Still no signal"), "M-1", "T-1")

        val manager = managerOf(questionnaire, database)
        val stored = manager.getTicket("T-1")
        assertNotNull(stored)
        assertEquals(DatabaseTicket.TicketStatus.OPENED, stored!!.status)
        assertEquals("What happened?", stored.answers.single().questionLabel)
        assertEquals("Still no signal", stored.messages.single().text)
        assertEquals("Paris", stored.position!!.city)
        database.close()
    }

    @Test
    fun aCreationTheServerRefusesIsReportedOnceAsAFailureAndNotStored() {
        val context: Context = RuntimeEnvironment.getApplication()
        val database = Room.inMemoryDatabaseBuilder(context, TicketDatabase::class.java).allowMainThreadQueries().build()
        // The server answers 500, still echoing a ticket.
        val reply = TicketResponse.newBuilder().setCode(500).addTickets(fr.v3d.model.proto.agent.Ticket.getDefaultInstance()).build()
        val client = object : Client("http", "127.0.0.1", OkHttpClient()) {
            @Suppress("UNCHECKED_CAST")
            override fun <T> executeAPI(api: API<T>, handler: Handler?, callback: Client.ResultCallback<T>) = callback.onSuccess(reply as T)
        }
        val questionnaire = Questionnaire(7, Question(1, "What happened?", emptyList()), emptyList(), emptyList(), emptyList())
        val manager = managerOf(questionnaire, database, client)
        val results = ArrayList<ApiResult<Void, TicketApiResponse>>()
        manager.createTicket(Ticket(Date(), questionnaire, emptyList(), null), null) { results.add(it) }
        assertEquals(1, results.size)
        assertTrue(results.single() is ApiResult.Failure<*>)
        assertTrue(manager.getTickets().isEmpty())
        database.close()
    }

    @Test
    fun aDatabaseAtItsDeclaredVersionOpensAgainWithItsTickets() {
        val context: Context = RuntimeEnvironment.getApplication()
        val questionnaire = Questionnaire(7, Question(1, "What happened?", emptyList()), emptyList(), emptyList(), emptyList())
        // Opened as TicketManager opens it.
        fun openDatabase() = Room.databaseBuilder(context, TicketDatabase::class.java, "ticket_database")
            .fallbackToDestructiveMigration().allowMainThreadQueries().build()
        openDatabase().apply { ticketDao.insert(Ticket(Date(), questionnaire, emptyList(), null), "T-1", "EXT-1", "Received", Date()) }.close()
        // The file as it stands at the version that TicketDatabase declares.
        SQLiteDatabase.openDatabase(context.getDatabasePath("ticket_database").path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 8 }
        val database = openDatabase()
        val manager = managerOf(questionnaire, database)
        assertNotNull(manager.getTicket("T-1"))
        database.close()
    }
}
