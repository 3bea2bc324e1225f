/*
 * Immutable protobuf message carrying a single optional Int32Value at tag 1, plus any unrecognised
 * tagged bytes read from the wire. The nested Builder stages the value, and ADAPTER sizes,
 * encodes, decodes and redacts instances. decode feeds a Builder that build closes into a new
 * message, and redact goes back through newBuilder. A null terminaison_id means tag 1 is absent:
 * it is skipped when sizing and writing and is left out of toString.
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

public final class TimeBasedQuestionnaire extends Message<fr.v3d.model.proto.TimeBasedQuestionnaire, fr.v3d.model.proto.TimeBasedQuestionnaire.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<fr.v3d.model.proto.TimeBasedQuestionnaire> ADAPTER = new ProtoAdapter_TimeBasedQuestionnaire();

    /**
     * Tag 1 here must stay in step with case 1 in decode and with the tag passed in encode and
     * encodedSize.
     */
    @WireField(
        tag = 1,
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final fr.v3d.model.proto.Int32Value terminaison_id;

    public TimeBasedQuestionnaire(fr.v3d.model.proto.Int32Value terminaison_id) {
        // ByteString.EMPTY marks that a value built in code carries no unknown fields.
        this(terminaison_id, ByteString.EMPTY);
    }

    public TimeBasedQuestionnaire(fr.v3d.model.proto.Int32Value terminaison_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.terminaison_id = terminaison_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.terminaison_id = terminaison_id;
        // Unknown bytes are copied too, so a message rebuilt from this builder keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TimeBasedQuestionnaire)) return false;
        TimeBasedQuestionnaire o = (TimeBasedQuestionnaire) other;
        // Equality includes the unknown bytes, and Internal.equals counts two absent values as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(terminaison_id, o.terminaison_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 doubles as the not-yet-computed marker for the cached hash, so a hash that really is 0
        // is recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
        // Drops the leading ", " of the first field; with no field set, the empty buffer becomes
        // "TimeBasedQuestionnaire{}".
        return builder.replace(0, 2, "TimeBasedQuestionnaire{").append('}').toString();
    }

    /**
     * Mutable staging area whose public field is assigned directly by newBuilder and redact and
     * through the setter by decode.
     */
    public static final class Builder extends Message.Builder<fr.v3d.model.proto.TimeBasedQuestionnaire, Builder> {
        public fr.v3d.model.proto.Int32Value terminaison_id;

        public Builder() {
        }

        public Builder terminaison_id(fr.v3d.model.proto.Int32Value terminaison_id) {
            this.terminaison_id = terminaison_id;
            return this;
        }

        @Override
        public fr.v3d.model.proto.TimeBasedQuestionnaire build() {
            // buildUnknownFields packs whatever unknown fields were added to this builder into the
            // ByteString the message keeps.
            return new fr.v3d.model.proto.TimeBasedQuestionnaire(terminaison_id, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TimeBasedQuestionnaire extends ProtoAdapter<fr.v3d.model.proto.TimeBasedQuestionnaire> {
        public ProtoAdapter_TimeBasedQuestionnaire() {
            super(FieldEncoding.LENGTH_DELIMITED, fr.v3d.model.proto.TimeBasedQuestionnaire.class);
        }

        @Override
        public int encodedSize(fr.v3d.model.proto.TimeBasedQuestionnaire value) {
            // Must equal what encode writes, because an enclosing message uses it as the length
            // prefix; with no field set and no unknown bytes, the size is 0.
            return (value.terminaison_id != null ? fr.v3d.model.proto.Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, fr.v3d.model.proto.TimeBasedQuestionnaire value) throws IOException {
            if (value.terminaison_id != null) fr.v3d.model.proto.Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
            // Unknown bytes go out verbatim after the known field, which matches the size counted
            // above.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public fr.v3d.model.proto.TimeBasedQuestionnaire decode(com.squareup.wire.ProtoReader reader) throws IOException {
            fr.v3d.model.proto.TimeBasedQuestionnaire.Builder builder = new fr.v3d.model.proto.TimeBasedQuestionnaire.Builder();
            // The token from beginMessage must reach endMessage after the loop so that reading is
            // confined to this message.
            final long token = reader.beginMessage();
            int tag;
            // Loops until nextTag returns -1 at the end of this message; a repeated tag 1 keeps
            // the last value read.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.terminaison_id(fr.v3d.model.proto.Int32Value.ADAPTER.decode(reader)); break;
                    // Other tags are read raw by their wire encoding and stored as unknown fields,
                    // so they are kept for re-encoding.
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
        public fr.v3d.model.proto.TimeBasedQuestionnaire redact(fr.v3d.model.proto.TimeBasedQuestionnaire value) {
            // Copies first so the input stays unchanged, then redacts the nested value and strips
            // all unknown bytes.
            Builder builder = value.newBuilder();
            if (builder.terminaison_id != null) builder.terminaison_id = fr.v3d.model.proto.Int32Value.ADAPTER.redact(builder.terminaison_id);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
