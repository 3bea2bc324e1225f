/*
 * Immutable Wire protobuf message holding five optional wrapped metrics: elapsed time, two
 * throughput fields, and CPU and memory load percentages. A null field means the field is absent,
 * and it is then left out of the encoding, the size and the string form. Instances come from
 * Builder or the constructors and are changed only by copying into a builder through newBuilder.
 * The nested adapter reads tags 1 to 5 into a builder and keeps any other tag as unknown bytes. It
 * writes the fields back in tag order followed by those unknown bytes, so fields this code does
 * not know survive a decode and re-encode round trip.
 */
package fr.v3d.model.proto.da;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Int64Value;

import java.io.IOException;

import okio.ByteString;

public final class Common extends Message<Common, Common.Builder> {
    /**
     * Shared codec, passed to the base class by the full constructor and used by messages that
     * embed this one, such as DeviceAgentSample at its tag 2.
     */
    public static final ProtoAdapter<Common> ADAPTER = new ProtoAdapter_Common();
    private static final long serialVersionUID = 0;

    /**
     * Fields are declared out of tag order, but decode, encode, the constructor arguments and
     * toString all follow tags 1 to 5, so the tag number, not the declaration position, decides
     * the order.
     */
    @WireField(adapter = "fr.v3d.model.proto.Int32Value#ADAPTER", tag = 4)
    public final Int32Value cpu_load_percent;

    @WireField(adapter = "fr.v3d.model.proto.Int32Value#ADAPTER", tag = 5)
    public final Int32Value memory_load_percent;

    @WireField(adapter = "fr.v3d.model.proto.Int64Value#ADAPTER", tag = 3)
    public final Int64Value throughput;

    @WireField(adapter = "fr.v3d.model.proto.Int32Value#ADAPTER", tag = 2)
    public final Int32Value throughput_legacy;

    @WireField(adapter = "fr.v3d.model.proto.Int64Value#ADAPTER", tag = 1)
    public final Int64Value time_elapsed_ms;

    /**
     * Mutable holder with no checks. Fields may be set directly or through the chaining setters,
     * and any left null become absent fields in the built message.
     */
    public static final class Builder extends Message.Builder<Common, Builder> {
        public Int32Value cpu_load_percent;
        public Int32Value memory_load_percent;
        public Int64Value throughput;
        public Int32Value throughput_legacy;
        public Int64Value time_elapsed_ms;

        @Override
        public Common build() {
            // Arguments go in tag order to match the full constructor. buildUnknownFields carries
            // over any unknown fields collected during decoding or copied in by newBuilder.
            return new Common(this.time_elapsed_ms, this.throughput_legacy, this.throughput, this.cpu_load_percent, this.memory_load_percent, super.buildUnknownFields());
        }

        public Builder cpu_load_percent(Int32Value cpu_load_percent) {
            this.cpu_load_percent = cpu_load_percent;
            return this;
        }

        public Builder memory_load_percent(Int32Value memory_load_percent) {
            this.memory_load_percent = memory_load_percent;
            return this;
        }

        public Builder throughput(Int64Value throughput) {
            this.throughput = throughput;
            return this;
        }

        public Builder throughput_legacy(Int32Value throughput_legacy) {
            this.throughput_legacy = throughput_legacy;
            return this;
        }

        public Builder time_elapsed_ms(Int64Value time_elapsed_ms) {
            this.time_elapsed_ms = time_elapsed_ms;
            return this;
        }
    }

    /**
     * Convenience constructor for a message with no unknown fields.
     */
    public Common(Int64Value time_elapsed_ms, Int32Value throughput_legacy, Int64Value throughput, Int32Value cpu_load_percent, Int32Value memory_load_percent) {
        this(time_elapsed_ms, throughput_legacy, throughput, cpu_load_percent, memory_load_percent, ByteString.EMPTY);
    }

