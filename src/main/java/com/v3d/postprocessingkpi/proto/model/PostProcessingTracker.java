/*
 * Defines an immutable Wire protocol-buffer message with four optional nested values under tags 1
 * to 4: a Kpi, an MScoreConfiguration, an Int32Value storage id and a
 * ReverseGeocodingConfiguration. Callers fill a PostProcessingTrackerBuilder and call build, or
 * get an instance from ADAPTER.decode; newBuilder goes the other way to derive a modified copy.
 * The nested adapter turns instances into wire bytes and back, delegating each field to that
 * type's own ADAPTER. It keeps tags it does not model as unknown fields so they survive a decode
 * and re-encode. equals, hashCode and toString all cover the same four fields, and equals and
 * hashCode also cover the unknown fields.
 */
package com.v3d.postprocessingkpi.proto.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Kpi;

import java.io.IOException;

import okio.ByteString;

public final class PostProcessingTracker extends Message<PostProcessingTracker, PostProcessingTracker.PostProcessingTrackerBuilder> {
    /**
     * Single codec instance handed to the Message superclass in the constructor, so serialization
     * of an instance goes through PostProcessingTrackerAdapter.
     */
    public static final ProtoAdapter<PostProcessingTracker> ADAPTER = new PostProcessingTrackerAdapter();

    /**
     * Every field is optional: null means the tag was absent on decode and is skipped on encode.
     * Each tag number here must match its case in the adapter's decode switch.
     */
    @WireField(
            tag = 1,
            adapter = "fr.v3d.model.proto.Kpi#ADAPTER"
    )
    public final Kpi kpi;

    @WireField(
            tag = 2,
            adapter = "com.v3d.postprocessingkpi.proto.model.MScoreConfiguration#ADAPTER"
    )
    public final MScoreConfiguration mscore_configuration;

