package app.ticket.callback;

import com.v3d.android.library.ticket.database.model.DatabaseTicket;

import java.util.List;

/**
 * Callback to return the list of tickets
 */
public interface TicketListCallback {
	/**
	 * Receives the tickets that were loaded.
	 */
	public void onTicketsReceived(List<DatabaseTicket> tickets);
}
