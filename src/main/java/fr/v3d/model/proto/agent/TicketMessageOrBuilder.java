/*
 * Read view shared by TicketMessage and its Builder: id and content as text or UTF-8 bytes, plus
 * timestamp.
 */
package fr.v3d.model.proto.agent;

public interface TicketMessageOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getMessageId();
  com.google.protobuf.ByteString
      getMessageIdBytes();

  String getContent();
  com.google.protobuf.ByteString
      getContentBytes();

  int getCreationTimestamp();
}
