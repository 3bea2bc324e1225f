/*
 * Callback reporting a ticket action's success or its EQError.
 */
package app.ticket.callback;

import com.v3d.zalveren.external.exception.EQError;

public interface TicketActionCallback {
    void onSuccess();
    void onError(EQError error);
}
