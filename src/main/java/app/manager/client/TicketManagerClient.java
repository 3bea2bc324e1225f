/*
 * Binds to the service registered under TICKET_MANAGER and wraps each TicketManagerApi call in the
 * inherited callRemoteMethod, tagged with TICKET_MANAGER and an operation label. Queries pass a
 * default value: null for the questionnaire and for a single ticket, a fresh empty list for
 * getTickets, and false for the flags. Actions that change tickets return nothing; each hands the
 * service a callback stub that relays success or error to the caller's TicketActionCallback, while
 * updateTickets relays the ticket list to a TicketListCallback.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.connector.ServiceClient;
import app.ticket.callback.TicketActionCallback;
import app.ticket.callback.TicketListCallback;
import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;
import com.v3d.zalveren.external.exception.EQError;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;
import ticket.TicketManagerApi;
import ticket.TicketManagerCompletionCallback;
import ticket.TicketManagerUpdateCallback;

import java.util.ArrayList;
import java.util.List;

public class TicketManagerClient extends ServiceClient {
    /**
     * Set by receiveBinder and left in place by onServiceDisconnected, which does nothing.
     */
    public TicketManagerApi service;

    @Override
    public String getServiceAction() {
        return "TICKET_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service = TicketManagerApi.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected() {
    }

    public TicketManagerClient(Context context, TestEventFactory testEventFactory,
                               EventFactory eventFactory) {
        super(context, testEventFactory, eventFactory);
    }

    public Questionnaire getQuestionnaire() {
        // The method reference keeps the remote call in fetchQuestionnaire, whose throws Exception
        // fits Callable.call; null is the default given to callRemoteMethod.
        return this.callRemoteMethod("TICKET_MANAGER", "GET_QUESTIONNAIRE", this::fetchQuestionnaire, null);
    }

    private Questionnaire fetchQuestionnaire() throws Exception {
        return service.getQuestionnaire();
    }

    public void createTicket(final Ticket ticket, final TicketActionCallback callback) {
        // Uses the overload without a default because the outcome is reported through callback;
        // the lambda returns the Void from sendCreateTicket, which makes it a Callable.
        this.callRemoteMethod("TICKET_MANAGER", "CREATE_TICKET", () -> sendCreateTicket(ticket, callback));
    }

    private Void sendCreateTicket(final Ticket ticket, final TicketActionCallback callback) throws Exception {
        // The anonymous Stub is a binder object the service calls back on; callback may be null,
        // in which case success and error are both dropped.
        service.createTicket(ticket, new TicketManagerCompletionCallback.Stub() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(EQError error) {
                if (callback != null) callback.onError(error);
            }
        });
        // Null only satisfies the Void return; the outcome travels through the stub, not through
        // this value.
        return null;
    }

    public void acknowledgeMessage(final DatabaseMessage message, final DatabaseTicket ticket, final TicketActionCallback callback) {
        this.callRemoteMethod("TICKET_MANAGER", "ACKNOWLEDGE_MESSAGE", () -> sendAcknowledgeMessage(message, ticket, callback));
    }

    private Void sendAcknowledgeMessage(final DatabaseMessage message, final DatabaseTicket ticket, final TicketActionCallback callback) throws Exception {
        // Same relay as sendCreateTicket, with both the message and its ticket passed to the
        // service.
        service.acknowledgeMessage(message, ticket, new TicketManagerCompletionCallback.Stub() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(EQError error) {
                if (callback != null) callback.onError(error);
            }
        });
        return null;
    }

    public void addMessage(final String text, final DatabaseTicket ticket, final TicketActionCallback callback) {
        this.callRemoteMethod("TICKET_MANAGER", "ADD_NEW_MESSAGE", () -> sendAddMessage(text, ticket, callback));
    }

    private Void sendAddMessage(final String text, final DatabaseTicket ticket, final TicketActionCallback callback) throws Exception {
        // Same relay as sendCreateTicket; text and ticket go to the service unchanged.
        service.addMessage(text, ticket, new TicketManagerCompletionCallback.Stub() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(EQError error) {
                if (callback != null) callback.onError(error);
            }
        });
        return null;
    }

    public void updateTickets(final TicketListCallback callback) {
        // Tagged GET_TICKETS, the same label that getTickets and getTicket use.
        this.callRemoteMethod("TICKET_MANAGER", "GET_TICKETS", () -> requestTickets(callback));
    }

    private Void requestTickets(final TicketListCallback callback) throws Exception {
        // Unlike the action methods, callback is used here without a null check, so a non-null
        // TicketListCallback is required; each onUpdate passes the service's list straight
        // through.
        service.updateTickets(new TicketManagerUpdateCallback.Stub() {
            @Override
            public void onUpdate(List<DatabaseTicket> tickets) {
                callback.onTicketsReceived(tickets);
            }
        });
        return null;
    }


    public List<DatabaseTicket> getTickets() {
        // A new empty ArrayList is built on every call as the default, so no two calls share one
        // default instance.
        return this.callRemoteMethod("TICKET_MANAGER", "GET_TICKETS", this::fetchTickets, new ArrayList<>());
    }

    private List fetchTickets() throws Exception {
        return service.getTickets();
    }

    public void deleteTicket(final DatabaseTicket ticket, final TicketActionCallback callback) {
        this.callRemoteMethod("TICKET_MANAGER", "DELETE", () -> sendDeleteTicket(ticket, callback));
    }

    private Void sendDeleteTicket(final DatabaseTicket ticket, final TicketActionCallback callback) throws Exception {
        // Same relay as the other actions: a null callback means the result is ignored.
        service.deleteTicket(ticket, new TicketManagerCompletionCallback.Stub() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(EQError error) {
                if (callback != null) callback.onError(error);
            }
        });
        return null;
    }

    public DatabaseTicket getTicket(String ticketUUID) {
        // The lambda captures ticketUUID and passes it to the service unchanged; null is the
        // default.
        return this.callRemoteMethod("TICKET_MANAGER", "GET_TICKETS", () -> fetchTicket(ticketUUID), null);
    }

    private DatabaseTicket fetchTicket(String ticketUUID) throws Exception {
        return service.getTicket(ticketUUID);
    }

    public boolean isAnswerModeEnabled() {
        // The Boolean from callRemoteMethod is unboxed on return, with false as the default.
        return this.callRemoteMethod("TICKET_MANAGER", "IS_ANSWER_MODE_ENABLED", this::fetchAnswerModeEnabled, false);
    }

    private Boolean fetchAnswerModeEnabled() throws Exception {
        return service.isAnswerModeEnabled();
    }

    public boolean isLocationEnabled() {
        // Same pattern as isAnswerModeEnabled, under its own label.
        return this.callRemoteMethod("TICKET_MANAGER", "IS_LOCATION_ENABLED", this::fetchLocationEnabled, false);
    }

    private Boolean fetchLocationEnabled() throws Exception {
        return service.isLocationEnabled();
    }

    public boolean isShowStatus() {
        // Same pattern as isAnswerModeEnabled, under its own label.
        return this.callRemoteMethod("TICKET_MANAGER", "IS_SHOW_STATUS", this::fetchShowStatus, false);
    }

    private Boolean fetchShowStatus() throws Exception {
        return service.isShowStatus();
    }

    public boolean isServiceActivated() {
        // Same pattern as isAnswerModeEnabled, under its own label.
        return this.callRemoteMethod("TICKET_MANAGER", "IS_SERVICE_ACTIVATED", this::fetchServiceActivated, false);
    }

    private Boolean fetchServiceActivated() throws Exception {
        return service.isServiceActivated();
    }
}
