/*
 * Holds a configuration message of nine optional fields and converts it to and from the protocol
 * buffer wire format through the Wire library. The nested Adapter sizes, encodes, decodes and
 * redacts instances. decode fills a Builder tag by tag and calls build, while newBuilder copies an
 * existing message back into a Builder. A null field means the field is absent, so encodedSize and
 * encode skip it. Bytes under unrecognised tags travel as unknown fields through decode, encode,
 * equals and hashCode. Instances are immutable apart from the lazily cached hash code.
 */
package com.v3d.postprocessingkpi.proto.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.StringValue;

import java.io.IOException;

import okio.ByteString;

public final class MScoreConfiguration extends Message<MScoreConfiguration, MScoreConfiguration.Builder> {
    /**
     * Shared adapter handed to the superclass in the constructor; callers use it to encode and
     * decode instances.
     */
    public static final ProtoAdapter<MScoreConfiguration> ADAPTER = new Adapter();
    public static final Long DEFAULT_EXPIRATION = Long.valueOf(0);
    public static final Integer DEFAULT_MAX_RETRIES = Integer.valueOf(0);
    public static final Integer DEFAULT_RETRY = Integer.valueOf(0);
    public static final Integer DEFAULT_TIMEOUT = Integer.valueOf(0);
    /**
     * The tag numbers fix each field's identity on the wire. encode, encodedSize and decode must
     * use the same numbers as these annotations, and renumbering breaks compatibility with data
     * already written.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public final Long expiration;
    /**
     * This field is a message type of its own, so it is sized, written, read and redacted through
     * BoolValue.ADAPTER rather than a scalar adapter.
     */
    @WireField(adapter = "fr.v3d.model.proto.BoolValue#ADAPTER", tag = 9)
    public final BoolValue gps_enabled;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer max_retries;
    @WireField(adapter = "fr.v3d.model.proto.StringValue#ADAPTER", tag = 7)
    public final StringValue mscore_step_config;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer retry;
    @WireField(adapter = "fr.v3d.model.proto.StringValue#ADAPTER", tag = 6)
    public final StringValue samples;
    @WireField(adapter = "fr.v3d.model.proto.Int32Value#ADAPTER", tag = 8)
    public final Int32Value sid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer timeout;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String url;

    public static final class Adapter extends ProtoAdapter<MScoreConfiguration> {
        public Adapter() {
            // LENGTH_DELIMITED makes an embedded instance of this message travel as a
            // length-prefixed field, and that length comes from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, MScoreConfiguration.class);
        }

        /**
         * Returns the exact byte count that encode will produce: for each non-null field, the tag
         * size plus the value size, plus the raw unknown-field bytes. It must stay in step with
         * encode, because a mismatch corrupts the length prefix of any message that embeds this
         * one. For example, expiration 5 alone costs one tag byte (field 1, varint type) and one
         * varint byte, giving 2.
         */
        public int encodedSize(MScoreConfiguration value) {
            int fieldsSize;
            int gpsEnabledSize = 0;
            if (value.expiration != null) {
                fieldsSize = ProtoAdapter.INT64.encodedSizeWithTag(1, value.expiration);
            } else {
                fieldsSize = 0;
            }
            if (value.retry != null) {
                fieldsSize += ProtoAdapter.INT32.encodedSizeWithTag(2, value.retry);
            }
            if (value.max_retries != null) {
                fieldsSize += ProtoAdapter.INT32.encodedSizeWithTag(3, value.max_retries);
            }
            if (value.url != null) {
                fieldsSize += ProtoAdapter.STRING.encodedSizeWithTag(4, value.url);
            }
            if (value.timeout != null) {
                fieldsSize += ProtoAdapter.INT32.encodedSizeWithTag(5, value.timeout);
            }
            if (value.samples != null) {
                fieldsSize += StringValue.ADAPTER.encodedSizeWithTag(6, value.samples);
            }
            if (value.mscore_step_config != null) {
                fieldsSize += StringValue.ADAPTER.encodedSizeWithTag(7, value.mscore_step_config);
            }
            if (value.sid != null) {
                fieldsSize += Int32Value.ADAPTER.encodedSizeWithTag(8, value.sid);
            }
            if (value.gps_enabled != null) {
                gpsEnabledSize = BoolValue.ADAPTER.encodedSizeWithTag(9, value.gps_enabled);
            }
            return value.unknownFields().size() + (gpsEnabledSize + fieldsSize);
        }

