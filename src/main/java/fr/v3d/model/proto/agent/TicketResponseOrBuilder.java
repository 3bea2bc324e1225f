/*
 * Read-only view of a ticket response: an integer code, a ticket list, and two optional parts
 * whose presence hasMessage and hasTicketMessage report.
 */
package fr.v3d.model.proto.agent;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.StringValue;

import java.util.List;

public interface TicketResponseOrBuilder extends MessageLiteOrBuilder {

    int getCode();

    StringValue getMessage();

    Ticket getTickets(int index);

    int getTicketsCount();

    List<Ticket> getTicketsList();

    TicketMessage getTicketMessage();

    boolean hasMessage();

    boolean hasTicketMessage();
}
