/*
 * Immutable Wire protobuf message pairing a repeated list of strings with one optional Common
 * metrics block. The builder collects values in a mutable list, the constructor freezes them into
 * an immutable copy, and newBuilder hands back a fresh mutable copy, so a built sample never
 * changes. The adapter appends each tag 1 string to values, reads tag 2 into common, and keeps
 * other tags as unknown bytes. Encode writes the unknown bytes back after the known fields.
 */
package fr.v3d.model.proto.da;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class DeviceAgentSample extends Message<DeviceAgentSample, DeviceAgentSample.Builder> {
    public static final ProtoAdapter<DeviceAgentSample> ADAPTER = new ProtoAdapter_DeviceAgentSample();
    private static final long serialVersionUID = 0;

    @WireField(adapter = "fr.v3d.model.proto.da.Common#ADAPTER", tag = 2)
    public final Common common;

    /**
     * An empty list means no values, and nothing is written for tag 1. Order is the order in which
     * strings were decoded or added.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 1)
    public final List<String> values;

    public static final class Builder extends Message.Builder<DeviceAgentSample, Builder> {
        public Common common;
        /**
         * Starts as an empty mutable list so decode can append to it directly.
         */
        public List<String> values = Internal.newMutableList();

        /**
         * Rejects null elements up front but stores the given list itself, not a copy. The
         * immutable copy is made only when build runs the constructor.
         */
        public Builder values(List<String> list) {
            Internal.checkElementsNotNull(list);
            this.values = list;
            return this;
        }

        @Override
        public DeviceAgentSample build() {
            return new DeviceAgentSample(this.values, this.common, super.buildUnknownFields());
        }

        public Builder common(Common common) {
            this.common = common;
            return this;
        }
    }

    /**
     * Convenience constructor for a message with no unknown fields.
     */
    public DeviceAgentSample(List<String> list, Common common) {
        this(list, common, ByteString.EMPTY);
    }

    /**
     * Equal when the unknown bytes match, the values lists match element by element in order, and
     * the common blocks are equal or both null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeviceAgentSample)) {
            return false;
        }
        DeviceAgentSample deviceAgentSample = (DeviceAgentSample) obj;
        return !unknownFields().equals(deviceAgentSample.unknownFields()) || !this.values.equals(deviceAgentSample.values) || !Internal.equals(this.common, deviceAgentSample.common) ? false : true;
    }

    /**
     * Hash is ((unknown * 37) + values) * 37 + common, with 0 for a null common. It is cached in
     * the inherited field unless it comes out as 0.
     */
    @Override
    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int hashCode = ((((unknownFields().hashCode() * 37) + this.values.hashCode()) * 37) + (this.common != null ? this.common.hashCode() : 0));
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty values list and a null common are both left out, so a sample with neither
        // prints DeviceAgentSample{}.
        if (!this.values.isEmpty()) {
            builder.append(", values=");
            builder.append(this.values);
        }
        if (this.common != null) {
            builder.append(", common=");
            builder.append(this.common);
        }
        StringBuilder replace = builder.replace(0, 2, "DeviceAgentSample{");
        replace.append('}');
        return replace.toString();
    }

    public DeviceAgentSample(List<String> list, Common common, ByteString byteString) {
        super(ADAPTER, byteString);
        // The immutable copy keeps later changes to the builder's or the caller's list from
        // reaching this message.
        this.values = Internal.immutableCopyOf("values", list);
        this.common = common;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy, so edits made through the builder leave this message's list untouched.
        builder.values = Internal.copyOf("values", this.values);
        builder.common = this.common;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_DeviceAgentSample extends ProtoAdapter<DeviceAgentSample> {
        public ProtoAdapter_DeviceAgentSample() {
            super(FieldEncoding.LENGTH_DELIMITED, DeviceAgentSample.class);
        }

        @Override
        public DeviceAgentSample decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    // Each tag 1 field appends one string, so repeated values accumulate in the
                    // order they appear on the wire.
                    builder.values.add(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 2) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.common(Common.ADAPTER.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter protoWriter, DeviceAgentSample deviceAgentSample) throws IOException {
            // Writes one tag 1 field per string, in list order. An empty list writes nothing.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 1, deviceAgentSample.values);
            Common common = deviceAgentSample.common;
            if (common != null) {
                Common.ADAPTER.encodeWithTag(protoWriter, 2, common);
            }
            protoWriter.writeBytes(deviceAgentSample.unknownFields());
        }

        @Override
        public int encodedSize(DeviceAgentSample deviceAgentSample) {
            int commonSize;
            // The sum matches exactly what encode writes: all tagged strings, the tagged common if
            // present, and the unknown bytes.
            int encodedSizeWithTag = ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, deviceAgentSample.values);
            Common common = deviceAgentSample.common;
            if (common != null) {
                commonSize = Common.ADAPTER.encodedSizeWithTag(2, common);
            } else {
                commonSize = 0;
            }
            return encodedSizeWithTag + commonSize + deviceAgentSample.unknownFields().size();
        }

        /**
         * Strings in values are kept as they are. Only common is redacted, and the unknown fields
         * are dropped.
         */
        @Override
        public DeviceAgentSample redact(DeviceAgentSample deviceAgentSample) {
            Builder newBuilder = deviceAgentSample.newBuilder();
            Common common = newBuilder.common;
            if (common != null) {
                newBuilder.common = Common.ADAPTER.redact(common);
            }
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
