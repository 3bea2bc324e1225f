/*
 * Defines an immutable Wire protocol-buffer message of three optional scalars: a 64-bit
 * expiration_date under tag 1, and 32-bit retry and max_retries under tags 2 and 3. Instances come
 * from ReverseGeocodingConfigurationBuilder.build or ADAPTER.decode, and newBuilder copies one
 * back into a builder for changes. The nested adapter writes each non-null field as a varint and
 * keeps unrecognized tags as unknown fields for re-encoding. equals and hashCode include those
 * unknown fields.
 */
package com.v3d.postprocessingkpi.proto.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ReverseGeocodingConfiguration extends Message<ReverseGeocodingConfiguration, ReverseGeocodingConfiguration.ReverseGeocodingConfigurationBuilder> {
    public static final ProtoAdapter<ReverseGeocodingConfiguration> ADAPTER = new ReverseGeocodingConfigurationAdapter();
    /**
     * Each DEFAULT_ constant is 0. decode and build do not substitute them, so an absent tag
     * leaves its field null, and a caller wanting the default must fall back to these constants.
     */
    public static final Long DEFAULT_EXPIRATION_DATE = 0L;
    public static final Integer DEFAULT_RETRY = 0;
    public static final Integer DEFAULT_MAX_RETRIES;

    static {
        // Static initializers run in textual order, so DEFAULT_RETRY is already 0 here and
        // DEFAULT_MAX_RETRIES refers to that same boxed Integer.
        DEFAULT_MAX_RETRIES = DEFAULT_RETRY;
    }

    /**
     * Written as a plain INT64 varint, so a negative value costs ten bytes.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long expiration_date;

    /**
     * INT32 varints sign-extend negative numbers to ten bytes, while values from 0 to 127 fit in
     * one.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer retry;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer max_retries;

    public ReverseGeocodingConfiguration(Long expiration_date, Integer retry, Integer max_retries, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.expiration_date = expiration_date;
        this.retry = retry;
        this.max_retries = max_retries;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ReverseGeocodingConfiguration)) {
            return false;
        } else {
            ReverseGeocodingConfiguration o = (ReverseGeocodingConfiguration)other;
            // Unknown fields are compared first. Internal.equals treats two nulls as equal, but an
            // unset retry is still unequal to an explicit 0.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.expiration_date, o.expiration_date) && Internal.equals(this.retry, o.retry) && Internal.equals(this.max_retries, o.max_retries);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // A cached 0 means not yet computed. The fields fold in after the unknown fields with
        // multiplier 37, and a null field adds 0.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.expiration_date != null ? this.expiration_date.hashCode() : 0);
            result = result * 37 + (this.retry != null ? this.retry.hashCode() : 0);
            result = result * 37 + (this.max_retries != null ? this.max_retries.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.expiration_date != null) {
            builder.append(", expiration_date=").append(this.expiration_date);
        }

        if (this.retry != null) {
            builder.append(", retry=").append(this.retry);
        }

        if (this.max_retries != null) {
            builder.append(", max_retries=").append(this.max_retries);
        }

        // Drops the leading comma and space. If all fields are null, replace clamps to the empty
        // buffer and the result is ReverseGeocodingConfiguration{}.
        return builder.replace(0, 2, "ReverseGeocodingConfiguration{").append('}').toString();
    }

    @Override
    public ReverseGeocodingConfigurationBuilder newBuilder() {
        ReverseGeocodingConfigurationBuilder builder = new ReverseGeocodingConfigurationBuilder();
        builder.expiration_date = this.expiration_date;
        builder.retry = this.retry;
        builder.max_retries = this.max_retries;
        // Copying the unknown fields lets a rebuilt message still re-encode tags it did not
        // recognize.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class ReverseGeocodingConfigurationAdapter extends ProtoAdapter<ReverseGeocodingConfiguration> {
        public ReverseGeocodingConfigurationAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ReverseGeocodingConfiguration.class);
        }

        @Override
        public ReverseGeocodingConfiguration decode(ProtoReader reader) throws IOException {
            ReverseGeocodingConfigurationBuilder builder = new ReverseGeocodingConfigurationBuilder();
            long token = reader.beginMessage();

            while(true) {
                int tag;
                // Reads until nextTag returns -1 at the end of this message; a tag seen twice
                // keeps the later value.
                while((tag = reader.nextTag()) != -1) {
                    switch(tag) {
                        case 1:
                            builder.setExpirationDate(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.setRetry(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.setMaxRetries(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Unrecognized tags are decoded by their wire type and kept instead of
                            // being discarded.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        @Override
        public void encode(ProtoWriter writer, ReverseGeocodingConfiguration value) throws IOException {
            if (value.expiration_date != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.expiration_date);
            }

            if (value.retry != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.retry);
            }

            if (value.max_retries != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.max_retries);
            }

            // Unknown bytes are appended unchanged after the three known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(ReverseGeocodingConfiguration value) {
            // Must match encode, because an enclosing message uses this size as its length prefix.
            // For example, expiration_date 300 takes 1 key byte (tag 1, varint type) plus 2 varint
            // bytes, 3 in total; unset fields add 0.
            return (value.expiration_date != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.expiration_date) : 0) + (value.retry != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.retry) : 0) + (value.max_retries != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.max_retries) : 0) + value.unknownFields().size();
        }

        @Override
        public ReverseGeocodingConfiguration redact(ReverseGeocodingConfiguration value) {
            // Only the unknown fields are cleared; the three scalars pass through unchanged.
            ReverseGeocodingConfigurationBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class ReverseGeocodingConfigurationBuilder extends Message.Builder<ReverseGeocodingConfiguration, ReverseGeocodingConfigurationBuilder> {
        public Long expiration_date;
        public Integer retry;
        public Integer max_retries;

        public ReverseGeocodingConfigurationBuilder() {
        }

        public ReverseGeocodingConfigurationBuilder setExpirationDate(Long expiration_date) {
            this.expiration_date = expiration_date;
            return this;
        }

        public ReverseGeocodingConfigurationBuilder setRetry(Integer retry) {
            this.retry = retry;
            return this;
        }

        public ReverseGeocodingConfigurationBuilder setMaxRetries(Integer max_retries) {
            this.max_retries = max_retries;
            return this;
        }

        @Override
        public ReverseGeocodingConfiguration build() {
            // Nulls pass through as they are; no default value is applied here.
            return new ReverseGeocodingConfiguration(this.expiration_date, this.retry, this.max_retries, super.buildUnknownFields());
        }
    }
}
