/*
 * Implements the ticket manager by forwarding each call, with the same arguments, to the single
 * TicketManagerClient given at construction, and by returning the client's result unchanged. The
 * acknowledge, add-message, create, delete and update methods return nothing here, so their
 * outcome can reach the caller only through the callback passed on to the client. The query
 * methods, such as getTickets or isServiceActivated, return whatever the client returns.
 * Availability is reported as true whatever state the client is in.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;
import com.v3d.zalveren.external.manager.EQTicketManager;

import monitoring3.AvailabilityChecker;

import java.util.List;

import app.ticket.callback.TicketListCallback;

import app.manager.client.TicketManagerClient;

import app.ticket.callback.TicketActionCallback;

/**
 * Proxy used by clients to ask things to @{@link app.manager.client.TicketManagerClient} via AIDL.
 */
public class TicketManagerProxy implements EQTicketManager, AvailabilityChecker {

    /**
     * Local variable that store the @{@link app.manager.client.TicketManagerClient}
     */
    private TicketManagerClient mTicketManagerAIDLProxy;

    /**
     * Constructor
     * @param ticketManagerAIDLProxy : reference to @{@link app.manager.client.TicketManagerClient}
     */
    public TicketManagerProxy(TicketManagerClient ticketManagerAIDLProxy)
    {
        // No null check is made, and every forwarding method dereferences this field, so a null
        // client makes each call throw NullPointerException.
        mTicketManagerAIDLProxy = ticketManagerAIDLProxy;
    }

    /**
     * @see EQTicketManager#acknowledgeMessage(DatabaseMessage, DatabaseTicket, TicketActionCallback)
     */
    @Override
    public void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket,
                                   TicketActionCallback callback) {
        // The message and the ticket it belongs to are passed on together, and because this method
        // returns nothing, the caller learns the result only through what the client does with
        // callback.
        mTicketManagerAIDLProxy.acknowledgeMessage(message, ticket, callback);
    }

    /**
     * @see EQTicketManager#addMessage(String, DatabaseTicket, TicketActionCallback)
     */
    @Override
    public void addMessage(String message, DatabaseTicket ticket, TicketActionCallback callback) {
        mTicketManagerAIDLProxy.addMessage(message, ticket, callback);
    }

    /**
     * @see EQTicketManager#createTicket(Ticket, TicketActionCallback)
     */
    @Override
    public void createTicket(Ticket ticket, TicketActionCallback callback) {
        mTicketManagerAIDLProxy.createTicket(ticket, callback);

    }

    /**
     * @see EQTicketManager#deleteTicket(DatabaseTicket, TicketActionCallback)
     */
    @Override
    public void deleteTicket(DatabaseTicket ticket, TicketActionCallback callback) {
        mTicketManagerAIDLProxy.deleteTicket(ticket, callback);
    }

    /**
     * @see EQTicketManager#getQuestionnaire()
     */
    @Override
    public Questionnaire getQuestionnaire() {
        // The questionnaire is returned as the client gives it, with no caching or copying in this
        // class.
        return mTicketManagerAIDLProxy.getQuestionnaire();
    }

    /**
     * @see EQTicketManager#getTicket(String)
     */
    @Override
    public DatabaseTicket getTicket(String id) {
        return mTicketManagerAIDLProxy.getTicket(id);
    }

    /**
     * @see EQTicketManager#getTickets()
     */
    @Override
    public List<DatabaseTicket> getTickets() {
        // The list comes straight from the client, and this class neither filters it, copies it
        // nor replaces a null result.
        return mTicketManagerAIDLProxy.getTickets();
    }

    /**
     * @see EQTicketManager#isAnswerModeEnabled()
     */
    @Override
    public boolean isAnswerModeEnabled() {
        return mTicketManagerAIDLProxy.isAnswerModeEnabled();
    }

    /**
     * @see EQTicketManager#isLocationEnabled()
     */
    @Override
    public boolean isLocationEnabled() {
        return mTicketManagerAIDLProxy.isLocationEnabled();
    }

    /**
     * @see EQTicketManager#isServiceActivated()
     */
    @Override
    public boolean isServiceActivated() {
        return mTicketManagerAIDLProxy.isServiceActivated();
    }

    /**
     * @see EQTicketManager#isShowStatus()
     */
    @Override
    public boolean isShowStatus() {
        return mTicketManagerAIDLProxy.isShowStatus();
    }

    /**
     * @see EQTicketManager#updateTickets(TicketListCallback)
     */
    @Override
    public void updateTickets(TicketListCallback callback) {
        // The refreshed tickets can only come back through callback, since this method itself
        // returns nothing.
        mTicketManagerAIDLProxy.updateTickets(callback);
    }

    /**
     * @see AvailabilityChecker#isAvailable()
     */
    @Override
    public boolean isAvailable() {
        // This is a constant and the client is never consulted, so even a proxy built with a null
        // client reports itself as available.
        return true;
    }
}
