package fr.v3d.model.proto.agent;

/**
 * Read view shared by CreateTicketMessage and its Builder. Unset strings read as "", hash as an
 * empty ByteString, never null. Timestamp is a plain int32 with no presence check, so an unset
 * value and 0 look the same.
 */
public interface CreateTicketMessageOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string dqa_id = 1;</code>
   * @return The dqaId.
   */
  java.lang.String getDqaId();
  /**
   * <code>string dqa_id = 1;</code>
   * @return The bytes for dqaId.
   */
  com.google.protobuf.ByteString
      getDqaIdBytes();

  /**
   * <code>string ticket_id = 2;</code>
   * @return The ticketId.
   */
  java.lang.String getTicketId();
  /**
   * <code>string ticket_id = 2;</code>
   * @return The bytes for ticketId.
   */
  com.google.protobuf.ByteString
      getTicketIdBytes();

  /**
   * <code>string message_id = 3;</code>
   * @return The messageId.
   */
  java.lang.String getMessageId();
  /**
   * <code>string message_id = 3;</code>
   * @return The bytes for messageId.
   */
  com.google.protobuf.ByteString
      getMessageIdBytes();

  /**
   * <code>string content = 4;</code>
   * @return The content.
   */
  java.lang.String getContent();
  /**
   * <code>string content = 4;</code>
   * @return The bytes for content.
   */
  com.google.protobuf.ByteString
      getContentBytes();

  /**
   * <code>int32 timestamp = 5;</code>
   * @return The timestamp.
   */
  int getTimestamp();

  /**
   * <code>bytes hash = 6;</code>
   * @return The hash.
   */
  com.google.protobuf.ByteString getHash();
}