    /**
     * Returns true only for another Common whose unknown-field bytes are identical and whose five
     * fields are each equal, with two nulls counting as equal through Internal.equals. The same
     * metrics with different unknown bytes are therefore not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Common)) {
            return false;
        }
        Common common = (Common) obj;
        return !unknownFields().equals(common.unknownFields()) || !Internal.equals(this.time_elapsed_ms, common.time_elapsed_ms) || !Internal.equals(this.throughput_legacy, common.throughput_legacy) || !Internal.equals(this.throughput, common.throughput) || !Internal.equals(this.cpu_load_percent, common.cpu_load_percent) || !Internal.equals(this.memory_load_percent, common.memory_load_percent) ? false : true;
    }

    /**
     * Lazily caches the hash in the inherited hashCode field. Zero means not yet computed, so a
     * hash that really comes out as zero is recomputed on every call. Each step multiplies the
     * running value by 37 before adding the next field's hash, and a null field adds 0.
     */
    @Override
    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int hashCode = unknownFields().hashCode() * 37;
        hashCode = (hashCode + (this.time_elapsed_ms != null ? this.time_elapsed_ms.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.throughput_legacy != null ? this.throughput_legacy.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.throughput != null ? this.throughput.hashCode() : 0)) * 37;
        hashCode = (hashCode + (this.cpu_load_percent != null ? this.cpu_load_percent.hashCode() : 0)) * 37;
        hashCode = hashCode + (this.memory_load_percent != null ? this.memory_load_percent.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.time_elapsed_ms != null) {
            builder.append(", time_elapsed_ms=");
            builder.append(this.time_elapsed_ms);
        }
        if (this.throughput_legacy != null) {
            builder.append(", throughput_legacy=");
            builder.append(this.throughput_legacy);
        }
        if (this.throughput != null) {
            builder.append(", throughput=");
            builder.append(this.throughput);
        }
        if (this.cpu_load_percent != null) {
            builder.append(", cpu_load_percent=");
            builder.append(this.cpu_load_percent);
        }
        if (this.memory_load_percent != null) {
            builder.append(", memory_load_percent=");
            builder.append(this.memory_load_percent);
        }
        // Each present field was appended with a leading comma and space, and this replace swaps
        // those first two characters for the class name. With time_elapsed_ms and throughput set,
        // the text becomes Common{time_elapsed_ms=..., throughput=...}. With every field null the
        // buffer is empty, replace only inserts the prefix, and the result is Common{}.
        StringBuilder replace = builder.replace(0, 2, "Common{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Full constructor. The base class keeps the adapter and the unknown bytes, and the nested
     * value objects are stored by reference.
     */
    public Common(Int64Value time_elapsed_ms, Int32Value throughput_legacy, Int64Value throughput, Int32Value cpu_load_percent, Int32Value memory_load_percent, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.time_elapsed_ms = time_elapsed_ms;
        this.throughput_legacy = throughput_legacy;
        this.throughput = throughput;
        this.cpu_load_percent = cpu_load_percent;
        this.memory_load_percent = memory_load_percent;
    }

    /**
     * Copies all five references and the unknown bytes into a fresh builder, so building it again
     * without changes yields an equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.time_elapsed_ms = this.time_elapsed_ms;
        builder.throughput_legacy = this.throughput_legacy;
        builder.throughput = this.throughput;
        builder.cpu_load_percent = this.cpu_load_percent;
        builder.memory_load_percent = this.memory_load_percent;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_Common extends ProtoAdapter<Common> {
        public ProtoAdapter_Common() {
            // LENGTH_DELIMITED because an embedded Common is written as a length-prefixed nested
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, Common.class);
        }

        @Override
        public Common decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage marks the bounds of this message, and nextTag returns -1 once they are
            // reached. endMessage must follow the loop so the reader is positioned correctly for
            // any enclosing message.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.time_elapsed_ms(Int64Value.ADAPTER.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.throughput_legacy(Int32Value.ADAPTER.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.throughput(Int64Value.ADAPTER.decode(protoReader));
                } else if (nextTag == 4) {
                    builder.cpu_load_percent(Int32Value.ADAPTER.decode(protoReader));
                } else if (nextTag != 5) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.memory_load_percent(Int32Value.ADAPTER.decode(protoReader));
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Writes only the non-null fields, in ascending tag order, then appends the unknown bytes
         * verbatim.
         */
        @Override
        public void encode(ProtoWriter protoWriter, Common common) throws IOException {
            Int64Value timeElapsedMs = common.time_elapsed_ms;
            if (timeElapsedMs != null) {
                Int64Value.ADAPTER.encodeWithTag(protoWriter, 1, timeElapsedMs);
            }
            Int32Value throughputLegacy = common.throughput_legacy;
            if (throughputLegacy != null) {
                Int32Value.ADAPTER.encodeWithTag(protoWriter, 2, throughputLegacy);
            }
            Int64Value throughput = common.throughput;
            if (throughput != null) {
                Int64Value.ADAPTER.encodeWithTag(protoWriter, 3, throughput);
            }
            Int32Value cpuLoadPercent = common.cpu_load_percent;
            if (cpuLoadPercent != null) {
                Int32Value.ADAPTER.encodeWithTag(protoWriter, 4, cpuLoadPercent);
            }
            Int32Value memoryLoadPercent = common.memory_load_percent;
            if (memoryLoadPercent != null) {
                Int32Value.ADAPTER.encodeWithTag(protoWriter, 5, memoryLoadPercent);
            }
            protoWriter.writeBytes(common.unknownFields());
        }

        /**
         * Must stay in step with encode: the result is the exact byte count encode writes, unknown
         * bytes included, and encodedSizeWithTag relies on it for the length prefix when this
         * message is nested.
         */
        @Override
        public int encodedSize(Common common) {
            int size;
            Int64Value timeElapsedMs = common.time_elapsed_ms;
            // memorySize is added separately at the end. For example, with only throughput_legacy
            // and cpu_load_percent set, size is the sum of those two tagged sizes, memorySize
            // stays 0, and the unknown fields add their byte length.
            int memorySize = 0;
            if (timeElapsedMs != null) {
                size = Int64Value.ADAPTER.encodedSizeWithTag(1, timeElapsedMs);
            } else {
                size = 0;
            }
            Int32Value throughputLegacy = common.throughput_legacy;
            if (throughputLegacy != null) {
                size += Int32Value.ADAPTER.encodedSizeWithTag(2, throughputLegacy);
            }
            Int64Value throughput = common.throughput;
            if (throughput != null) {
                size += Int64Value.ADAPTER.encodedSizeWithTag(3, throughput);
            }
            Int32Value cpuLoadPercent = common.cpu_load_percent;
            if (cpuLoadPercent != null) {
                size += Int32Value.ADAPTER.encodedSizeWithTag(4, cpuLoadPercent);
            }
            Int32Value memoryLoadPercent = common.memory_load_percent;
            if (memoryLoadPercent != null) {
                memorySize = Int32Value.ADAPTER.encodedSizeWithTag(5, memoryLoadPercent);
            }
            return size + memorySize + common.unknownFields().size();
        }

        /**
         * Returns a copy in which each present nested value is replaced by its adapter's redacted
         * form. The input message itself is not changed, because the work is done on a builder.
         */
        @Override
        public Common redact(Common common) {
            Builder newBuilder = common.newBuilder();
            Int64Value timeElapsedMs = newBuilder.time_elapsed_ms;
            if (timeElapsedMs != null) {
                newBuilder.time_elapsed_ms = Int64Value.ADAPTER.redact(timeElapsedMs);
            }
            Int32Value throughputLegacy = newBuilder.throughput_legacy;
            if (throughputLegacy != null) {
                newBuilder.throughput_legacy = Int32Value.ADAPTER.redact(throughputLegacy);
            }
            Int64Value throughput = newBuilder.throughput;
            if (throughput != null) {
                newBuilder.throughput = Int64Value.ADAPTER.redact(throughput);
            }
            Int32Value cpuLoadPercent = newBuilder.cpu_load_percent;
            if (cpuLoadPercent != null) {
                newBuilder.cpu_load_percent = Int32Value.ADAPTER.redact(cpuLoadPercent);
            }
            Int32Value memoryLoadPercent = newBuilder.memory_load_percent;
            if (memoryLoadPercent != null) {
                newBuilder.memory_load_percent = Int32Value.ADAPTER.redact(memoryLoadPercent);
            }
            // Unknown bytes are removed, so the redacted copy carries only the five known fields.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
