/*
 * Protobuf message wrapping one optional unsigned 64-bit number at tag 1, so a present zero
 * differs from an absent value, which is null. The nested Builder stages the value, and ADAPTER
 * sizes, writes, reads and redacts instances. Unrecognised tags survive as raw unknown bytes that
 * are compared, hashed and re-encoded along with the value.
 */
package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UInt64Value extends Message<fr.v3d.model.proto.UInt64Value, fr.v3d.model.proto.UInt64Value.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<fr.v3d.model.proto.UInt64Value> ADAPTER = new ProtoAdapter_UInt64Value();

    /**
     * Zero as the field's default; nothing here puts it in place of null, so a null value stays
     * absent.
     */
    public static final Long DEFAULT_VALUE = 0L;

    /**
     * UINT64 holds the value in a signed Java Long, so a wire value above 9223372036854775807
     * reads back negative; the largest unsigned 64-bit value, for example, arrives as -1.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long value;

    public UInt64Value(Long value) {
        this(value, ByteString.EMPTY);
    }

    public UInt64Value(Long value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.value = value;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.value = value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UInt64Value)) return false;
        UInt64Value o = (UInt64Value) other;
        // Unknown bytes take part in equality, and two null values count as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks the cached hash as unset, so a hash that is really 0 is recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Long.hashCode folds the high and low 32 bits together with XOR before the result is
            // mixed in.
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (value != null) builder.append(", value=").append(value);
        // With no value set, the empty buffer becomes "UInt64Value{}".
        return builder.replace(0, 2, "UInt64Value{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<fr.v3d.model.proto.UInt64Value, Builder> {
        public Long value;

        public Builder() {
        }

        public Builder value(Long value) {
            this.value = value;
            return this;
        }

        @Override
        public fr.v3d.model.proto.UInt64Value build() {
            return new fr.v3d.model.proto.UInt64Value(value, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_UInt64Value extends ProtoAdapter<fr.v3d.model.proto.UInt64Value> {
        public ProtoAdapter_UInt64Value() {
            super(FieldEncoding.LENGTH_DELIMITED, fr.v3d.model.proto.UInt64Value.class);
        }

        @Override
        public int encodedSize(fr.v3d.model.proto.UInt64Value value) {
            // Size is the tag byte plus the varint. A value of 0 gives 2 bytes, while a negative
            // Long, read as a large unsigned number, needs the full ten varint bytes, giving 11.
            return (value.value != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.value) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, fr.v3d.model.proto.UInt64Value value) throws IOException {
            // The writing order is the value first and then the unknown bytes, matching
            // encodedSize exactly.
            if (value.value != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.value);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public fr.v3d.model.proto.UInt64Value decode(com.squareup.wire.ProtoReader reader) throws IOException {
            fr.v3d.model.proto.UInt64Value.Builder builder = new fr.v3d.model.proto.UInt64Value.Builder();
            final long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A repeated tag 1 overwrites the earlier value, so the last one read wins.
                    case 1: builder.value(ProtoAdapter.UINT64.decode(reader)); break;
                    // Other tags are read raw by their wire encoding and kept as unknown fields
                    // for re-encoding.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public fr.v3d.model.proto.UInt64Value redact(fr.v3d.model.proto.UInt64Value value) {
            // The number is kept unchanged; only the unknown bytes are removed from the copy.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
