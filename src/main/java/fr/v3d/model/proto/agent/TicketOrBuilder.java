/*
 * Read methods for a ticket: id, optional external status, int status, getLastUdpateTimestamp and
 * its TicketMessage list; TicketResponse exposes its tickets through this type.
 */
package fr.v3d.model.proto.agent;

public interface TicketOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getTicketId();
  com.google.protobuf.ByteString
      getTicketIdBytes();

  boolean hasExternalStatus();
  TicketExternalStatus getExternalStatus();

  int getStatus();

  int getLastUdpateTimestamp();

  java.util.List<TicketMessage> 
      getMessagesList();
  TicketMessage getMessages(int index);
  int getMessagesCount();
}
