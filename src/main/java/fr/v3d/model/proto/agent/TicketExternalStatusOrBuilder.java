package fr.v3d.model.proto.agent;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by TicketExternalStatus and its Builder, so code can read id and
 * label from either one.
 */
public interface TicketExternalStatusOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    ByteString
    getIdBytes();

    /**
     * <code>string label = 2;</code>
     * @return The label.
     */
    String getLabel();
    /**
     * <code>string label = 2;</code>
     * @return The bytes for label.
     */
    ByteString
    getLabelBytes();
}
