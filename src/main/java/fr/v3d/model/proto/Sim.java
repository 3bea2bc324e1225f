/*
 * Holds a set of optional SIM values as an immutable Wire protobuf message and converts it to and
 * from the wire format. Each of the ten fields is a wrapper message (Int32Value, StringValue or
 * BoolValue) and is left null when absent. ProtoAdapter_Sim writes only the non-null fields, under
 * tags 1 to 10, and reads them back through Builder. Tags it does not recognise are kept as
 * unknown fields, so they survive a decode-encode round trip. Builder is the mutable stage: decode
 * fills it tag by tag, and newBuilder copies an instance into it for edits or redaction.
 */
package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Sim extends Message<Sim, Sim.Builder> {
    /**
     * Single adapter instance passed to the superclass by the constructor, so every Sim is sized,
     * encoded, decoded and redacted through ProtoAdapter_Sim.
     */
    public static final ProtoAdapter<Sim> ADAPTER = new ProtoAdapter_Sim();

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers in these annotations must match the ones used in encodedSize, encode and
     * decode. A wrapper type is used rather than a primitive, so null can mean the field was
     * absent, which is different from a zero value.
     */
    @WireField(
            tag = 1,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value sim_state;

    @WireField(
            tag = 2,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value sim_mcc;

    @WireField(
            tag = 3,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value sim_mnc;

    @WireField(
            tag = 4,
            adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
    )
    public final StringValue sim_operator;

    @WireField(
            tag = 5,
            adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
    )
    public final StringValue sim_imsi;

    @WireField(
            tag = 6,
            adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
    )
    public final StringValue sim_msisdn;

    @WireField(
            tag = 7,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value sim_slot;

    @WireField(
            tag = 8,
            adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
    )
    public final BoolValue sim_user_pref_voice;

    @WireField(
            tag = 9,
            adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
    )
    public final BoolValue sim_user_pref_data;

    @WireField(
            tag = 10,
            adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
    )
    public final BoolValue sim_user_pref_message;

    /**
     * Convenience form for values built in code; it carries no unknown fields.
     */
    public Sim(Int32Value sim_state, Int32Value sim_mcc, Int32Value sim_mnc, StringValue sim_operator,
               StringValue sim_imsi, StringValue sim_msisdn, Int32Value sim_slot,
               BoolValue sim_user_pref_voice, BoolValue sim_user_pref_data, BoolValue sim_user_pref_message) {
        this(sim_state, sim_mcc, sim_mnc, sim_operator, sim_imsi, sim_msisdn, sim_slot,
                sim_user_pref_voice, sim_user_pref_data, sim_user_pref_message, ByteString.EMPTY);
    }

    /**
     * Constructor used by Builder.build. unknownFields holds the raw bytes of tags this class does
     * not know, and encode writes them back after the known fields.
     */
    public Sim(Int32Value sim_state, Int32Value sim_mcc, Int32Value sim_mnc, StringValue sim_operator,
               StringValue sim_imsi, StringValue sim_msisdn, Int32Value sim_slot,
               BoolValue sim_user_pref_voice, BoolValue sim_user_pref_data, BoolValue sim_user_pref_message,
               ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sim_state = sim_state;
        this.sim_mcc = sim_mcc;
        this.sim_mnc = sim_mnc;
        this.sim_operator = sim_operator;
        this.sim_imsi = sim_imsi;
        this.sim_msisdn = sim_msisdn;
        this.sim_slot = sim_slot;
        this.sim_user_pref_voice = sim_user_pref_voice;
        this.sim_user_pref_data = sim_user_pref_data;
        this.sim_user_pref_message = sim_user_pref_message;
    }

    /**
     * Copies every field and the unknown bytes, so build() on an untouched copy gives an instance
     * equal to this one. redact uses this copy as its starting point, which leaves the original
     * unchanged.
     */
    @Override public Builder newBuilder() {
        Builder builder = new Builder();
        builder.sim_state = sim_state;
        builder.sim_mcc = sim_mcc;
        builder.sim_mnc = sim_mnc;
        builder.sim_operator = sim_operator;
        builder.sim_imsi = sim_imsi;
        builder.sim_msisdn = sim_msisdn;
        builder.sim_slot = sim_slot;
        builder.sim_user_pref_voice = sim_user_pref_voice;
        builder.sim_user_pref_data = sim_user_pref_data;
        builder.sim_user_pref_message = sim_user_pref_message;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes are compared too, so two messages with the same known fields but different
     * extra tags are not equal. Internal.equals lets a null field match only another null.
     */
    @Override public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Sim)) return false;
        Sim o = (Sim) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(sim_state, o.sim_state)
                && Internal.equals(sim_mcc, o.sim_mcc)
                && Internal.equals(sim_mnc, o.sim_mnc)
                && Internal.equals(sim_operator, o.sim_operator)
                && Internal.equals(sim_imsi, o.sim_imsi)
                && Internal.equals(sim_msisdn, o.sim_msisdn)
                && Internal.equals(sim_slot, o.sim_slot)
                && Internal.equals(sim_user_pref_voice, o.sim_user_pref_voice)
                && Internal.equals(sim_user_pref_data, o.sim_user_pref_data)
                && Internal.equals(sim_user_pref_message, o.sim_user_pref_message);
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * message whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and
     * adds the field's hash, or 0 for null, in the same order that equals compares the fields.
     */
    @Override public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (sim_state != null ? sim_state.hashCode() : 0);
            result = result * 37 + (sim_mcc != null ? sim_mcc.hashCode() : 0);
            result = result * 37 + (sim_mnc != null ? sim_mnc.hashCode() : 0);
            result = result * 37 + (sim_operator != null ? sim_operator.hashCode() : 0);
            result = result * 37 + (sim_imsi != null ? sim_imsi.hashCode() : 0);
            result = result * 37 + (sim_msisdn != null ? sim_msisdn.hashCode() : 0);
            result = result * 37 + (sim_slot != null ? sim_slot.hashCode() : 0);
            result = result * 37 + (sim_user_pref_voice != null ? sim_user_pref_voice.hashCode() : 0);
            result = result * 37 + (sim_user_pref_data != null ? sim_user_pref_data.hashCode() : 0);
            result = result * 37 + (sim_user_pref_message != null ? sim_user_pref_message.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Null fields are left out. Each present field is prefixed with ", ", and the first two
     * characters are then replaced by "Sim{". With only sim_slot set, the text becomes
     * "Sim{sim_slot=...}". With nothing set, replace clamps to the empty buffer and gives "Sim{}".
     */
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        if (sim_state != null) builder.append(", sim_state=").append(sim_state);
        if (sim_mcc != null) builder.append(", sim_mcc=").append(sim_mcc);
        if (sim_mnc != null) builder.append(", sim_mnc=").append(sim_mnc);
        if (sim_operator != null) builder.append(", sim_operator=").append(sim_operator);
        if (sim_imsi != null) builder.append(", sim_imsi=").append(sim_imsi);
        if (sim_msisdn != null) builder.append(", sim_msisdn=").append(sim_msisdn);
        if (sim_slot != null) builder.append(", sim_slot=").append(sim_slot);
        if (sim_user_pref_voice != null) builder.append(", sim_user_pref_voice=").append(sim_user_pref_voice);
        if (sim_user_pref_data != null) builder.append(", sim_user_pref_data=").append(sim_user_pref_data);
        if (sim_user_pref_message != null) builder.append(", sim_user_pref_message=").append(sim_user_pref_message);
        return builder.replace(0, 2, "Sim{").append('}').toString();
    }

    /**
     * Reads and writes Sim as a length-delimited protobuf message by handing each field to its
     * wrapper type's adapter.
     */
    public static final class ProtoAdapter_Sim extends ProtoAdapter<Sim> {
        public ProtoAdapter_Sim() {
            super(FieldEncoding.LENGTH_DELIMITED, Sim.class);
        }

        /**
         * Must agree byte for byte with encode. Each present field adds its tag, length prefix and
         * body through encodedSizeWithTag, each absent one adds 0, and the unknown bytes are added
         * at their raw size because encode copies them unchanged.
         */
        @Override
        public int encodedSize(Sim value) {
            return (value.sim_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.sim_state) : 0)
                    + (value.sim_mcc != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.sim_mcc) : 0)
                    + (value.sim_mnc != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.sim_mnc) : 0)
                    + (value.sim_operator != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.sim_operator) : 0)
                    + (value.sim_imsi != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.sim_imsi) : 0)
                    + (value.sim_msisdn != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.sim_msisdn) : 0)
                    + (value.sim_slot != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.sim_slot) : 0)
                    + (value.sim_user_pref_voice != null ? BoolValue.ADAPTER.encodedSizeWithTag(8, value.sim_user_pref_voice) : 0)
                    + (value.sim_user_pref_data != null ? BoolValue.ADAPTER.encodedSizeWithTag(9, value.sim_user_pref_data) : 0)
                    + (value.sim_user_pref_message != null ? BoolValue.ADAPTER.encodedSizeWithTag(10, value.sim_user_pref_message) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Fields are written in tag order 1 to 10, skipping nulls, and the kept unknown bytes go
         * last. A decoded message therefore re-encodes with its unrecognised content intact,
         * though not always in its first position.
         */
        @Override
        public void encode(ProtoWriter writer, Sim value) throws IOException {
            if (value.sim_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.sim_state);
            if (value.sim_mcc != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.sim_mcc);
            if (value.sim_mnc != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.sim_mnc);
            if (value.sim_operator != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.sim_operator);
            if (value.sim_imsi != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.sim_imsi);
            if (value.sim_msisdn != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.sim_msisdn);
            if (value.sim_slot != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.sim_slot);
            if (value.sim_user_pref_voice != null) BoolValue.ADAPTER.encodeWithTag(writer, 8, value.sim_user_pref_voice);
            if (value.sim_user_pref_data != null) BoolValue.ADAPTER.encodeWithTag(writer, 9, value.sim_user_pref_data);
            if (value.sim_user_pref_message != null) BoolValue.ADAPTER.encodeWithTag(writer, 10, value.sim_user_pref_message);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * beginMessage returns a token that endMessage needs to close the nested region, and
         * nextTag returns -1 at the end of that region. A tag seen twice overwrites the earlier
         * builder value, so the last occurrence wins. Any tag outside 1 to 10 is read raw, with
         * its wire encoding, and kept in the builder's unknown fields.
         */
        @Override
        public Sim decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.sim_state(Int32Value.ADAPTER.decode(reader)); break;
                    case 2: builder.sim_mcc(Int32Value.ADAPTER.decode(reader)); break;
                    case 3: builder.sim_mnc(Int32Value.ADAPTER.decode(reader)); break;
                    case 4: builder.sim_operator(StringValue.ADAPTER.decode(reader)); break;
                    case 5: builder.sim_imsi(StringValue.ADAPTER.decode(reader)); break;
                    case 6: builder.sim_msisdn(StringValue.ADAPTER.decode(reader)); break;
                    case 7: builder.sim_slot(Int32Value.ADAPTER.decode(reader)); break;
                    case 8: builder.sim_user_pref_voice(BoolValue.ADAPTER.decode(reader)); break;
                    case 9: builder.sim_user_pref_data(BoolValue.ADAPTER.decode(reader)); break;
                    case 10: builder.sim_user_pref_message(BoolValue.ADAPTER.decode(reader)); break;
                    default: {
                        // The encoding must be peeked before reading, so the matching raw adapter
                        // consumes exactly this field's bytes and the loop stays aligned on the
                        // next tag.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Works on a copy from newBuilder, so the message passed in is not modified. Each present
         * wrapper is replaced by its own adapter's redacted form. Unknown fields are then cleared,
         * so the result carries only known tags.
         */
        @Override
        public Sim redact(Sim value) {
            Builder builder = value.newBuilder();
            if (builder.sim_state != null) builder.sim_state = Int32Value.ADAPTER.redact(builder.sim_state);
            if (builder.sim_mcc != null) builder.sim_mcc = Int32Value.ADAPTER.redact(builder.sim_mcc);
            if (builder.sim_mnc != null) builder.sim_mnc = Int32Value.ADAPTER.redact(builder.sim_mnc);
            if (builder.sim_operator != null) builder.sim_operator = StringValue.ADAPTER.redact(builder.sim_operator);
            if (builder.sim_imsi != null) builder.sim_imsi = StringValue.ADAPTER.redact(builder.sim_imsi);
            if (builder.sim_msisdn != null) builder.sim_msisdn = StringValue.ADAPTER.redact(builder.sim_msisdn);
            if (builder.sim_slot != null) builder.sim_slot = Int32Value.ADAPTER.redact(builder.sim_slot);
            if (builder.sim_user_pref_voice != null) builder.sim_user_pref_voice = BoolValue.ADAPTER.redact(builder.sim_user_pref_voice);
            if (builder.sim_user_pref_data != null) builder.sim_user_pref_data = BoolValue.ADAPTER.redact(builder.sim_user_pref_data);
            if (builder.sim_user_pref_message != null) builder.sim_user_pref_message = BoolValue.ADAPTER.redact(builder.sim_user_pref_message);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object with public fields. decode and newBuilder fill it, and build turns it
     * into an immutable Sim. Every field starts as null, which means absent.
     */
    public static final class Builder extends Message.Builder<Sim, Builder> {
        public Int32Value sim_state;

        public Int32Value sim_mcc;

        public Int32Value sim_mnc;

        public StringValue sim_operator;

        public StringValue sim_imsi;

        public StringValue sim_msisdn;

        public Int32Value sim_slot;

        public BoolValue sim_user_pref_voice;

        public BoolValue sim_user_pref_data;

        public BoolValue sim_user_pref_message;

        public Builder() {
        }

        /**
         * Each setter returns this so calls can chain, and decode makes one such call per tag.
         * Passing null clears the field, so it is left out when encoded.
         */
        public Builder sim_state(Int32Value sim_state) {
            this.sim_state = sim_state;
            return this;
        }

        public Builder sim_mcc(Int32Value sim_mcc) {
            this.sim_mcc = sim_mcc;
            return this;
        }

        public Builder sim_mnc(Int32Value sim_mnc) {
            this.sim_mnc = sim_mnc;
            return this;
        }

        public Builder sim_operator(StringValue sim_operator) {
            this.sim_operator = sim_operator;
            return this;
        }

        public Builder sim_imsi(StringValue sim_imsi) {
            this.sim_imsi = sim_imsi;
            return this;
        }

        public Builder sim_msisdn(StringValue sim_msisdn) {
            this.sim_msisdn = sim_msisdn;
            return this;
        }

        public Builder sim_slot(Int32Value sim_slot) {
            this.sim_slot = sim_slot;
            return this;
        }

        public Builder sim_user_pref_voice(BoolValue sim_user_pref_voice) {
            this.sim_user_pref_voice = sim_user_pref_voice;
            return this;
        }

        public Builder sim_user_pref_data(BoolValue sim_user_pref_data) {
            this.sim_user_pref_data = sim_user_pref_data;
            return this;
        }

        public Builder sim_user_pref_message(BoolValue sim_user_pref_message) {
            this.sim_user_pref_message = sim_user_pref_message;
            return this;
        }

        /**
         * buildUnknownFields gathers everything added through addUnknownField or addUnknownFields
         * into the ByteString that the new Sim stores.
         */
        @Override
        public Sim build() {
            return new Sim(sim_state, sim_mcc, sim_mnc, sim_operator, sim_imsi, sim_msisdn, sim_slot, sim_user_pref_voice, sim_user_pref_data, sim_user_pref_message, super.buildUnknownFields());
        }
    }
}
