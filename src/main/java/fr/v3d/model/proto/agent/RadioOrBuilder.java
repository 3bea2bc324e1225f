/*
 * Read accessors for radio data, each field wrapped in a protobuf message type and paired with a
 * has-method, so an unset field can be told apart from one set to zero.
 */
package fr.v3d.model.proto.agent;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RadioOrBuilder extends
        MessageLiteOrBuilder {

    boolean hasMsisdn();

    com.google.protobuf.StringValue getMsisdn();

    boolean hasImsi();

    com.google.protobuf.StringValue getImsi();

    boolean hasBearer();

    com.google.protobuf.Int32Value getBearer();

    boolean hasMcc();

    com.google.protobuf.Int32Value getMcc();

    boolean hasMnc();

    com.google.protobuf.Int32Value getMnc();

    boolean hasCellIdentity();

    /**
     * Cell identity is the only 64-bit integer here; every other integer field uses a 32-bit
     * wrapper.
     */
    com.google.protobuf.Int64Value getCellIdentity();

    boolean hasLacTac();

    com.google.protobuf.Int32Value getLacTac();

    boolean hasRssi();

    com.google.protobuf.Int32Value getRssi();

    boolean hasRnc();

    com.google.protobuf.Int32Value getRnc();

    boolean hasEnodeB();

    com.google.protobuf.Int32Value getEnodeB();

    boolean hasSignalQuality();

    com.google.protobuf.FloatValue getSignalQuality();

    boolean hasServedSignal();

    com.google.protobuf.FloatValue getServedSignal();
}