        /**
         * Keeps the scalar fields and url as they are, passes each nested wrapper field through
         * its own adapter's redact, and drops the unknown fields. It works on a copy from
         * newBuilder, so the original message is untouched.
         */
        public MScoreConfiguration redact(MScoreConfiguration value) {
            Builder builder = value.newBuilder();
            if (builder.samples != null) {
                builder.samples = StringValue.ADAPTER.redact(builder.samples);
            }
            if (builder.mscore_step_config != null) {
                builder.mscore_step_config = StringValue.ADAPTER.redact(builder.mscore_step_config);
            }
            if (builder.sid != null) {
                builder.sid = Int32Value.ADAPTER.redact(builder.sid);
            }
            if (builder.gps_enabled != null) {
                builder.gps_enabled = BoolValue.ADAPTER.redact(builder.gps_enabled);
            }
            builder.clearUnknownFields();
            return builder.build();
        }

        /**
         * Writes the present fields in ascending tag order, then the unknown-field bytes verbatim,
         * so data under tags this class does not know survives a decode and encode round trip.
         */
        public void encode(ProtoWriter writer, MScoreConfiguration value) throws IOException {
            if (value.expiration != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.expiration);
            }
            if (value.retry != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.retry);
            }
            if (value.max_retries != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.max_retries);
            }
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
            }
            if (value.timeout != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.timeout);
            }
            if (value.samples != null) {
                StringValue.ADAPTER.encodeWithTag(writer, 6, value.samples);
            }
            if (value.mscore_step_config != null) {
                StringValue.ADAPTER.encodeWithTag(writer, 7, value.mscore_step_config);
            }
            if (value.sid != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 8, value.sid);
            }
            if (value.gps_enabled != null) {
                BoolValue.ADAPTER.encodeWithTag(writer, 9, value.gps_enabled);
            }
            writer.writeBytes(value.unknownFields());
        }

        public MScoreConfiguration decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage once nextTag reports
            // the end with -1. The loop exits only through that branch or through an exception.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (nextTag) {
                    case 1:
                        // A tag seen twice overwrites the earlier value, because the setters
                        // simply assign.
                        builder.setExpiration(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setRetry(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setMaxRetries(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setTimeout(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setSamples(StringValue.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.setMscoreStepConfig(StringValue.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.setSid(Int32Value.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.setGpsEnabled(BoolValue.ADAPTER.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored with its tag number, so encode can write it out again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    /**
     * Mutable holder whose public fields are written directly by decode, redact and newBuilder;
     * each setter returns the builder so calls can be chained.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<MScoreConfiguration, Builder> {
        public Long expiration;
        public BoolValue gps_enabled;
        public Integer max_retries;
        public StringValue mscore_step_config;
        public Integer retry;
        public StringValue samples;
        public Int32Value sid;
        public Integer timeout;
        public String url;

        public MScoreConfiguration build() {
            // Arguments go in tag order 1 to 9, which differs from the order of the fields above,
            // so the positions must match the constructor's parameter list.
            return new MScoreConfiguration(this.expiration, this.retry, this.max_retries, this.url, this.timeout, this.samples, this.mscore_step_config, this.sid, this.gps_enabled, buildUnknownFields());
        }

        public Builder setExpiration(Long expiration) {
            this.expiration = expiration;
            return this;
        }

        public Builder setRetry(Integer retry) {
            this.retry = retry;
            return this;
        }

        public Builder setMaxRetries(Integer max_retries) {
            this.max_retries = max_retries;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTimeout(Integer timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setSamples(StringValue samples) {
            this.samples = samples;
            return this;
        }

        public Builder setMscoreStepConfig(StringValue mscore_step_config) {
            this.mscore_step_config = mscore_step_config;
            return this;
        }

        public Builder setSid(Int32Value sid) {
            this.sid = sid;
            return this;
        }

        public Builder setGpsEnabled(BoolValue gps_enabled) {
            this.gps_enabled = gps_enabled;
            return this;
        }
    }

    /**
     * Accepts null for every field, and the adapter treats each null as an absent field.
     */
    public MScoreConfiguration(Long expiration, Integer retry, Integer max_retries, String url, Integer timeout, StringValue samples, StringValue mscore_step_config, Int32Value sid, BoolValue gps_enabled, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.expiration = expiration;
        this.retry = retry;
        this.max_retries = max_retries;
        this.url = url;
        this.timeout = timeout;
        this.samples = samples;
        this.mscore_step_config = mscore_step_config;
        this.sid = sid;
        this.gps_enabled = gps_enabled;
    }

    /**
     * Copies field references rather than nested objects, and re-adds the unknown fields so that
     * build gives back an equal message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.expiration = this.expiration;
        builder.retry = this.retry;
        builder.max_retries = this.max_retries;
        builder.url = this.url;
        builder.timeout = this.timeout;
        builder.samples = this.samples;
        builder.mscore_step_config = this.mscore_step_config;
        builder.sid = this.sid;
        builder.gps_enabled = this.gps_enabled;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MScoreConfiguration)) {
            return false;
        }
        MScoreConfiguration o = (MScoreConfiguration) other;
        // Unknown fields take part, so two messages with equal known fields but different unknown
        // bytes are not equal; Internal.equals treats two nulls as equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.expiration, o.expiration) && Internal.equals(this.retry, o.retry) && Internal.equals(this.max_retries, o.max_retries) && Internal.equals(this.url, o.url) && Internal.equals(this.timeout, o.timeout) && Internal.equals(this.samples, o.samples) && Internal.equals(this.mscore_step_config, o.mscore_step_config) && Internal.equals(this.sid, o.sid) && Internal.equals(this.gps_enabled, o.gps_enabled)) {
            return true;
        }
        return false;
    }

    /**
     * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose hash really is 0 recomputes on every call. The hash starts as the
     * unknown-field hash times 37. Then, for each field in tag order, it adds that field's hash (0
     * when null) and multiplies by 37, with no multiply after gps_enabled: (...(u*37 +
     * expiration)*37 ... + sid)*37 + gps_enabled.
     */
    public int hashCode() {
        int gpsEnabledHash = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode = unknownFields().hashCode() * 37;
        if (this.expiration != null) {
            result = this.expiration.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.retry != null) {
            result = this.retry.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.max_retries != null) {
            result = this.max_retries.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.url != null) {
            result = this.url.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.timeout != null) {
            result = this.timeout.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.samples != null) {
            result = this.samples.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.mscore_step_config != null) {
            result = this.mscore_step_config.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.sid != null) {
            result = this.sid.hashCode();
        } else {
            result = 0;
        }
        hashCode = (hashCode + result) * 37;
        if (this.gps_enabled != null) {
            gpsEnabledHash = this.gps_enabled.hashCode();
        }
        result = hashCode + gpsEnabledHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.expiration != null) {
            builder.append(", expiration=").append(this.expiration);
        }
        if (this.retry != null) {
            builder.append(", retry=").append(this.retry);
        }
        if (this.max_retries != null) {
            builder.append(", max_retries=").append(this.max_retries);
        }
        if (this.url != null) {
            builder.append(", url=").append(this.url);
        }
        if (this.timeout != null) {
            builder.append(", timeout=").append(this.timeout);
        }
        if (this.samples != null) {
            builder.append(", samples=").append(this.samples);
        }
        if (this.mscore_step_config != null) {
            builder.append(", mscore_step_config=").append(this.mscore_step_config);
        }
        if (this.sid != null) {
            builder.append(", sid=").append(this.sid);
        }
        if (this.gps_enabled != null) {
            builder.append(", gps_enabled=").append(this.gps_enabled);
        }
        // Each present field is appended with a leading comma and space, and replace swaps those
        // first two characters for the class name and opening brace. With expiration 5 alone the
        // result is MScoreConfiguration{expiration=5}. With no fields set, the replace on an empty
        // builder is clamped and gives MScoreConfiguration{}.
        return builder.replace(0, 2, "MScoreConfiguration{").append('}').toString();
    }
}
