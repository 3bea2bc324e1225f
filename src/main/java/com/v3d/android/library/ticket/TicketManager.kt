package com.v3d.android.library.ticket

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.room.Room
import com.v3d.android.library.core.client.ApiResult
import com.v3d.android.library.core.client.Client
import com.v3d.android.library.ticket.apis.TicketApiResponse
import com.v3d.android.library.ticket.configuration.TicketConfiguration
import com.v3d.android.library.ticket.database.TicketDao
import com.v3d.android.library.ticket.database.TicketDatabase
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Ticket
import util.DateConverter
import fr.v3d.model.proto.agent.Radio
import fr.v3d.model.proto.agent.TicketResponse
import app.log.LogHelper
import prefs.SharedPreferencesWrapper
import ticket2.CancelTicketRequest
import ticket2.CreateTicketRequest
import ticket2.GetTicketRequest
import ticket2.TicketMessageCreateRequest
import app.entity.MessageEntity
import acknowledgement.AcknowledgeMessageRequest
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Manager used to retrieve tickets from server and tickets' messages management.
 *
 * @constructor
 * Constructor used to initialize Ticket SDK.
 */
@Keep
class TicketManager(/**
                    * Ticket SDK configuration.
                    */
          var configuration: TicketConfiguration, private val client: Client, ticketDatabase: TicketDatabase,
          preferences: SharedPreferencesWrapper
) {
    //region Fields
    private val ticketDao: TicketDao = ticketDatabase.ticketDao
    /**
     * Preferences instance used for storing the last update date.
     */
    private val preferences: SharedPreferencesWrapper = preferences
    //endregion

    //region Constructors
    /**
     * Constructor used to initialize Ticket SDK.
     *
     * @param context Context used to instantiate Ticket SDK.
     */
    @Keep
    constructor(context: Context, configuration: TicketConfiguration, client: Client) : this(
            configuration,
            client,
            Room.databaseBuilder(context.applicationContext, TicketDatabase::class.java, "ticket_database")
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    // Create DB
                    .build(),
            SharedPreferencesWrapper(context, "com.v3d.android.library.ticket.ticket_manager", Context.MODE_PRIVATE)
    )
    //endregion

    //region Methods
    /**
     * Get tickets from Ticket server.
     * New tickets will be saved to local database.
     *
     * @param callback Callback for success or failure.
     */
    fun getTickets(callback: ((known: List<DatabaseTicket>, new: List<DatabaseTicket>) -> Unit)? = null) {
        // Get current date for saving if the call is successful
        val date = Date()

        // Get last successful update date
        val lastUpdate = Date(preferences.getLong("LAST_UPDATE_KEY", 0))

        // Create request
        val getTicketRequest = GetTicketRequest(configuration.dqaId, lastUpdate)

        // Call API
        client.executeAPI(getTicketRequest, callback = GetTicketsCallback(callback, this, date))
    }

    /**
     * Retrieve the given ticket from database.
     *
     * @param identifier Identifier of the ticket.
     * @return DatabaseTicket if found, null if not.
     */
    fun getTicket(identifier: String): DatabaseTicket? {
        // Wraps the DAO result in a new DatabaseTicket, so the caller never holds the DAO's own
        // object. Returns null when no ticket has this identifier.
        return ticketDao.getTicket(identifier)?.let { DatabaseTicket(it) }
    }

    /**
     * Remove tickets for which last_update_date is older than the defined purge configuration.
     */
    internal fun purgeTickets() {
        // Purge is not needed
        val purge = configuration.purge ?: return

        // Compute date
        val purgeDate = Date(Date().time - TimeUnit.DAYS.toMillis(purge.toInt().toLong()))

        // Get tickets to delete
        val ticketsToDelete = ticketDao.get().filter { t -> t.ticket.lastUpdateDate.before(purgeDate) }

        // Check if need to delete something
        if (ticketsToDelete.isEmpty()) return

        // Delete all tickets
        ticketDao.delete(*ticketsToDelete.toTypedArray())
    }

    /**
     * Get all tickets from the database.
     *
     * @return List of  @see DatabaseTicket
     */
    fun getTickets(): List<DatabaseTicket> {
        // Reads the whole table on each call and returns an empty list when there are no tickets.
        return ticketDao.get().map { f -> DatabaseTicket(f) }
    }

    /**
     * Send the given message to the server along with the given status.
     *
     * @param message    DatabaseMessage to send to the server. It will be updated if the call is successful.
     * @param identifier Identifier of the ticket.
     * @param status     Status of the message (received or read).
     * @param handler    Handler on which the callback should be launched.
     * @param callback   Completion callback containing the response or error if failure.
     */
    private fun acknowledgeMessage(message: DatabaseMessage, identifier: String, status: AcknowledgeMessageRequest.Status,
                                   handler: Handler? = null, callback: ((result: ApiResult<Void, TicketApiResponse>) -> Unit)? = null) {

        // Create request
        val acknowledgeMessageRequest = AcknowledgeMessageRequest(message, identifier, status, configuration.dqaId)

        // Call API
        client.executeAPI(acknowledgeMessageRequest, handler, AcknowledgeCallback(status, this, message, callback))
    }

    /**
     * Send the given message to the server to mark it as read..
     *
     * @param message  DatabaseMessage to send to the server. It will be updated if the call is successful.
     * @param ticket   DatabaseTicket bound to the message.
     * @param callback Completion callback containing the response or error if failure.
     */
    fun acknowledgeMessage(message: DatabaseMessage, ticket: DatabaseTicket,
                           callback: ((result: ApiResult<Void, TicketApiResponse>) -> Unit)? = null) {

        // Call API and mark as read
        acknowledgeMessage(message, ticket.identifier, AcknowledgeMessageRequest.Status.READ, Handler(Looper.getMainLooper()), callback)
    }

    /**
     * Add a new message to the given ticket.
     *
     * @param message  Message to add to the ticket.
     * @param ticket   Ticket in which the message is added.
     * @param callback Completion callback containing the response or error if failure.
     */
    fun addMessage(message: Message, ticket: DatabaseTicket, callback: ((result: ApiResult<Void, TicketApiResponse>) -> Unit)? = null) {
        // Check ticket status
        if (ticket.status == DatabaseTicket.TicketStatus.CLOSED || ticket.status == DatabaseTicket.TicketStatus.CANCELED) {
            // Closed or cancelled tickets are rejected locally without a network call. Both
            // arguments to Failure are null because there is neither an exception nor a server
            // response.
            callback?.invoke(ApiResult.Failure(null, null, "Invalid ticket status : ${ticket.status}"))
            // Returns early so no request is sent and nothing is stored.
            return
        }

        // Generate request id
        val requestId = "${message.date.time}${ticket.identifier}"

        // Create request
        val ticketMessageRequest = TicketMessageCreateRequest(message, requestId, ticket, configuration.dqaId)

        // Call API
        client.executeAPI(ticketMessageRequest, callback = object : Client.ResultCallback<TicketResponse>() {
            // The message is stored only on a 200 reply, so a failed send leaves no local copy and
            // the caller can retry.
            override fun onSuccess(response: TicketResponse?) {
                // A null response counts as failure and maps to a TicketApiResponse with null code
                // and message.
                val isOk = (response != null && response.code == 200)

                // The requestId built above, the message date in milliseconds followed by the
                // ticket identifier, is saved with the message. For a date of 1000 ms and ticket
                // "T1" it is "10001T1".
                if (isOk) {
                    // Store message
                    ticketDao.insert(message, requestId, ticket.identifier)

                    // Call callback if defined
                    callback?.invoke(ApiResult.Success())
                } else {
                    // Call callback if defined
                    callback?.invoke(ApiResult.Failure(null, mapFromTicketResponse(response), "Received error from server"))
                }
            }

            // The super call keeps the base class error handling before the caller's callback
            // runs.
            override fun onError(exception: Throwable) {
                super.onError(exception)

                // Call callback if defined
                callback?.invoke(ApiResult.Failure(exception, null, "Ticket aknowledgement failed"))
            }
        })
    }

    /**
     * Ask the server to create the given ticket.
     * If successful the ticket will also be locally saved.
     *
     * @param ticket   Ticket to create.
     * @param radio    Radio information sent along with the ticket.
     * @param callback Completion callback containing the response or error if failure.
     */
    fun createTicket(ticket: Ticket, radio: Radio?, callback: ((result: ApiResult<Void, TicketApiResponse>) -> Unit)? = null) {
        // Generate request id
        val requestId = "${configuration.dqaId}${ticket.creationDate.time}"

        // Create request
        val createTicketRequest = CreateTicketRequest(ticket, radio, requestId, configuration.dqaId, configuration.campaignIdentifier)

        // Call API
        client.executeAPI(createTicketRequest, callback = CreateTicketCallback(callback, this, ticket, requestId))
    }

    /**
     * Ask the server to delete the given ticket.
     * If successful the ticket will also be locally deleted.
     *
     * @param ticket   Ticket to delete.
     * @param callback Completion callback containing the response or error if failure.
     */
    fun deleteTicket(ticket: DatabaseTicket, callback: ((result: ApiResult<Void, TicketApiResponse>) -> Unit)? = null) {
        // Created request
        val cancelTicketRequest = CancelTicketRequest(ticket, configuration.dqaId)

        // Call API
        client.executeAPI(cancelTicketRequest, callback = object : Client.ResultCallback<TicketResponse>() {
            // The local row is removed only after the server confirms with 200. Any other reply
            // leaves the ticket in place.
            override fun onSuccess(message: TicketResponse?) {
                // A null reply is treated as failure.
                val isOk = (message != null && message.code == 200)

                // The ticket is deleted by identifier, so the deletion works even if the caller's
                // DatabaseTicket instance is stale.
                if (isOk) {
                    // Delete ticket locally
                    ticketDao.delete(ticket.identifier)

                    // Call callback if defined
                    callback?.invoke(ApiResult.Success())
                } else {
                    // Call callback if defined
                    callback?.invoke(ApiResult.Failure(null, mapFromTicketResponse(message), "Ticket deletion failed"))
                }
            }

            // Network errors leave the local ticket untouched.
            override fun onError(exception: Throwable) {
                super.onError(exception)

                // Call callback if defined
                callback?.invoke(ApiResult.Failure(exception, null, "Ticket deletion failed"))
            }
        })
    }

    /**
     * Map the given ticket response to an API result.
     *
     * @param ticketResponse Input ticket response
     * @return TicketApiResponse
     */
    fun mapFromTicketResponse(ticketResponse: TicketResponse?): TicketApiResponse {
        // Both fields are null when the response is null, and the message value is null when the
        // response carries no message.
        return TicketApiResponse(ticketResponse?.code, ticketResponse?.message?.value)
    }
    //endregion

    //region Companion
    /**
     * Contains static class fields and methods.
     */
    companion object { // Tag
        /**
         * Log tag used to log in logcat.
         */
        const val TAG = "TicketManager" // Log tag
    }
    //endregion

    //region Callbacks
    /**
     * Used to handle responses from the create ticket API.
     *
     * @property ticketManager TicketManager instance.
     * @property callback      Calltack handling the result.
     * @property ticket        Ticket created.
     * @property ticketId      Request identifier of the created ticket.
     */
    private class CreateTicketCallback(private val callback: ((ApiResult<Void, TicketApiResponse>) -> Unit)?,
                                       private val ticketManager: TicketManager,
                                       private val ticket: Ticket,
                                       private val ticketId: String) : Client.ResultCallback<TicketResponse>() {

        /**
         * Used to trigger the callback if an error was catched.
         *
         * @param exception Error
         */
        override fun onError(exception: Throwable) {
            // Call callback if defined
            callback?.invoke(ApiResult.Failure(exception, null, "Ticket creation failed"))
        }

        /**
         * Called when the request has succeeded.
         * If it contains the created ticket we save it locally and call the `callback`.
         *
         * @param message Networkresponse
         */
        override fun onSuccess(message: TicketResponse?) {
            // Only a 200 response carrying a ticket is saved locally and reported as Success; any
            // other response is reported once as a Failure.
            val isOk = (message != null && message.code == 200)

            // Check if we have no error
            if (isOk && message != null) {
                // Check if response contains ticket
                val ticket = message.ticketsList?.firstOrNull()
                // Only the first ticket of the response is used. Its external status and last
                // update timestamp come from the server, while the rest of the stored data comes
                // from the locally built ticket.
                ticket?.let {
                   // The request id doubles as the local ticket identifier until the server ticket
                   // is known.
                   ticketManager.ticketDao.insert(this.ticket, ticketId, it.externalStatus.id, it.externalStatus.label, DateConverter.toDate(it.lastUdpateTimestamp))
                    // Call callback if defined
                    callback?.invoke(ApiResult.Success())
                    return
                }
            }

            // The response contains an error, or no ticket: call callback if defined
            callback?.invoke(ApiResult.Failure(null, ticketManager.mapFromTicketResponse(message), "Received error from server"))
        }
    }

    /**
     * Class used to catch API responses concerning the get tickets API.
     *
     * @property manager  TicketManager.
     * @property callback Callback called when leaving the function.
     * @property date     Date when the call was issued.
     */
    private class GetTicketsCallback(private val callback: ((known: List<DatabaseTicket>, new: List<DatabaseTicket>) -> Unit)?,
                                     private val manager: TicketManager,
                                     private val date: Date) : Client.ResultCallback<TicketResponse>() {

        /**
         * Called when the request has succeeded.
         * If it was successful we save locally retrieved tickets and call the `callback` with new tickets.
         *
         * @param message Message
         */
        override fun onSuccess(message: TicketResponse?) {
            // A null response, a non-200 code or a null ticket list all fall through to the
            // callback with the stored tickets and an empty new list. In those cases no failure is
            // reported and no purge is run.
            val isOk = (message != null && message.code == 200)

            // A set, so a ticket that gets several new messages in one sync is listed once among
            // the new tickets. This relies on DatabaseTicket equality, whose behaviour is not
            // visible from this code.
            val newTickets = mutableSetOf<DatabaseTicket>()

            // Check if we have received success code
            if (isOk && message != null) {
                // Check if we have tickets
                val tickets = message.ticketsList
                // The purge below runs only after a successful sync that returned a ticket list.
                if (tickets != null) {
                    // Update last update date if we had some tickets
                    if (tickets.isNotEmpty()) {
                        // The sync cursor advances only when at least one ticket came back. An
                        // empty list keeps the old date, so the next call asks again from the same
                        // point. The stored value is the time the request was issued, not the time
                        // the response arrived, so changes made while the call was in flight are
                        // fetched again next time rather than skipped.
                        manager.preferences.edit().putLong("LAST_UPDATE_KEY", date.time).apply()
                    }
                    // Parse tickets
                    for (ticket in tickets) {
                        // Log
                        LogHelper.verbose(TAG, "Will update ticket '${ticket.ticketId}' with status '${ticket.status}', '${ticket.externalStatus.id}', '${ticket.externalStatus.label}', '${DateConverter.toDate(ticket.lastUdpateTimestamp)}'")
                        // Update ticket

                        manager.ticketDao.update(ticket.ticketId, ticket.status, ticket.externalStatus.id, ticket.externalStatus.label, DateConverter.toDate(ticket.lastUdpateTimestamp))

                        // Retrieve message for ticket
                        val messagesList = ticket.messagesList

                        // Map message
                        val newMessages = messagesList.map { m -> MessageEntity(m.messageId, ticket.ticketId, DateConverter.toDate(m.creationTimestamp), m.content, Message.Direction.INCOMING, false) }

                        // Add messages
                        for (newMessage in newMessages) {
                            // Insert message into database
                            val dbMessage = manager.ticketDao.insert(newMessage)

                            // Check if we have a valid message
                            if (dbMessage != null) {
                                // Acknowledge message
                                val latch = CountDownLatch(1)

                                // Status RECEIVED never marks the message read locally. In
                                // AcknowledgeCallback only READ updates the database, so this call
                                // reports delivery to the server and reaches the latch through the
                                // failure branch even on a 200 reply.
                                manager.acknowledgeMessage(dbMessage, ticket.ticketId, AcknowledgeMessageRequest.Status.RECEIVED,
                                        null, callback = { _ -> latch.countDown() })

                                // Blocks the thread running onSuccess until the RECEIVED
                                // acknowledgement finishes, so messages are acknowledged one at a
                                // time and in order. The call passes a null handler, and its
                                // callback counts the latch down on both success and failure. The
                                // wait has no timeout, so if the acknowledgement never completes,
                                // this thread never resumes and the outer callback is never
                                // invoked.
                                latch.await()
                                // Add to new tickets
                                // Get ticket from database
                                val newTicket = manager.getTicket(ticket.ticketId)
                                // Check if found
                                if (newTicket != null) {
                                    // Add to list
                                    newTickets.add(newTicket)
                                }
                            }
                        }
                    }

                    // Purge tickets
                    manager.purgeTickets()
                }
            }

            // Call callback
            callback?.invoke(manager.getTickets(), newTickets.toList())
        }
    }

    /**
     * Class used to catch API responses concerning the acknowledges messages API.
     *
     * @property status Status of the request.
     */
    private class AcknowledgeCallback(private val status: AcknowledgeMessageRequest.Status,
                                      private val manager: TicketManager,
                                      private val message: DatabaseMessage,
                                      private val callback: ((result: ApiResult<Void, TicketApiResponse>) -> Unit)?) : Client.ResultCallback<TicketResponse>() {

        /**
         * Called when the request has succeeded.
         * If it was successful we update local database to tell that the message was read.
         *
         * @param response Response
         */
        override fun onSuccess(response: TicketResponse?) {
            // Code 107 is treated like success, but only when the status is READ. In that case the
            // message is still marked read locally.
            val isOk = response != null && response.code == 200
            // A RECEIVED acknowledgement always ends in the Failure branch, even with code 200 or
            // 107.
            val isAlreadyRead = response != null && response.code == 107

            // Check if we have read state in specific cases
            if ((isOk || isAlreadyRead) && status == AcknowledgeMessageRequest.Status.READ) {
                // Update status locally
                manager.ticketDao.setMessageRead(message.identifier)

                // Call callback if defined
                callback?.invoke(ApiResult.Success())
            } else {
                // Call callback if defined
                callback?.invoke(ApiResult.Failure(null, manager.mapFromTicketResponse(response), "Received error from the server"))
            }
        }

        /**
         * Calls super first so the base class handling still runs before the caller is notified.
         */
        override fun onError(exception: Throwable) {
            super.onError(exception)

            // Call callback if defined
            callback?.invoke(ApiResult.Failure(exception, null, "Ticket aknowledgement failed"))
        }
    }
    //endregion
}
