package fr.v3d.model.proto.agent;

/**
 * Timestamp is an Int32Value, so hasTimestamp() tells unset from 0. When unset, getTimestamp()
 * returns the default instance, not null.
 */
public interface GetTicketOrBuilder extends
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
   * <code>.google.protobuf.Int32Value timestamp = 2;</code>
   * @return Whether the timestamp field is set.
   */
  boolean hasTimestamp();
  /**
   * <code>.google.protobuf.Int32Value timestamp = 2;</code>
   * @return The timestamp.
   */
  com.google.protobuf.Int32Value getTimestamp();
}
