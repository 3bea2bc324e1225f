/*
 * Immutable Wire protobuf message holding a repeated list of string keys and a repeated list of
 * DeviceAgentSample entries, each list kept in the order it was filled. The builder accumulates
 * both lists mutably, the constructor freezes them into immutable copies, and newBuilder returns
 * fresh mutable copies. Decoding appends each tag 1 string to keys and each tag 2 sample to
 * samples, and preserves unknown tags. Encoding writes keys, then samples, then the unknown bytes.
 * Nothing here checks that the number of keys matches the number of values in each sample.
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

public final class DeviceAgentSamples extends Message<DeviceAgentSamples, DeviceAgentSamples.Builder> {
    public static final ProtoAdapter<DeviceAgentSamples> ADAPTER = new ProtoAdapter_DeviceAgentSamples();
    private static final long serialVersionUID = 0;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 1)
    public final List<String> keys;

    /**
     * Nested messages, each written as its own length-delimited tag 2 field.
     */
    @WireField(adapter = "fr.v3d.model.proto.da.DeviceAgentSample#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<DeviceAgentSample> samples;

    public static final class Builder extends Message.Builder<DeviceAgentSamples, Builder> {
        public List<String> keys = Internal.newMutableList();
        public List<DeviceAgentSample> samples = Internal.newMutableList();

        /**
         * Rejects null elements and keeps the caller's list as it is until build copies it.
         */
        public Builder keys(List<String> list) {
            Internal.checkElementsNotNull(list);
            this.keys = list;
            return this;
        }

        public Builder samples(List<DeviceAgentSample> list) {
            Internal.checkElementsNotNull(list);
            this.samples = list;
            return this;
        }

        @Override
        public DeviceAgentSamples build() {
            return new DeviceAgentSamples(this.keys, this.samples, super.buildUnknownFields());
        }
    }

    /**
     * Convenience constructor for a message with no unknown fields. The first list is keys and the
     * second is samples.
     */
    public DeviceAgentSamples(List<String> list, List<DeviceAgentSample> list2) {
        this(list, list2, ByteString.EMPTY);
    }

    /**
     * Equal when the unknown bytes match and both lists are equal in order and content. The same
     * samples in a different order are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeviceAgentSamples)) {
            return false;
        }
        DeviceAgentSamples deviceAgentSamples = (DeviceAgentSamples) obj;
        return !unknownFields().equals(deviceAgentSamples.unknownFields()) || !this.keys.equals(deviceAgentSamples.keys) || !this.samples.equals(deviceAgentSamples.samples) ? false : true;
    }

    /**
     * Hash is (unknown * 37 + keys) * 37 + samples. It is cached in the inherited field unless it
     * comes out as 0, in which case it is recomputed on each call.
     */
    @Override
    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int hashCode = (((unknownFields().hashCode() * 37) + this.keys.hashCode()) * 37) + this.samples.hashCode();
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Empty lists are omitted. With only keys a and b set, the buffer holds ", keys=[a, b]",
        // and the replace below turns it into DeviceAgentSamples{keys=[a, b]}.
        if (!this.keys.isEmpty()) {
            builder.append(", keys=");
            builder.append(this.keys);
        }
        if (!this.samples.isEmpty()) {
            builder.append(", samples=");
            builder.append(this.samples);
        }
        StringBuilder replace = builder.replace(0, 2, "DeviceAgentSamples{");
        replace.append('}');
        return replace.toString();
    }

    public DeviceAgentSamples(List<String> list, List<DeviceAgentSample> list2, ByteString byteString) {
        super(ADAPTER, byteString);
        // Both lists become immutable copies, so a builder reused after build cannot alter this
        // message.
        this.keys = Internal.immutableCopyOf("keys", list);
        this.samples = Internal.immutableCopyOf("samples", list2);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.keys = Internal.copyOf("keys", this.keys);
        builder.samples = Internal.copyOf("samples", this.samples);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_DeviceAgentSamples extends ProtoAdapter<DeviceAgentSamples> {
        public ProtoAdapter_DeviceAgentSamples() {
            super(FieldEncoding.LENGTH_DELIMITED, DeviceAgentSamples.class);
        }

        @Override
        public DeviceAgentSamples decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    // Tags 1 and 2 may interleave on the wire. Each list keeps the relative order
                    // of its own entries.
                    builder.keys.add(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 2) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.samples.add(DeviceAgentSample.ADAPTER.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter protoWriter, DeviceAgentSamples deviceAgentSamples) throws IOException {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 1, deviceAgentSamples.keys);
            // Each sample is written as a separate tag 2 field with its own length prefix, after
            // all the keys.
            DeviceAgentSample.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, deviceAgentSamples.samples);
            protoWriter.writeBytes(deviceAgentSamples.unknownFields());
        }

        @Override
        public int encodedSize(DeviceAgentSamples deviceAgentSamples) {
            // Must equal the bytes encode writes: both repeated lists with their tags, plus the
            // unknown bytes.
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, deviceAgentSamples.keys) + DeviceAgentSample.ADAPTER.asRepeated().encodedSizeWithTag(2, deviceAgentSamples.samples) + deviceAgentSamples.unknownFields().size();
        }

        @Override
        public DeviceAgentSamples redact(DeviceAgentSamples deviceAgentSamples) {
            Builder newBuilder = deviceAgentSamples.newBuilder();
            // Replaces each sample in the builder's list with its redacted form. Keys are left as
            // they are, and the unknown fields are dropped next.
            Internal.redactElements(newBuilder.samples, DeviceAgentSample.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
