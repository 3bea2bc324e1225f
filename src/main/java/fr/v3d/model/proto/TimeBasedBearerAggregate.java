/*
 * Immutable protobuf message holding four optional wrapped values, a StringValue at tag 1 and
 * three Int32Value at tags 2 to 4, plus any unrecognised tagged bytes read from the wire. Values
 * are created through the constructors or the nested Builder, and ADAPTER converts them to and
 * from bytes. encodedSize and encode walk the non-null fields in ascending tag order. decode fills
 * a Builder tag by tag and closes it with build, while redact rebuilds a copy through newBuilder.
 * A null field means its tag is absent: it is skipped when sizing and writing, and is left out of
 * toString.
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

public final class TimeBasedBearerAggregate extends Message<fr.v3d.model.proto.TimeBasedBearerAggregate, fr.v3d.model.proto.TimeBasedBearerAggregate.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Shared codec for this type; the constructor hands it to the Message base, so every instance
     * serialises through it.
     */
    public static final ProtoAdapter<fr.v3d.model.proto.TimeBasedBearerAggregate> ADAPTER = new ProtoAdapter_TimeBasedBearerAggregate();

    /**
     * The tag numbers 1 to 4 on these fields must match the case labels in decode and the tags
     * used in encode and encodedSize; the adapter string names the codec for the nested value.
     */
    @WireField(
        tag = 1,
        adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
    )
    public final fr.v3d.model.proto.StringValue code_msg;

    @WireField(
        tag = 2,
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final fr.v3d.model.proto.Int32Value duration_time_ms;

    @WireField(
        tag = 3,
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final fr.v3d.model.proto.Int32Value aggr_bearer;

    @WireField(
        tag = 4,
        adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final fr.v3d.model.proto.Int32Value data_state;

    /**
     * Form for values built in code: ByteString.EMPTY records that no unknown fields come along.
     */
    public TimeBasedBearerAggregate(fr.v3d.model.proto.StringValue code_msg, fr.v3d.model.proto.Int32Value duration_time_ms, fr.v3d.model.proto.Int32Value aggr_bearer, fr.v3d.model.proto.Int32Value data_state) {
        this(code_msg, duration_time_ms, aggr_bearer, data_state, ByteString.EMPTY);
    }

    /**
     * Builder.build calls this form with the unknown bytes gathered during decode or copied by
     * newBuilder, so those bytes survive a round trip.
     */
    public TimeBasedBearerAggregate(fr.v3d.model.proto.StringValue code_msg, fr.v3d.model.proto.Int32Value duration_time_ms, fr.v3d.model.proto.Int32Value aggr_bearer, fr.v3d.model.proto.Int32Value data_state, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code_msg = code_msg;
        this.duration_time_ms = duration_time_ms;
        this.aggr_bearer = aggr_bearer;
        this.data_state = data_state;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field plus the unknown bytes into a fresh Builder, so later edits to the
        // builder never touch this immutable instance.
        Builder builder = new Builder();
        builder.code_msg = code_msg;
        builder.duration_time_ms = duration_time_ms;
        builder.aggr_bearer = aggr_bearer;
        builder.data_state = data_state;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TimeBasedBearerAggregate)) return false;
        TimeBasedBearerAggregate o = (TimeBasedBearerAggregate) other;
        // Unknown bytes take part in equality: two messages with identical known fields but
        // different unrecognised tags compare unequal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(code_msg, o.code_msg)
                && Internal.equals(duration_time_ms, o.duration_time_ms)
                && Internal.equals(aggr_bearer, o.aggr_bearer)
                && Internal.equals(data_state, o.data_state);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose hash really comes out as 0 is recomputed on every call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and then adds the field's hash, or 0 for an absent field,
            // so the order of fields affects the result.
            result = result * 37 + (code_msg != null ? code_msg.hashCode() : 0);
            result = result * 37 + (duration_time_ms != null ? duration_time_ms.hashCode() : 0);
            result = result * 37 + (aggr_bearer != null ? aggr_bearer.hashCode() : 0);
            result = result * 37 + (data_state != null ? data_state.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is prefixed with ", " and the replace below overwrites the first two
        // characters with the type name. With only aggr_bearer set this gives
        // "TimeBasedBearerAggregate{aggr_bearer=...}"; with no field set, replace on the empty
        // buffer yields "TimeBasedBearerAggregate{}".
        if (code_msg != null) builder.append(", code_msg=").append(code_msg);
        if (duration_time_ms != null) builder.append(", duration_time_ms=").append(duration_time_ms);
        if (aggr_bearer != null) builder.append(", aggr_bearer=").append(aggr_bearer);
        if (data_state != null) builder.append(", data_state=").append(data_state);
        return builder.replace(0, 2, "TimeBasedBearerAggregate{").append('}').toString();
    }

    /**
     * Mutable staging area. Its fields are public, so newBuilder and redact assign them directly,
     * while decode goes through the chained setters.
     */
    public static final class Builder extends Message.Builder<fr.v3d.model.proto.TimeBasedBearerAggregate, Builder> {
        public fr.v3d.model.proto.StringValue code_msg;

        public fr.v3d.model.proto.Int32Value duration_time_ms;

        public fr.v3d.model.proto.Int32Value aggr_bearer;

        public fr.v3d.model.proto.Int32Value data_state;

        public Builder() {
        }

        public Builder code_msg(fr.v3d.model.proto.StringValue code_msg) {
            this.code_msg = code_msg;
            return this;
        }

        public Builder duration_time_ms(fr.v3d.model.proto.Int32Value duration_time_ms) {
            this.duration_time_ms = duration_time_ms;
            return this;
        }

        public Builder aggr_bearer(fr.v3d.model.proto.Int32Value aggr_bearer) {
            this.aggr_bearer = aggr_bearer;
            return this;
        }

        public Builder data_state(fr.v3d.model.proto.Int32Value data_state) {
            this.data_state = data_state;
            return this;
        }

        @Override
        public fr.v3d.model.proto.TimeBasedBearerAggregate build() {
            // buildUnknownFields turns the bytes added by addUnknownField or addUnknownFields into
            // the ByteString that the new message keeps.
            return new fr.v3d.model.proto.TimeBasedBearerAggregate(code_msg, duration_time_ms, aggr_bearer, data_state, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TimeBasedBearerAggregate extends ProtoAdapter<fr.v3d.model.proto.TimeBasedBearerAggregate> {
        public ProtoAdapter_TimeBasedBearerAggregate() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, fr.v3d.model.proto.TimeBasedBearerAggregate.class);
        }

        @Override
        public int encodedSize(fr.v3d.model.proto.TimeBasedBearerAggregate value) {
            // Must equal the number of bytes that encode writes, because an enclosing writer uses
            // it as the length prefix. Each present field adds its tag-plus-value size, an absent
            // one adds 0, and unknown bytes are counted as they are.
            return (value.code_msg != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.code_msg) : 0)
                    + (value.duration_time_ms != null ? fr.v3d.model.proto.Int32Value.ADAPTER.encodedSizeWithTag(2, value.duration_time_ms) : 0)
                    + (value.aggr_bearer != null ? fr.v3d.model.proto.Int32Value.ADAPTER.encodedSizeWithTag(3, value.aggr_bearer) : 0)
                    + (value.data_state != null ? fr.v3d.model.proto.Int32Value.ADAPTER.encodedSizeWithTag(4, value.data_state) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, fr.v3d.model.proto.TimeBasedBearerAggregate value) throws IOException {
            // Fields go out in ascending tag order, and the preserved unknown bytes are then
            // appended verbatim.
            if (value.code_msg != null) fr.v3d.model.proto.StringValue.ADAPTER.encodeWithTag(writer, 1, value.code_msg);
            if (value.duration_time_ms != null) fr.v3d.model.proto.Int32Value.ADAPTER.encodeWithTag(writer, 2, value.duration_time_ms);
            if (value.aggr_bearer != null) fr.v3d.model.proto.Int32Value.ADAPTER.encodeWithTag(writer, 3, value.aggr_bearer);
            if (value.data_state != null) fr.v3d.model.proto.Int32Value.ADAPTER.encodeWithTag(writer, 4, value.data_state);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public fr.v3d.model.proto.TimeBasedBearerAggregate decode(com.squareup.wire.ProtoReader reader) throws IOException {
            fr.v3d.model.proto.TimeBasedBearerAggregate.Builder builder = new fr.v3d.model.proto.TimeBasedBearerAggregate.Builder();
            // beginMessage limits reading to this message's bytes; the token must be passed to
            // endMessage after the loop to close that scope.
            final long token = reader.beginMessage();
            int tag;
            // nextTag yields -1 once this message's bytes are used up. A tag that appears twice
            // replaces the earlier value through the setter, so the last occurrence wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.code_msg(fr.v3d.model.proto.StringValue.ADAPTER.decode(reader)); break;
                    case 2: builder.duration_time_ms(fr.v3d.model.proto.Int32Value.ADAPTER.decode(reader)); break;
                    case 3: builder.aggr_bearer(fr.v3d.model.proto.Int32Value.ADAPTER.decode(reader)); break;
                    case 4: builder.data_state(fr.v3d.model.proto.Int32Value.ADAPTER.decode(reader)); break;
                    // Unrecognised tags are decoded raw according to their wire encoding and
                    // stored in the builder, so re-encoding reproduces them instead of dropping
                    // them.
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
        public fr.v3d.model.proto.TimeBasedBearerAggregate redact(fr.v3d.model.proto.TimeBasedBearerAggregate value) {
            // Works on a copy from newBuilder, so the input is untouched; each present nested
            // value is replaced by its own adapter's redacted form.
            Builder builder = value.newBuilder();
            if (builder.code_msg != null) builder.code_msg = fr.v3d.model.proto.StringValue.ADAPTER.redact(builder.code_msg);
            if (builder.duration_time_ms != null) builder.duration_time_ms = fr.v3d.model.proto.Int32Value.ADAPTER.redact(builder.duration_time_ms);
            if (builder.aggr_bearer != null) builder.aggr_bearer = fr.v3d.model.proto.Int32Value.ADAPTER.redact(builder.aggr_bearer);
            if (builder.data_state != null) builder.data_state = fr.v3d.model.proto.Int32Value.ADAPTER.redact(builder.data_state);
            // Unknown bytes are dropped entirely from the redacted copy, so it can encode shorter
            // than the input.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