    @WireField(
            tag = 3,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value storage_id;

    @WireField(
            tag = 4,
            adapter = "com.v3d.postprocessingkpi.proto.model.ReverseGeocodingConfiguration#ADAPTER"
    )
    public final ReverseGeocodingConfiguration reverse_geocoding_configuration;

    /**
     * Stores the references as given with no checks, so any mix of nulls is accepted;
     * unknownFields holds the bytes of tags this class does not model.
     */
    public PostProcessingTracker(Kpi kpi, MScoreConfiguration mscore_configuration, Int32Value storage_id, ReverseGeocodingConfiguration reverse_geocoding_configuration, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.kpi = kpi;
        this.mscore_configuration = mscore_configuration;
        this.storage_id = storage_id;
        this.reverse_geocoding_configuration = reverse_geocoding_configuration;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PostProcessingTracker)) {
            return false;
        } else {
            PostProcessingTracker o = (PostProcessingTracker)other;
            // Unknown fields count toward equality, so two trackers with the same four fields but
            // different extra tag bytes are unequal; Internal.equals treats two nulls as equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.kpi, o.kpi) && Internal.equals(this.mscore_configuration, o.mscore_configuration) && Internal.equals(this.storage_id, o.storage_id) && Internal.equals(this.reverse_geocoding_configuration, o.reverse_geocoding_configuration);
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the Message superclass field, where 0 means not yet computed. A
        // message whose real hash is 0 recomputes on each call and still returns the same value,
        // because every field is final.
        int result = this.hashCode;
        if (result == 0) {
            // Folds in the unknown fields, then each field in declaration order with multiplier
            // 37, a null field adding 0, so it covers exactly what equals compares.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.kpi != null ? this.kpi.hashCode() : 0);
            result = result * 37 + (this.mscore_configuration != null ? this.mscore_configuration.hashCode() : 0);
            result = result * 37 + (this.storage_id != null ? this.storage_id.hashCode() : 0);
            result = result * 37 + (this.reverse_geocoding_configuration != null ? this.reverse_geocoding_configuration.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.kpi != null) {
            builder.append(", kpi=").append(this.kpi);
        }

        if (this.mscore_configuration != null) {
            builder.append(", mscore_configuration=").append(this.mscore_configuration);
        }

        if (this.storage_id != null) {
            builder.append(", storage_id=").append(this.storage_id);
        }

        if (this.reverse_geocoding_configuration != null) {
            builder.append(", reverse_geocoding_configuration=").append(this.reverse_geocoding_configuration);
        }

        // Each non-null field was appended with a leading comma and space; replace swaps the first
        // pair for the class name. If every field is null the buffer is empty, replace clamps its
        // end to 0, and the result is PostProcessingTracker{}.
        return builder.replace(0, 2, "PostProcessingTracker{").append('}').toString();
    }

    @Override
    public PostProcessingTrackerBuilder newBuilder() {
        PostProcessingTrackerBuilder builder = new PostProcessingTrackerBuilder();
        builder.kpi = this.kpi;
        builder.mscore_configuration = this.mscore_configuration;
        builder.storage_id = this.storage_id;
        builder.reverse_geocoding_configuration = this.reverse_geocoding_configuration;
        // Carrying the unknown fields over means a decode, newBuilder, build round trip still
        // re-encodes tags this class ignores.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class PostProcessingTrackerAdapter extends ProtoAdapter<PostProcessingTracker> {
        public PostProcessingTrackerAdapter() {
            // LENGTH_DELIMITED because an embedded tracker is written as a length prefix followed
            // by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, PostProcessingTracker.class);
        }

        @Override
        public PostProcessingTracker decode(ProtoReader reader) throws IOException {
            PostProcessingTracker.PostProcessingTrackerBuilder builder = new PostProcessingTracker.PostProcessingTrackerBuilder();
            // The token from beginMessage must be passed to endMessage to close this nesting level
            // of the reader.
            long token = reader.beginMessage();

            while(true) {
                int tag;
                // nextTag returns -1 once this message's bytes are used up. A repeated tag
                // overwrites the builder field with the later value.
                while((tag = reader.nextTag()) != -1) {
                    switch(tag) {
                        case 1:
                            builder.setKpi(Kpi.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.setMscoreConfiguration(MScoreConfiguration.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setStorageId(Int32Value.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setReverseGeocodingConfiguration(ReverseGeocodingConfiguration.ADAPTER.decode(reader));
                            break;
                        default:
                            // Any other tag is read with the raw adapter for its wire type and
                            // stored as an unknown field instead of being dropped.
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
        public void encode(ProtoWriter writer, PostProcessingTracker value) throws IOException {
            // Fields are written in tag order and null ones are left out entirely; unknown bytes
            // go last, as they were captured.
            if (value.kpi != null) {
                Kpi.ADAPTER.encodeWithTag(writer, 1, value.kpi);
            }

            if (value.mscore_configuration != null) {
                MScoreConfiguration.ADAPTER.encodeWithTag(writer, 2, value.mscore_configuration);
            }

            if (value.storage_id != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 3, value.storage_id);
            }

            if (value.reverse_geocoding_configuration != null) {
                ReverseGeocodingConfiguration.ADAPTER.encodeWithTag(writer, 4, value.reverse_geocoding_configuration);
            }

            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(PostProcessingTracker value) {
            // Must match encode byte for byte, since encodeWithTag writes this sum as the length
            // prefix. For example, a kpi whose own encoding is 5 bytes adds 1 tag byte, 1 length
            // byte and 5 body bytes, 7 in all.
            return (value.kpi != null ? Kpi.ADAPTER.encodedSizeWithTag(1, value.kpi) : 0) + (value.mscore_configuration != null ? MScoreConfiguration.ADAPTER.encodedSizeWithTag(2, value.mscore_configuration) : 0) + (value.storage_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.storage_id) : 0) + (value.reverse_geocoding_configuration != null ? ReverseGeocodingConfiguration.ADAPTER.encodedSizeWithTag(4, value.reverse_geocoding_configuration) : 0) + value.unknownFields().size();
        }

        @Override
        public PostProcessingTracker redact(PostProcessingTracker value) {
            // Works on a builder copy so the input message is not changed; each nested message
            // that is present is replaced by its own adapter's redacted form.
            PostProcessingTracker.PostProcessingTrackerBuilder builder = value.newBuilder();
            if (builder.kpi != null) {
                builder.kpi = Kpi.ADAPTER.redact(builder.kpi);
            }

            if (builder.mscore_configuration != null) {
                builder.mscore_configuration = MScoreConfiguration.ADAPTER.redact(builder.mscore_configuration);
            }

            if (builder.storage_id != null) {
                builder.storage_id = Int32Value.ADAPTER.redact(builder.storage_id);
            }

            if (builder.reverse_geocoding_configuration != null) {
                builder.reverse_geocoding_configuration = ReverseGeocodingConfiguration.ADAPTER.redact(builder.reverse_geocoding_configuration);
            }

            // Clearing the unknown fields leaves the redacted result with only the four modeled
            // fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable accumulator whose public fields are set directly, as newBuilder and redact do, or
     * through setters that return this for chaining.
     */
    public static final class PostProcessingTrackerBuilder extends Message.Builder<PostProcessingTracker, PostProcessingTrackerBuilder> {
        public Kpi kpi;
        public MScoreConfiguration mscore_configuration;
        public Int32Value storage_id;
        public ReverseGeocodingConfiguration reverse_geocoding_configuration;

        public PostProcessingTrackerBuilder() {
        }

        public PostProcessingTracker.PostProcessingTrackerBuilder setKpi(Kpi kpi) {
            this.kpi = kpi;
            return this;
        }

        public PostProcessingTracker.PostProcessingTrackerBuilder setMscoreConfiguration(MScoreConfiguration mscore_configuration) {
            this.mscore_configuration = mscore_configuration;
            return this;
        }

        public PostProcessingTracker.PostProcessingTrackerBuilder setStorageId(Int32Value storage_id) {
            this.storage_id = storage_id;
            return this;
        }

        public PostProcessingTracker.PostProcessingTrackerBuilder setReverseGeocodingConfiguration(ReverseGeocodingConfiguration reverse_geocoding_configuration) {
            this.reverse_geocoding_configuration = reverse_geocoding_configuration;
            return this;
        }

        @Override
        public PostProcessingTracker build() {
            // No field is required, so build accepts any nulls. buildUnknownFields turns the tags
            // gathered by addUnknownField or addUnknownFields into the ByteString the message
            // keeps.
            return new PostProcessingTracker(this.kpi, this.mscore_configuration, this.storage_id, this.reverse_geocoding_configuration, super.buildUnknownFields());
        }
    }
}
