/*
 * Manager contract for support tickets. Getters return the questionnaire, stored tickets and
 * feature flags. The create, update, acknowledge, delete and message actions report through
 * callbacks instead of return values.
 */
package com.v3d.zalveren.external.manager;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;

import java.util.List;

import app.ticket.callback.TicketActionCallback;
import app.ticket.callback.TicketListCallback;

public interface EQTicketManager extends EQManagerInterface
{
    Questionnaire getQuestionnaire();

    List<DatabaseTicket> getTickets();

    DatabaseTicket getTicket(String ticketId);

    boolean isShowStatus();

    boolean isAnswerModeEnabled();

    boolean isLocationEnabled();

    boolean isServiceActivated();

    /**
     * Only creation takes the plain Ticket model; the other actions work on DatabaseTicket
     * instances, such as those returned by getTickets or getTicket.
     */
    void createTicket(Ticket ticket, TicketActionCallback callback);

    void updateTickets(TicketListCallback callback);

    void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket, TicketActionCallback callback);

    void deleteTicket(DatabaseTicket ticket, TicketActionCallback callback);

    void addMessage(String text, DatabaseTicket databaseTicket, TicketActionCallback callback);
}
