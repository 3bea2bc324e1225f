/*
 * Carries a set of 29 optional values as an immutable protobuf message built on the Wire library.
 * Each value is a wrapper message (Int32Value, Int64Value, FloatValue, StringValue, Percentile or
 * IpAddress), so an absent value is a null reference rather than a zero. Values are assembled in
 * the mutable Builder, whose build() copies them into final fields together with any unrecognized
 * wire bytes. ProtoAdapter_Ftp, shared through ADAPTER, converts instances to and from
 * tag-numbered bytes: decode fills a Builder tag by tag, encode writes present fields in ascending
 * tag order, and encodedSize must count exactly what encode writes.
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

/**
 * Immutable once built: every field is final and the constructors only store references, so a
 * change means calling newBuilder(), editing, then calling build(). The second type parameter ties
 * newBuilder() and the superclass to the nested Builder below.
 */
public final class Ftp extends Message<Ftp, Ftp.Builder> {
    /**
     * Single adapter instance that every constructor hands to the superclass, so serializing any
     * Ftp goes through ProtoAdapter_Ftp. As a static initializer it exists before the first
     * instance is constructed.
     */
    public static final ProtoAdapter<Ftp> ADAPTER = new ProtoAdapter_Ftp();
    /**
     * Version stamp checked by Java serialization, which the Message superclass supports. Altering
     * it makes bytes serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 0L;
    /**
     * @see Int32Value
     */
    @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
    public final Int32Value terminaison_id;
    /**
     * @see Int32Value
     */
    @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
    public final Int32Value terminaison_code;
    /**
     * @see StringValue
     */
    @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
    public final StringValue terminaison_codemsg;
    /**
     * @see Int32Value
     */
    @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
    public final Int32Value th_type_id;
    /**
     * @see Int64Value
     */
    @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value transferred_size;
    /**
     * @see FloatValue
     */
    @WireField(tag = 6, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
    public final FloatValue th_min;
    /**
     * @see FloatValue
     */
    @WireField(tag = 7, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
    public final FloatValue th;
    /**
     * @see FloatValue
     */
    @WireField(tag = 8, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
    public final FloatValue th_b;
    /**
     * @see FloatValue
     */
    @WireField(tag = 9, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
    public final FloatValue th_max;
    /**
     * @see Int64Value
     */
    @WireField(tag = 10, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value latency_min;
    /**
     * @see Int64Value
     */
    @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value latency;
    /**
     * @see Int64Value
     */
    @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value latency_max;
    /**
     * @see Percentile
     */
    @WireField(tag = 13, adapter = "fr.v3d.model.proto.Percentile#ADAPTER")
    public final Percentile percentiles;
    /**
     * @see Int64Value
     */
    @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value size_kbyte;
    /**
     * @see StringValue
     */
    @WireField(tag = 15, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
    public final StringValue server;
    /**
     * @see Int32Value
     */
    @WireField(tag = 16, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
    public final Int32Value timeout;
    /**
     * @see Int64Value
     */
    @WireField(tag = 17, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value pdp_setup_time;
    /**
     * @see Int64Value
     */
    @WireField(tag = 18, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value dns_resolve_time;
    /**
     * @see Int64Value
     */
    @WireField(tag = 19, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value ip_setup_time;
    /**
     * @see Int64Value
     */
    @WireField(tag = 20, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value ftp_login_time;
    /**
     * @see Int64Value
     */
    @WireField(tag = 21, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value transfer_time;
    /**
     * @see Int64Value
     */
    @WireField(tag = 22, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value release_time;
    /**
     * @see Int64Value
     */
    @WireField(tag = 23, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value pdp_release_time;
    /**
     * @see Int64Value
     */
    @WireField(tag = 24, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value ip_service_access;
    /**
     * @see Int64Value
     */
    @WireField(tag = 25, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value service_access;
    /**
     * @see Int64Value
     */
    @WireField(tag = 26, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value service_access_b;
    /**
     * @see Int64Value
     */
    @WireField(tag = 27, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value transfer_time_b;
    /**
     * @see Int64Value
     */
    @WireField(tag = 28, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
    public final Int64Value session_time;
    /**
     * @see IpAddress
     */
    @WireField(tag = 29, adapter = "fr.v3d.model.proto.IpAddress#ADAPTER")
    public final IpAddress ipAddress;

    /**
     * Builds an instance with no unknown wire bytes, for callers that assemble values in code
     * rather than decoding them.
     */
    public Ftp(Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int32Value th_type_id, Int64Value transferred_size, FloatValue th_min, FloatValue th, FloatValue th_b, FloatValue th_max, Int64Value latency_min, Int64Value latency, Int64Value latency_max, Percentile percentiles, Int64Value size_kbyte, StringValue server, Int32Value timeout, Int64Value pdp_setup_time, Int64Value dns_resolve_time, Int64Value ip_setup_time, Int64Value ftp_login_time, Int64Value transfer_time, Int64Value release_time, Int64Value pdp_release_time, Int64Value ip_service_access, Int64Value service_access, Int64Value service_access_b, Int64Value transfer_time_b, Int64Value session_time, IpAddress ipAddress) {
        // ByteString.EMPTY means nothing unrecognized, so encode appends zero extra bytes and
        // equals matches a decoded message that also had none.
        this(terminaison_id, terminaison_code, terminaison_codemsg, th_type_id, transferred_size, th_min, th, th_b, th_max, latency_min, latency, latency_max, percentiles, size_kbyte, server, timeout, pdp_setup_time, dns_resolve_time, ip_setup_time, ftp_login_time, transfer_time, release_time, pdp_release_time, ip_service_access, service_access, service_access_b, transfer_time_b, session_time, ipAddress, ByteString.EMPTY);
    }

    /**
     * Canonical constructor, used by build() and by the one above. Arguments are positional and
     * many share a type (seventeen are Int64Value), so swapping two of them compiles without
     * complaint and silently moves a value to another tag. Keep the order aligned with build() and
     * the field list. No argument is checked, and null is the normal way to mark a field absent.
     */
    public Ftp(Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int32Value th_type_id, Int64Value transferred_size, FloatValue th_min, FloatValue th, FloatValue th_b, FloatValue th_max, Int64Value latency_min, Int64Value latency, Int64Value latency_max, Percentile percentiles, Int64Value size_kbyte, StringValue server, Int32Value timeout, Int64Value pdp_setup_time, Int64Value dns_resolve_time, Int64Value ip_setup_time, Int64Value ftp_login_time, Int64Value transfer_time, Int64Value release_time, Int64Value pdp_release_time, Int64Value ip_service_access, Int64Value service_access, Int64Value service_access_b, Int64Value transfer_time_b, Int64Value session_time, IpAddress ipAddress, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown bytes; unknownFields() later returns
        // these bytes for encode, equals and hashCode.
        super(ADAPTER, unknownFields);
        this.terminaison_id = terminaison_id;
        this.terminaison_code = terminaison_code;
        this.terminaison_codemsg = terminaison_codemsg;
        this.th_type_id = th_type_id;
        this.transferred_size = transferred_size;
        this.th_min = th_min;
        this.th = th;
        this.th_b = th_b;
        this.th_max = th_max;
        this.latency_min = latency_min;
        this.latency = latency;
        this.latency_max = latency_max;
        this.percentiles = percentiles;
        this.size_kbyte = size_kbyte;
        this.server = server;
        this.timeout = timeout;
        this.pdp_setup_time = pdp_setup_time;
        this.dns_resolve_time = dns_resolve_time;
        this.ip_setup_time = ip_setup_time;
        this.ftp_login_time = ftp_login_time;
        this.transfer_time = transfer_time;
        this.release_time = release_time;
        this.pdp_release_time = pdp_release_time;
        this.ip_service_access = ip_service_access;
        this.service_access = service_access;
        this.service_access_b = service_access_b;
        this.transfer_time_b = transfer_time_b;
        this.session_time = session_time;
        this.ipAddress = ipAddress;
    }

    /**
     * Returns a mutable copy for editing. Field references are copied, not the wrapper objects
     * they point to, so the original instance stays unchanged while the builder is modified.
     */
    @Override
    public Builder newBuilder() {
        // A fresh builder starts with every field null, so each assignment below is needed to
        // carry a value across.
        Builder builder = new Builder();
        builder.terminaison_id = terminaison_id;
        builder.terminaison_code = terminaison_code;
        builder.terminaison_codemsg = terminaison_codemsg;
        builder.th_type_id = th_type_id;
        builder.transferred_size = transferred_size;
        builder.th_min = th_min;
        builder.th = th;
        builder.th_b = th_b;
        builder.th_max = th_max;
        builder.latency_min = latency_min;
        builder.latency = latency;
        builder.latency_max = latency_max;
        builder.percentiles = percentiles;
        builder.size_kbyte = size_kbyte;
        builder.server = server;
        builder.timeout = timeout;
        builder.pdp_setup_time = pdp_setup_time;
        builder.dns_resolve_time = dns_resolve_time;
        builder.ip_setup_time = ip_setup_time;
        builder.ftp_login_time = ftp_login_time;
        builder.transfer_time = transfer_time;
        builder.release_time = release_time;
        builder.pdp_release_time = pdp_release_time;
        builder.ip_service_access = ip_service_access;
        builder.service_access = service_access;
        builder.service_access_b = service_access_b;
        builder.transfer_time_b = transfer_time_b;
        builder.session_time = session_time;
        builder.ipAddress = ipAddress;
        // Carrying the unknown bytes across keeps unrecognized tags intact through a decode, edit,
        // build and encode cycle; without this line they would be dropped.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal when their unknown bytes and all 29 fields match. Field comparison
     * tolerates null, so an absent field equals only another absent field.
     */
    @Override
    public boolean equals(Object other) {
        // Identity shortcut that skips the thirty comparisons when an object is compared with
        // itself.
        if (other == this) return true;
        // Also rejects null, since instanceof is false for it. Because the class is final, no
        // subclass can break symmetry.
        if (!(other instanceof Ftp)) return false;
        Ftp o = (Ftp) other;
        // Unknown bytes are compared first as a single ByteString check, and && stops at the first
        // mismatch.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(terminaison_id, o.terminaison_id)
                && Internal.equals(terminaison_code, o.terminaison_code)
                && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
                && Internal.equals(th_type_id, o.th_type_id)
                && Internal.equals(transferred_size, o.transferred_size)
                && Internal.equals(th_min, o.th_min)
                && Internal.equals(th, o.th)
                && Internal.equals(th_b, o.th_b)
                && Internal.equals(th_max, o.th_max)
                && Internal.equals(latency_min, o.latency_min)
                && Internal.equals(latency, o.latency)
                && Internal.equals(latency_max, o.latency_max)
                && Internal.equals(percentiles, o.percentiles)
                && Internal.equals(size_kbyte, o.size_kbyte)
                && Internal.equals(server, o.server)
                && Internal.equals(timeout, o.timeout)
                && Internal.equals(pdp_setup_time, o.pdp_setup_time)
                && Internal.equals(dns_resolve_time, o.dns_resolve_time)
                && Internal.equals(ip_setup_time, o.ip_setup_time)
                && Internal.equals(ftp_login_time, o.ftp_login_time)
                && Internal.equals(transfer_time, o.transfer_time)
                && Internal.equals(release_time, o.release_time)
                && Internal.equals(pdp_release_time, o.pdp_release_time)
                && Internal.equals(ip_service_access, o.ip_service_access)
                && Internal.equals(service_access, o.service_access)
                && Internal.equals(service_access_b, o.service_access_b)
                && Internal.equals(transfer_time_b, o.transfer_time_b)
                && Internal.equals(session_time, o.session_time)
                && Internal.equals(ipAddress, o.ipAddress);
    }

    /**
     * Computes the hash lazily and caches it in the hashCode field inherited from Message. This is
     * valid because no field can change after construction.
     */
    @Override
    public int hashCode() {
        // Reads the cache into a local once, so a concurrent store between the check and the
        // return cannot change what this call returns.
        int result = hashCode;
        // Zero doubles as "not yet computed", so a message whose hash really is 0 recomputes it on
        // every call and still returns the same value.
        if (result == 0) {
            // Seeds the hash with the unknown bytes, so messages that differ only in unrecognized
            // tags tend to hash apart, consistent with equals comparing them too.
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, using 0 for an absent
            // field; int overflow simply wraps. Example with seed 1 and the first two fields
            // hashing to 2 and 3: 1*37+2 = 39, then 39*37+3 = 1446.
            result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
            result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
            result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
            result = result * 37 + (th_type_id != null ? th_type_id.hashCode() : 0);
            result = result * 37 + (transferred_size != null ? transferred_size.hashCode() : 0);
            result = result * 37 + (th_min != null ? th_min.hashCode() : 0);
            result = result * 37 + (th != null ? th.hashCode() : 0);
            result = result * 37 + (th_b != null ? th_b.hashCode() : 0);
            result = result * 37 + (th_max != null ? th_max.hashCode() : 0);
            result = result * 37 + (latency_min != null ? latency_min.hashCode() : 0);
            result = result * 37 + (latency != null ? latency.hashCode() : 0);
            result = result * 37 + (latency_max != null ? latency_max.hashCode() : 0);
            result = result * 37 + (percentiles != null ? percentiles.hashCode() : 0);
            result = result * 37 + (size_kbyte != null ? size_kbyte.hashCode() : 0);
            result = result * 37 + (server != null ? server.hashCode() : 0);
            result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
            result = result * 37 + (pdp_setup_time != null ? pdp_setup_time.hashCode() : 0);
            result = result * 37 + (dns_resolve_time != null ? dns_resolve_time.hashCode() : 0);
            result = result * 37 + (ip_setup_time != null ? ip_setup_time.hashCode() : 0);
            result = result * 37 + (ftp_login_time != null ? ftp_login_time.hashCode() : 0);
            result = result * 37 + (transfer_time != null ? transfer_time.hashCode() : 0);
            result = result * 37 + (release_time != null ? release_time.hashCode() : 0);
            result = result * 37 + (pdp_release_time != null ? pdp_release_time.hashCode() : 0);
            result = result * 37 + (ip_service_access != null ? ip_service_access.hashCode() : 0);
            result = result * 37 + (service_access != null ? service_access.hashCode() : 0);
            result = result * 37 + (service_access_b != null ? service_access_b.hashCode() : 0);
            result = result * 37 + (transfer_time_b != null ? transfer_time_b.hashCode() : 0);
            result = result * 37 + (session_time != null ? session_time.hashCode() : 0);
            result = result * 37 + (ipAddress != null ? ipAddress.hashCode() : 0);
            // Concurrent first calls may each compute and store the value, but they store the same
            // number, so the race costs only time.
            hashCode = result;
        }
        // Returns the local copy, so the shared field is read once per call.
        return result;
    }

    /**
     * Lists only present fields, each rendered through its wrapper's own toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry starts with a two-character separator, including the first; the return line
        // trims that leading one.
        if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
        if (terminaison_code != null) builder.append(", terminaison_code=").append(terminaison_code);
        if (terminaison_codemsg != null)
            builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
        if (th_type_id != null) builder.append(", th_type_id=").append(th_type_id);
        if (transferred_size != null) builder.append(", transferred_size=").append(transferred_size);
        if (th_min != null) builder.append(", th_min=").append(th_min);
        if (th != null) builder.append(", th=").append(th);
        if (th_b != null) builder.append(", th_b=").append(th_b);
        if (th_max != null) builder.append(", th_max=").append(th_max);
        if (latency_min != null) builder.append(", latency_min=").append(latency_min);
        if (latency != null) builder.append(", latency=").append(latency);
        if (latency_max != null) builder.append(", latency_max=").append(latency_max);
        if (percentiles != null) builder.append(", percentiles=").append(percentiles);
        if (size_kbyte != null) builder.append(", size_kbyte=").append(size_kbyte);
        if (server != null) builder.append(", server=").append(server);
        if (timeout != null) builder.append(", timeout=").append(timeout);
        if (pdp_setup_time != null) builder.append(", pdp_setup_time=").append(pdp_setup_time);
        if (dns_resolve_time != null) builder.append(", dns_resolve_time=").append(dns_resolve_time);
        if (ip_setup_time != null) builder.append(", ip_setup_time=").append(ip_setup_time);
        if (ftp_login_time != null) builder.append(", ftp_login_time=").append(ftp_login_time);
        if (transfer_time != null) builder.append(", transfer_time=").append(transfer_time);
        if (release_time != null) builder.append(", release_time=").append(release_time);
        if (pdp_release_time != null)
            builder.append(", pdp_release_time=").append(pdp_release_time);
        if (ip_service_access != null)
            builder.append(", ip_service_access=").append(ip_service_access);
        if (service_access != null) builder.append(", service_access=").append(service_access);
        if (service_access_b != null)
            builder.append(", service_access_b=").append(service_access_b);
        if (transfer_time_b != null)
            builder.append(", transfer_time_b=").append(transfer_time_b);
        if (session_time != null) builder.append(", session_time=").append(session_time);
        if (ipAddress != null) builder.append(", ipAddress=").append(ipAddress);
        // Replaces the leading separator with the type name. With only server set, ", server=X"
        // becomes "Ftp{server=X}". With nothing set the buffer is empty, StringBuilder.replace
        // clamps the end index to the length, and the result is "Ftp{}".
        return builder.replace(0, 2, "Ftp{").append('}').toString();
    }

    /**
     * Mutable holder used both by callers and by decode. Its public fields can be assigned
     * directly, as redact does, or through the chaining setters. A builder can be reused after
     * build(), because the built message keeps its own final copies of the references.
     */
    public static final class Builder extends Message.Builder<Ftp, Builder> {
        /**
         * Every field starts null, meaning absent, and build() passes each one through unchanged.
         */
        public Int32Value terminaison_id;
        public Int32Value terminaison_code;
        public StringValue terminaison_codemsg;
        public Int32Value th_type_id;
        public Int64Value transferred_size;
        public FloatValue th_min;
        public FloatValue th;
        public FloatValue th_b;
        public FloatValue th_max;
        public Int64Value latency_min;
        public Int64Value latency;
        public Int64Value latency_max;
        public Percentile percentiles;
        public Int64Value size_kbyte;
        public StringValue server;
        public Int32Value timeout;
        public Int64Value pdp_setup_time;
        public Int64Value dns_resolve_time;
        public Int64Value ip_setup_time;
        public Int64Value ftp_login_time;
        public Int64Value transfer_time;
        public Int64Value release_time;
        public Int64Value pdp_release_time;
        public Int64Value ip_service_access;
        public Int64Value service_access;
        public Int64Value service_access_b;
        public Int64Value transfer_time_b;
        public Int64Value session_time;
        public IpAddress ipAddress;

        /**
         * Leaves all fields null with no unknown bytes, which is the state decode starts from.
         */
        public Builder() {
        }

        /**
         * @see fr.v3d.model.proto.Int32Value
         */
        public Builder terminaison_id(Int32Value terminaison_id) {
            // Stores the reference and returns this builder so calls can chain; passing null
            // clears the field. Decode calls this for tag 1, and a later tag 1 in the same input
            // replaces the earlier value rather than merging with it.
            this.terminaison_id = terminaison_id;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int32Value
         */
        public Builder terminaison_code(Int32Value terminaison_code) {
            // Decode routes tag 2 here. The value is an Int32Value wrapper rather than a
            // primitive, so absence stays distinct from 0.
            this.terminaison_code = terminaison_code;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.StringValue
         */
        public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
            // Tag 3, the first StringValue field. A null value keeps it out of encode, equals,
            // hashCode and toString alike.
            this.terminaison_codemsg = terminaison_codemsg;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int32Value
         */
        public Builder th_type_id(Int32Value th_type_id) {
            // Tag 4. Like every setter here, it does not validate the wrapped number.
            this.th_type_id = th_type_id;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder transferred_size(Int64Value transferred_size) {
            // Tag 5, an Int64Value. encodedSize and encode both read this same field, so setting
            // it affects both together.
            this.transferred_size = transferred_size;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.FloatValue
         */
        public Builder th_min(FloatValue th_min) {
            // Tags 6 through 9 are the four FloatValue fields; this setter handles tag 6.
            this.th_min = th_min;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.FloatValue
         */
        public Builder th(FloatValue th) {
            // Tag 7, a FloatValue, handled like its neighbours in every adapter method.
            this.th = th;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.FloatValue
         */
        public Builder th_b(FloatValue th_b) {
            // Tag 8, a FloatValue.
            this.th_b = th_b;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.FloatValue
         */
        public Builder th_max(FloatValue th_max) {
            // Tag 9, the last of the FloatValue fields.
            this.th_max = th_max;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder latency_min(Int64Value latency_min) {
            // Tags 10 to 12 hold Int64Value values; this setter handles tag 10.
            this.latency_min = latency_min;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder latency(Int64Value latency) {
            // Tag 11, an Int64Value.
            this.latency = latency;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder latency_max(Int64Value latency_max) {
            // Tag 12, an Int64Value.
            this.latency_max = latency_max;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Percentile
         */
        public Builder percentiles(Percentile percentiles) {
            // Tag 13, the only Percentile field; redact delegates to Percentile.ADAPTER for it.
            this.percentiles = percentiles;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder size_kbyte(Int64Value size_kbyte) {
            // Tag 14, an Int64Value, and the last tag before 15, beyond which keys stop fitting in
            // one byte.
            this.size_kbyte = size_kbyte;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.StringValue
         */
        public Builder server(StringValue server) {
            // Tag 15, a StringValue. toString prints its contents whenever it is set.
            this.server = server;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int32Value
         */
        public Builder timeout(Int32Value timeout) {
            // Tag 16, the first tag whose key needs two bytes on the wire; encodedSizeWithTag
            // accounts for this.
            this.timeout = timeout;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder pdp_setup_time(Int64Value pdp_setup_time) {
            // Tag 17. Tags 17 to 28 are all Int64Value and are treated identically by every
            // adapter method.
            this.pdp_setup_time = pdp_setup_time;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder dns_resolve_time(Int64Value dns_resolve_time) {
            // Tag 18, an Int64Value.
            this.dns_resolve_time = dns_resolve_time;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder ip_setup_time(Int64Value ip_setup_time) {
            // Tag 19, an Int64Value.
            this.ip_setup_time = ip_setup_time;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder ftp_login_time(Int64Value ftp_login_time) {
            // Tag 20, an Int64Value.
            this.ftp_login_time = ftp_login_time;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder transfer_time(Int64Value transfer_time) {
            // Tag 21, an Int64Value.
            this.transfer_time = transfer_time;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder release_time(Int64Value release_time) {
            // Tag 22, an Int64Value.
            this.release_time = release_time;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder pdp_release_time(Int64Value pdp_release_time) {
            // Tag 23, an Int64Value.
            this.pdp_release_time = pdp_release_time;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder ip_service_access(Int64Value ip_service_access) {
            // Tag 24, an Int64Value.
            this.ip_service_access = ip_service_access;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder service_access(Int64Value service_access) {
            // Tag 25, an Int64Value.
            this.service_access = service_access;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder service_access_b(Int64Value service_access_b) {
            // Tag 26, an Int64Value.
            this.service_access_b = service_access_b;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder transfer_time_b(Int64Value transfer_time_b) {
            // Tag 27, an Int64Value.
            this.transfer_time_b = transfer_time_b;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.Int64Value
         */
        public Builder session_time(Int64Value session_time) {
            // Tag 28, the last Int64Value field.
            this.session_time = session_time;
            return this;
        }

        /**
         * @see fr.v3d.model.proto.IpAddress
         */
        public Builder ipAddress(IpAddress ipAddress) {
            // Tag 29, the highest tag this class knows. On decode, any other tag number goes to
            // the unknown bytes instead.
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * Assembles the message from the current field values plus the unknown bytes collected by
         * addUnknownField or addUnknownFields. No field is required, so an empty builder yields an
         * empty message. Later builder changes do not reach the returned instance, whose fields
         * are final.
         */
        @Override
        public Ftp build() {
            return new Ftp(terminaison_id, terminaison_code, terminaison_codemsg, th_type_id, transferred_size, th_min, th, th_b, th_max, latency_min, latency, latency_max, percentiles, size_kbyte, server, timeout, pdp_setup_time, dns_resolve_time, ip_setup_time, ftp_login_time, transfer_time, release_time, pdp_release_time, ip_service_access, service_access, service_access_b, transfer_time_b, session_time, ipAddress, super.buildUnknownFields());
        }
    }

    /**
     * Stateless codec for Ftp, shared as a single instance through Ftp.ADAPTER.
     */
    public static final class ProtoAdapter_Ftp extends ProtoAdapter<Ftp> {
        public ProtoAdapter_Ftp() {
            // LENGTH_DELIMITED makes an embedded Ftp travel as a length prefix followed by its
            // bytes; the prefix comes from encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, Ftp.class);
        }

        /**
         * Must count exactly the bytes that encode writes, field for field, because that figure
         * becomes the length prefix when an Ftp is nested. A mismatch would misalign everything
         * read after it.
         */
        @Override
        public int encodedSize(Ftp value) {
            // Each present field costs key plus length plus payload through encodedSizeWithTag,
            // and absent ones cost 0. Keys for tags 1 to 15 take one byte, since tag 15 gives
            // (15<<3)|2 = 122, below 128. Tags 16 to 29 take two bytes, since tag 16 gives 130.
            return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
                    + (value.terminaison_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.terminaison_code) : 0)
                    + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.terminaison_codemsg) : 0)
                    + (value.th_type_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.th_type_id) : 0)
                    + (value.transferred_size != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.transferred_size) : 0)
                    + (value.th_min != null ? FloatValue.ADAPTER.encodedSizeWithTag(6, value.th_min) : 0)
                    + (value.th != null ? FloatValue.ADAPTER.encodedSizeWithTag(7, value.th) : 0)
                    + (value.th_b != null ? FloatValue.ADAPTER.encodedSizeWithTag(8, value.th_b) : 0)
                    + (value.th_max != null ? FloatValue.ADAPTER.encodedSizeWithTag(9, value.th_max) : 0)
                    + (value.latency_min != null ? Int64Value.ADAPTER.encodedSizeWithTag(10, value.latency_min) : 0)
                    + (value.latency != null ? Int64Value.ADAPTER.encodedSizeWithTag(11, value.latency) : 0)
                    + (value.latency_max != null ? Int64Value.ADAPTER.encodedSizeWithTag(12, value.latency_max) : 0)
                    + (value.percentiles != null ? Percentile.ADAPTER.encodedSizeWithTag(13, value.percentiles) : 0)
                    + (value.size_kbyte != null ? Int64Value.ADAPTER.encodedSizeWithTag(14, value.size_kbyte) : 0)
                    + (value.server != null ? StringValue.ADAPTER.encodedSizeWithTag(15, value.server) : 0)
                    + (value.timeout != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.timeout) : 0)
                    + (value.pdp_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(17, value.pdp_setup_time) : 0)
                    + (value.dns_resolve_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(18, value.dns_resolve_time) : 0)
                    + (value.ip_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(19, value.ip_setup_time) : 0)
                    + (value.ftp_login_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(20, value.ftp_login_time) : 0)
                    + (value.transfer_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(21, value.transfer_time) : 0)
                    + (value.release_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(22, value.release_time) : 0)
                    + (value.pdp_release_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(23, value.pdp_release_time) : 0)
                    + (value.ip_service_access != null ? Int64Value.ADAPTER.encodedSizeWithTag(24, value.ip_service_access) : 0)
                    + (value.service_access != null ? Int64Value.ADAPTER.encodedSizeWithTag(25, value.service_access) : 0)
                    + (value.service_access_b != null ? Int64Value.ADAPTER.encodedSizeWithTag(26, value.service_access_b) : 0)
                    + (value.transfer_time_b != null ? Int64Value.ADAPTER.encodedSizeWithTag(27, value.transfer_time_b) : 0)
                    + (value.session_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(28, value.session_time) : 0)
                    + (value.ipAddress != null ? IpAddress.ADAPTER.encodedSizeWithTag(29, value.ipAddress) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes present fields in ascending tag order, then appends the unknown bytes verbatim at
         * the end.
         */
        @Override
        public void encode(ProtoWriter writer, Ftp value) throws IOException {
            // Presence is decided purely by null, so a wrapper holding a zero is still written.
            if (value.terminaison_id != null)
                Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
            if (value.terminaison_code != null)
                Int32Value.ADAPTER.encodeWithTag(writer, 2, value.terminaison_code);
            if (value.terminaison_codemsg != null)
                StringValue.ADAPTER.encodeWithTag(writer, 3, value.terminaison_codemsg);
            if (value.th_type_id != null)
                Int32Value.ADAPTER.encodeWithTag(writer, 4, value.th_type_id);
            if (value.transferred_size != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 5, value.transferred_size);
            if (value.th_min != null)
                FloatValue.ADAPTER.encodeWithTag(writer, 6, value.th_min);
            if (value.th != null)
                FloatValue.ADAPTER.encodeWithTag(writer, 7, value.th);
            if (value.th_b != null)
                FloatValue.ADAPTER.encodeWithTag(writer, 8, value.th_b);
            if (value.th_max != null)
                FloatValue.ADAPTER.encodeWithTag(writer, 9, value.th_max);
            if (value.latency_min != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 10, value.latency_min);
            if (value.latency != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 11, value.latency);
            if (value.latency_max != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 12, value.latency_max);
            if (value.percentiles != null)
                Percentile.ADAPTER.encodeWithTag(writer, 13, value.percentiles);
            if (value.size_kbyte != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 14, value.size_kbyte);
            if (value.server != null)
                StringValue.ADAPTER.encodeWithTag(writer, 15, value.server);
            if (value.timeout != null)
                Int32Value.ADAPTER.encodeWithTag(writer, 16, value.timeout);
            if (value.pdp_setup_time != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 17, value.pdp_setup_time);
            if (value.dns_resolve_time != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 18, value.dns_resolve_time);
            if (value.ip_setup_time != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 19, value.ip_setup_time);
            if (value.ftp_login_time != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 20, value.ftp_login_time);
            if (value.transfer_time != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 21, value.transfer_time);
            if (value.release_time != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 22, value.release_time);
            if (value.pdp_release_time != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 23, value.pdp_release_time);
            if (value.ip_service_access != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 24, value.ip_service_access);
            if (value.service_access != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 25, value.service_access);
            if (value.service_access_b != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 26, value.service_access_b);
            if (value.transfer_time_b != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 27, value.transfer_time_b);
            if (value.session_time != null)
                Int64Value.ADAPTER.encodeWithTag(writer, 28, value.session_time);
            if (value.ipAddress != null)
                IpAddress.ADAPTER.encodeWithTag(writer, 29, value.ipAddress);
            // Unknown bytes already contain their own keys, so they are copied raw. Because they
            // always follow the known fields, re-encoding a decoded message can order its bytes
            // differently from the input.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads one message scope field by field into a fresh Builder. Tag order in the input does
         * not matter, and missing tags simply stay null.
         */
        @Override
        public Ftp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Opens this message's scope; the returned token must be passed back to endMessage.
            long token = reader.beginMessage();
            // nextTag yields -1 once this message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each case delegates to the wrapper's adapter and stores the result
                        // through the setter, so a repeated tag keeps only its last value.
                        builder.terminaison_id(Int32Value.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.terminaison_code(Int32Value.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.th_type_id(Int32Value.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.transferred_size(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.th_min(FloatValue.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.th(FloatValue.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.th_b(FloatValue.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.th_max(FloatValue.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.latency_min(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.latency(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.latency_max(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 13:
                        builder.percentiles(Percentile.ADAPTER.decode(reader));
                        break;
                    case 14:
                        builder.size_kbyte(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 15:
                        builder.server(StringValue.ADAPTER.decode(reader));
                        break;
                    case 16:
                        builder.timeout(Int32Value.ADAPTER.decode(reader));
                        break;
                    case 17:
                        builder.pdp_setup_time(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 18:
                        builder.dns_resolve_time(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 19:
                        builder.ip_setup_time(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 20:
                        builder.ftp_login_time(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 21:
                        builder.transfer_time(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 22:
                        builder.release_time(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 23:
                        builder.pdp_release_time(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 24:
                        builder.ip_service_access(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 25:
                        builder.service_access(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 26:
                        builder.service_access_b(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 27:
                        builder.transfer_time_b(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 28:
                        builder.session_time(Int64Value.ADAPTER.decode(reader));
                        break;
                    case 29:
                        builder.ipAddress(IpAddress.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is kept rather than rejected. peekFieldEncoding reports
                        // the wire type, and the matching raw adapter reads the value so it can be
                        // stored as an unknown field and written back out by encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            // Closes the scope opened above, so an enclosing reader continues after this message.
            reader.endMessage(token);
            // An input with no recognized tags still yields an Ftp with every field null.
            return builder.build();
        }

        /**
         * Returns a copy in which each present nested value is replaced by its own adapter's
         * redacted form. This class marks no field for removal, so it nulls nothing directly.
         */
        @Override
        public Ftp redact(Ftp value) {
            // newBuilder copies references, so the input message is left untouched.
            Builder builder = value.newBuilder();
            // Null fields are skipped because there is nothing to pass to the nested adapter.
            if (builder.terminaison_id != null)
                builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
            if (builder.terminaison_code != null)
                builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
            if (builder.terminaison_codemsg != null)
                builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
            if (builder.th_type_id != null)
                builder.th_type_id = Int32Value.ADAPTER.redact(builder.th_type_id);
            if (builder.transferred_size != null)
                builder.transferred_size = Int64Value.ADAPTER.redact(builder.transferred_size);
            if (builder.th_min != null)
                builder.th_min = FloatValue.ADAPTER.redact(builder.th_min);
            if (builder.th != null)
                builder.th = FloatValue.ADAPTER.redact(builder.th);
            if (builder.th_b != null)
                builder.th_b = FloatValue.ADAPTER.redact(builder.th_b);
            if (builder.th_max != null)
                builder.th_max = FloatValue.ADAPTER.redact(builder.th_max);
            if (builder.latency_min != null)
                builder.latency_min = Int64Value.ADAPTER.redact(builder.latency_min);
            if (builder.latency != null)
                builder.latency = Int64Value.ADAPTER.redact(builder.latency);
            if (builder.latency_max != null)
                builder.latency_max = Int64Value.ADAPTER.redact(builder.latency_max);
            if (builder.percentiles != null)
                builder.percentiles = Percentile.ADAPTER.redact(builder.percentiles);
            if (builder.size_kbyte != null)
                builder.size_kbyte = Int64Value.ADAPTER.redact(builder.size_kbyte);
            if (builder.server != null)
                builder.server = StringValue.ADAPTER.redact(builder.server);
            if (builder.timeout != null)
                builder.timeout = Int32Value.ADAPTER.redact(builder.timeout);
            if (builder.pdp_setup_time != null)
                builder.pdp_setup_time = Int64Value.ADAPTER.redact(builder.pdp_setup_time);
            if (builder.dns_resolve_time != null)
                builder.dns_resolve_time = Int64Value.ADAPTER.redact(builder.dns_resolve_time);
            if (builder.ip_setup_time != null)
                builder.ip_setup_time = Int64Value.ADAPTER.redact(builder.ip_setup_time);
            if (builder.ftp_login_time != null)
                builder.ftp_login_time = Int64Value.ADAPTER.redact(builder.ftp_login_time);
            if (builder.transfer_time != null)
                builder.transfer_time = Int64Value.ADAPTER.redact(builder.transfer_time);
            if (builder.release_time != null)
                builder.release_time = Int64Value.ADAPTER.redact(builder.release_time);
            if (builder.pdp_release_time != null)
                builder.pdp_release_time = Int64Value.ADAPTER.redact(builder.pdp_release_time);
            if (builder.ip_service_access != null)
                builder.ip_service_access = Int64Value.ADAPTER.redact(builder.ip_service_access);
            if (builder.service_access != null)
                builder.service_access = Int64Value.ADAPTER.redact(builder.service_access);
            if (builder.service_access_b != null)
                builder.service_access_b = Int64Value.ADAPTER.redact(builder.service_access_b);
            if (builder.transfer_time_b != null)
                builder.transfer_time_b = Int64Value.ADAPTER.redact(builder.transfer_time_b);
            if (builder.session_time != null)
                builder.session_time = Int64Value.ADAPTER.redact(builder.session_time);
            if (builder.ipAddress != null)
                builder.ipAddress = IpAddress.ADAPTER.redact(builder.ipAddress);
            // Unrecognized bytes are dropped because their contents cannot be inspected field by
            // field, so the redacted copy carries only the 29 known tags.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
