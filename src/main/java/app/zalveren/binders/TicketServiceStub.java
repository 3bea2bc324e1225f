/*
 * Exposes the ticket manager over a binder. Reads such as the questionnaire, one ticket, the
 * ticket list and four flags are answered synchronously with the manager's return value. Create,
 * delete, add-message, acknowledge and update are asynchronous: the remote callback is wrapped in
 * a local callback that the manager invokes later, and the wrapper forwards the outcome to the
 * remote side. Every method looks the manager up again through getTicketManager instead of keeping
 * a reference. A RemoteException raised while delivering to the remote callback is caught and
 * dropped, so the manager's own callback never sees it.
 */
package app.zalveren.binders;

import android.os.RemoteException;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;
import com.v3d.zalveren.external.exception.EQError;
import com.v3d.zalveren.external.manager.EQTicketManager;

import java.util.List;

import app.ticket.callback.TicketActionCallback;
import app.binder.AbstractProxy;
import app.kernel.KernelApi;
import ticket.TicketManagerApi;
import ticket.TicketManagerCompletionCallback;
import ticket.TicketManagerUpdateCallback;

/**
 * Binder that forwards remote ticket calls to the ticket manager and
 * relays the results to the remote callbacks.
 */
public class TicketServiceStub extends AbstractProxy {
    public TicketServiceStub() {
        // The stub is built once here, and createBinder returns whatever this assignment stored.
        this.binder = new TicketManagerApi.Stub() {
            @Override
            public void updateTickets(final TicketManagerUpdateCallback ticketManagerUpdateCallback) {
                // The manager calls the lambda with the updated list, which goes to onUpdate
                // unchanged; that remote call is the lambda's only work, so a dropped
                // RemoteException just means that update is not delivered.
                TicketServiceStub.this.getTicketManager().updateTickets(list -> {
                    try {
                        ticketManagerUpdateCallback.onUpdate(list);
                    } catch (RemoteException unused) {
                    }
                });
            }

            @Override
            public void deleteTicket(DatabaseTicket databaseTicket, final TicketManagerCompletionCallback ticketManagerCompletionCallback) {
                // The wrapper forwards whichever of onError or onSuccess the manager invokes,
                // carrying the EQError through unchanged.
                TicketServiceStub.this.getTicketManager().deleteTicket(databaseTicket, new TicketActionCallback() {
                    @Override
                    public void onError(EQError eQError) {
                        try {
                            // Swallowing RemoteException here keeps a failed delivery to the
                            // remote caller from throwing back into the manager, and the error
                            // report is then lost.
                            ticketManagerCompletionCallback.onError(eQError);
                        } catch (RemoteException unused) {
                        }
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            ticketManagerCompletionCallback.onSuccess();
                        } catch (RemoteException unused) {
                        }
                    }
                });
            }

            @Override
            public Questionnaire getQuestionnaire() {
                return TicketServiceStub.this.getTicketManager().getQuestionnaire();
            }

            @Override
            public DatabaseTicket getTicket(String ticketId) {
                // Returns the manager's result for ticketId as is; the id is not checked here.
                return TicketServiceStub.this.getTicketManager().getTicket(ticketId);
            }

            @Override
            public List<DatabaseTicket> getTickets() {
                return TicketServiceStub.this.getTicketManager().getTickets();
            }

            @Override
            public boolean isAnswerModeEnabled() {
                return TicketServiceStub.this.getTicketManager().isAnswerModeEnabled();
            }

            @Override
            public boolean isLocationEnabled() {
                return TicketServiceStub.this.getTicketManager().isLocationEnabled();
            }

            @Override
            public boolean isServiceActivated() {
                return TicketServiceStub.this.getTicketManager().isServiceActivated();
            }

            @Override
            public boolean isShowStatus() {
                return TicketServiceStub.this.getTicketManager().isShowStatus();
            }

            @Override
            public void acknowledgeMessage(final DatabaseMessage databaseMessage, DatabaseTicket databaseTicket, final TicketManagerCompletionCallback ticketManagerCompletionCallback) {
                // Both the message and the ticket go to the manager, and completion is reported
                // through the same wrapping pattern as deleteTicket.
                TicketServiceStub.this.getTicketManager().acknowledgeMessage(databaseMessage, databaseTicket, new TicketActionCallback() {
                    @Override
                    public void onError(EQError eQError) {
                        try {
                            ticketManagerCompletionCallback.onError(eQError);
                        } catch (RemoteException unused) {
                        }
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            ticketManagerCompletionCallback.onSuccess();
                        } catch (RemoteException unused) {
                        }
                    }
                });
            }

            @Override
            public void createTicket(Ticket ticket, final TicketManagerCompletionCallback ticketManagerCompletionCallback) {
                // Since this method returns void, the remote caller learns the outcome only
                // through the wrapper's onError or onSuccess.
                TicketServiceStub.this.getTicketManager().createTicket(ticket, new TicketActionCallback() {
                    @Override
                    public void onError(EQError eQError) {
                        try {
                            ticketManagerCompletionCallback.onError(eQError);
                        } catch (RemoteException unused) {
                        }
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            ticketManagerCompletionCallback.onSuccess();
                        } catch (RemoteException unused) {
                        }
                    }
                });
            }

            @Override
            public void addMessage(String text, DatabaseTicket databaseTicket, final TicketManagerCompletionCallback ticketManagerCompletionCallback) {
                // The text goes to the manager unchanged together with the ticket, and the outcome
                // is reported the same way as for the other write methods.
                TicketServiceStub.this.getTicketManager().addMessage(text, databaseTicket, new TicketActionCallback() {
                    @Override
                    public void onError(EQError eQError) {
                        try {
                            ticketManagerCompletionCallback.onError(eQError);
                        } catch (RemoteException unused) {
                        }
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            ticketManagerCompletionCallback.onSuccess();
                        } catch (RemoteException unused) {
                        }
                    }
                });
            }
        };
    }

    public final EQTicketManager getTicketManager() {
        // Fetched from the kernel registry under the key ticket_manager on every call and then
        // cast, so if the registered object is of another type, the first remote call that needs
        // it fails with ClassCastException.
        return (EQTicketManager) KernelApi.getManager("ticket_manager");
    }

    @Override
    public Object createBinder() {
        // Returns the stub assigned in the constructor.
        return this.binder;
    }
}
