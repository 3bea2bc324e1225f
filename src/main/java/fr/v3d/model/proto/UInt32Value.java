/*
 * Protobuf message wrapping one optional unsigned 32-bit number at tag 1, so a present zero can be
 * told apart from an absent value, which is null. The nested Builder stages the value, and ADAPTER
 * sizes, writes, reads and redacts instances. Unrecognised tags are kept as raw unknown bytes that
 * take part in equality and hashing and are written back on encode.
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

public final class UInt32Value extends Message<fr.v3d.model.proto.UInt32Value, fr.v3d.model.proto.UInt32Value.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<fr.v3d.model.proto.UInt32Value> ADAPTER = new ProtoAdapter_UInt32Value();

    /**
     * Zero as the field's default; nothing in this class puts it in place of null, so a null value
     * stays absent.
     */
    public static final Integer DEFAULT_VALUE = 0;

    /**
     * UINT32 holds the value in a signed Java Integer, so a wire value above 2147483647 reads back
     * negative; 4294967295, for example, arrives as -1.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer value;

    public UInt32Value(Integer value) {
        this(value, ByteString.EMPTY);
    }

    public UInt32Value(Integer value, ByteString unknownFields) {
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
        if (!(other instanceof UInt32Value)) return false;
        UInt32Value o = (UInt32Value) other;
        // Unknown bytes count here, so equal numbers with different unrecognised tags compare
        // unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks the cached hash as not yet computed, so a true hash of 0 is recomputed on each
        // call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (value != null) builder.append(", value=").append(value);
        // With no value set, the buffer is empty and replace yields "UInt32Value{}".
        return builder.replace(0, 2, "UInt32Value{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<fr.v3d.model.proto.UInt32Value, Builder> {
        public Integer value;

        public Builder() {
        }

        public Builder value(Integer value) {
            this.value = value;
            return this;
        }

        @Override
        public fr.v3d.model.proto.UInt32Value build() {
            return new fr.v3d.model.proto.UInt32Value(value, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_UInt32Value extends ProtoAdapter<fr.v3d.model.proto.UInt32Value> {
        public ProtoAdapter_UInt32Value() {
            super(FieldEncoding.LENGTH_DELIMITED, fr.v3d.model.proto.UInt32Value.class);
        }

        @Override
        public int encodedSize(fr.v3d.model.proto.UInt32Value value) {
            // A present value is counted even when it is 0. Tag 1 takes one byte and 0 one varint
            // byte, giving 2; 300 needs two varint bytes, giving 3; a negative Integer is sized as
            // five bytes, giving 6.
            return (value.value != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.value) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, fr.v3d.model.proto.UInt32Value value) throws IOException {
            // Only a non-null value is written, followed by the unknown bytes verbatim, matching
            // encodedSize byte for byte.
            if (value.value != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.value);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public fr.v3d.model.proto.UInt32Value decode(com.squareup.wire.ProtoReader reader) throws IOException {
            fr.v3d.model.proto.UInt32Value.Builder builder = new fr.v3d.model.proto.UInt32Value.Builder();
            final long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A repeated tag 1 overwrites the earlier value, leaving the last one read.
                    case 1: builder.value(ProtoAdapter.UINT32.decode(reader)); break;
                    // Other tags are read raw and kept as unknown fields so that encode writes
                    // them back.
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
        public fr.v3d.model.proto.UInt32Value redact(fr.v3d.model.proto.UInt32Value value) {
            // Redaction keeps the number as it is and only strips unknown bytes from the copy.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
