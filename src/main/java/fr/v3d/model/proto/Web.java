/*
 * Holds one immutable protocol-buffer record of 24 optional fields, each a wrapper value
 * (Int32Value, Int64Value, FloatValue, StringValue or IpAddress) under tags 1 through 24, plus any
 * bytes it does not recognize. Values are gathered in the mutable Builder, frozen by build(), and
 * converted to and from wire bytes by ProtoAdapter_Web through the shared ADAPTER, which every
 * constructor hands to the base Message class. A null field means absent: encoding skips it, the
 * hash counts it as 0 and toString leaves it out. Decoding fills a fresh Builder tag by tag and
 * keeps unknown tags, and redact drops those unknown bytes.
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
 * Instances never change after construction because every field is final and set once in the
 * constructor, so a changed copy is made through newBuilder(), the setters and build().
 */
public final class Web extends Message<Web, Web.Builder> {
  /**
   * One codec shared by all instances; it is created during class initialization, before any Web
   * exists, which matters because each constructor passes it to super.
   */
  public static final ProtoAdapter<Web> ADAPTER = new ProtoAdapter_Web();

  private static final long serialVersionUID = 0L;

  /**
   * The tag number is the field's identity on the wire: the value in this annotation must match
   * the number used for the same field in encodedSize, encode and decode, and changing it makes
   * bytes encoded earlier decode into another field or into the unknown bytes.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terminaison_code;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue terminaison_codemsg;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value size_kbyte;

  /**
   * Each field's adapter must be the same type in its annotation and in encodedSize, encode,
   * decode and redact; a mismatch in any one place makes size and bytes disagree or misreads the
   * input.
   */
  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value vol_do;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value vol_up;

  /**
   * The field holds a wrapper object rather than a primitive float, so null can mark that the
   * value was never set.
   */
  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_a;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue th_b;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nb_obj;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nb_obj_err;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue url;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value timeout;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value pdp_setup_time;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ip_setup_time;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value http_setup_time;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value transfer_time;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value release_time;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value pdp_release_time;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ip_service_access;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value service_access_a;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value service_access_b;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value transfer_time_b;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value session_time;

  /**
   * Tag 24 is the highest known tag, so any tag outside 1 to 24 read by decode goes into the
   * unknown bytes instead of a field.
   */
  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.IpAddress#ADAPTER"
  )
  public final IpAddress ipAddress;

  /**
   * Constructor for callers with no unrecognized bytes to carry; it forwards ByteString.EMPTY so
   * the new message holds no unknown bytes.
   */
  public Web(Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int32Value size_kbyte, Int64Value vol_do, Int64Value vol_up, FloatValue th_a, FloatValue th_b, Int32Value nb_obj, Int32Value nb_obj_err, StringValue url, Int32Value timeout, Int64Value pdp_setup_time, Int64Value ip_setup_time, Int64Value http_setup_time, Int64Value transfer_time, Int64Value release_time, Int64Value pdp_release_time, Int64Value ip_service_access, Int64Value service_access_a, Int64Value service_access_b, Int64Value transfer_time_b, Int64Value session_time, IpAddress ipAddress) {
    this(terminaison_id, terminaison_code, terminaison_codemsg, size_kbyte, vol_do, vol_up, th_a, th_b, nb_obj, nb_obj_err, url, timeout, pdp_setup_time, ip_setup_time, http_setup_time, transfer_time, release_time, pdp_release_time, ip_service_access, service_access_a, service_access_b, transfer_time_b, session_time, ipAddress, ByteString.EMPTY);
  }

  /**
   * Main constructor, used by Builder.build(); it assigns each reference as given with no
   * validation, so any mix of nulls is accepted.
   */
  public Web(Int32Value terminaison_id, Int32Value terminaison_code, StringValue terminaison_codemsg, Int32Value size_kbyte, Int64Value vol_do, Int64Value vol_up, FloatValue th_a, FloatValue th_b, Int32Value nb_obj, Int32Value nb_obj_err, StringValue url, Int32Value timeout, Int64Value pdp_setup_time, Int64Value ip_setup_time, Int64Value http_setup_time, Int64Value transfer_time, Int64Value release_time, Int64Value pdp_release_time, Int64Value ip_service_access, Int64Value service_access_a, Int64Value service_access_b, Int64Value transfer_time_b, Int64Value session_time, IpAddress ipAddress, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown bytes, which unknownFields() later returns
    // for equals, hashCode, encode and encodedSize.
    super(ADAPTER, unknownFields);
    this.terminaison_id = terminaison_id;
    this.terminaison_code = terminaison_code;
    this.terminaison_codemsg = terminaison_codemsg;
    this.size_kbyte = size_kbyte;
    this.vol_do = vol_do;
    this.vol_up = vol_up;
    this.th_a = th_a;
    this.th_b = th_b;
    this.nb_obj = nb_obj;
    this.nb_obj_err = nb_obj_err;
    this.url = url;
    this.timeout = timeout;
    this.pdp_setup_time = pdp_setup_time;
    this.ip_setup_time = ip_setup_time;
    this.http_setup_time = http_setup_time;
    this.transfer_time = transfer_time;
    this.release_time = release_time;
    this.pdp_release_time = pdp_release_time;
    this.ip_service_access = ip_service_access;
    this.service_access_a = service_access_a;
    this.service_access_b = service_access_b;
    this.transfer_time_b = transfer_time_b;
    this.session_time = session_time;
    this.ipAddress = ipAddress;
  }

  /**
   * Copies each field reference and the unknown bytes into a new Builder, so build() on the
   * untouched builder yields a message equal to this one; later edits to that builder cannot reach
   * this instance because its fields are final.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.terminaison_id = terminaison_id;
    builder.terminaison_code = terminaison_code;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.size_kbyte = size_kbyte;
    builder.vol_do = vol_do;
    builder.vol_up = vol_up;
    builder.th_a = th_a;
    builder.th_b = th_b;
    builder.nb_obj = nb_obj;
    builder.nb_obj_err = nb_obj_err;
    builder.url = url;
    builder.timeout = timeout;
    builder.pdp_setup_time = pdp_setup_time;
    builder.ip_setup_time = ip_setup_time;
    builder.http_setup_time = http_setup_time;
    builder.transfer_time = transfer_time;
    builder.release_time = release_time;
    builder.pdp_release_time = pdp_release_time;
    builder.ip_service_access = ip_service_access;
    builder.service_access_a = service_access_a;
    builder.service_access_b = service_access_b;
    builder.transfer_time_b = transfer_time_b;
    builder.session_time = session_time;
    builder.ipAddress = ipAddress;
    // Without this step the unknown bytes would be lost on a newBuilder().build() round trip, and
    // the copy would no longer be equal to the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes are compared first, then each field in tag order through Internal.equals, which
   * treats two nulls as equal and null against a value as unequal; two messages differing only in
   * unrecognized bytes are therefore not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // instanceof also rejects null, so equals(null) returns false before any field is touched.
    if (!(other instanceof Web)) return false;
    Web o = (Web) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(terminaison_id, o.terminaison_id)
        && Internal.equals(terminaison_code, o.terminaison_code)
        && Internal.equals(terminaison_codemsg, o.terminaison_codemsg)
        && Internal.equals(size_kbyte, o.size_kbyte)
        && Internal.equals(vol_do, o.vol_do)
        && Internal.equals(vol_up, o.vol_up)
        && Internal.equals(th_a, o.th_a)
        && Internal.equals(th_b, o.th_b)
        && Internal.equals(nb_obj, o.nb_obj)
        && Internal.equals(nb_obj_err, o.nb_obj_err)
        && Internal.equals(url, o.url)
        && Internal.equals(timeout, o.timeout)
        && Internal.equals(pdp_setup_time, o.pdp_setup_time)
        && Internal.equals(ip_setup_time, o.ip_setup_time)
        && Internal.equals(http_setup_time, o.http_setup_time)
        && Internal.equals(transfer_time, o.transfer_time)
        && Internal.equals(release_time, o.release_time)
        && Internal.equals(pdp_release_time, o.pdp_release_time)
        && Internal.equals(ip_service_access, o.ip_service_access)
        && Internal.equals(service_access_a, o.service_access_a)
        && Internal.equals(service_access_b, o.service_access_b)
        && Internal.equals(transfer_time_b, o.transfer_time_b)
        && Internal.equals(session_time, o.session_time)
        && Internal.equals(ipAddress, o.ipAddress);
  }

  /**
   * Uses the hashCode field inherited from Message as a cache, where 0 means not yet computed;
   * because the message never changes, the value can be built once and reused.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
      // null, and int overflow simply wraps; for example a running value of 5 and a field hash of
      // 2 give 5 * 37 + 2 = 187. Field order matters, since swapping two lines changes the result.
      result = result * 37 + (terminaison_id != null ? terminaison_id.hashCode() : 0);
      result = result * 37 + (terminaison_code != null ? terminaison_code.hashCode() : 0);
      result = result * 37 + (terminaison_codemsg != null ? terminaison_codemsg.hashCode() : 0);
      result = result * 37 + (size_kbyte != null ? size_kbyte.hashCode() : 0);
      result = result * 37 + (vol_do != null ? vol_do.hashCode() : 0);
      result = result * 37 + (vol_up != null ? vol_up.hashCode() : 0);
      result = result * 37 + (th_a != null ? th_a.hashCode() : 0);
      result = result * 37 + (th_b != null ? th_b.hashCode() : 0);
      result = result * 37 + (nb_obj != null ? nb_obj.hashCode() : 0);
      result = result * 37 + (nb_obj_err != null ? nb_obj_err.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
      result = result * 37 + (pdp_setup_time != null ? pdp_setup_time.hashCode() : 0);
      result = result * 37 + (ip_setup_time != null ? ip_setup_time.hashCode() : 0);
      result = result * 37 + (http_setup_time != null ? http_setup_time.hashCode() : 0);
      result = result * 37 + (transfer_time != null ? transfer_time.hashCode() : 0);
      result = result * 37 + (release_time != null ? release_time.hashCode() : 0);
      result = result * 37 + (pdp_release_time != null ? pdp_release_time.hashCode() : 0);
      result = result * 37 + (ip_service_access != null ? ip_service_access.hashCode() : 0);
      result = result * 37 + (service_access_a != null ? service_access_a.hashCode() : 0);
      result = result * 37 + (service_access_b != null ? service_access_b.hashCode() : 0);
      result = result * 37 + (transfer_time_b != null ? transfer_time_b.hashCode() : 0);
      result = result * 37 + (session_time != null ? session_time.hashCode() : 0);
      result = result * 37 + (ipAddress != null ? ipAddress.hashCode() : 0);
      // A message whose computed hash is exactly 0 stores 0, so the check above sends it through
      // this computation again on each call; the returned value stays the same.
      hashCode = result;
    }
    return result;
  }

  /**
   * Every present field appends a leading comma and space followed by name=value, and null fields
   * are skipped entirely.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (terminaison_id != null) builder.append(", terminaison_id=").append(terminaison_id);
    if (terminaison_code != null) builder.append(", terminaison_code=").append(terminaison_code);
    if (terminaison_codemsg != null) builder.append(", terminaison_codemsg=").append(terminaison_codemsg);
    if (size_kbyte != null) builder.append(", size_kbyte=").append(size_kbyte);
    if (vol_do != null) builder.append(", vol_do=").append(vol_do);
    if (vol_up != null) builder.append(", vol_up=").append(vol_up);
    if (th_a != null) builder.append(", th_a=").append(th_a);
    if (th_b != null) builder.append(", th_b=").append(th_b);
    if (nb_obj != null) builder.append(", nb_obj=").append(nb_obj);
    if (nb_obj_err != null) builder.append(", nb_obj_err=").append(nb_obj_err);
    if (url != null) builder.append(", url=").append(url);
    if (timeout != null) builder.append(", timeout=").append(timeout);
    if (pdp_setup_time != null) builder.append(", pdp_setup_time=").append(pdp_setup_time);
    if (ip_setup_time != null) builder.append(", ip_setup_time=").append(ip_setup_time);
    if (http_setup_time != null) builder.append(", http_setup_time=").append(http_setup_time);
    if (transfer_time != null) builder.append(", transfer_time=").append(transfer_time);
    if (release_time != null) builder.append(", release_time=").append(release_time);
    if (pdp_release_time != null) builder.append(", pdp_release_time=").append(pdp_release_time);
    if (ip_service_access != null) builder.append(", ip_service_access=").append(ip_service_access);
    if (service_access_a != null) builder.append(", service_access_a=").append(service_access_a);
    if (service_access_b != null) builder.append(", service_access_b=").append(service_access_b);
    if (transfer_time_b != null) builder.append(", transfer_time_b=").append(transfer_time_b);
    if (session_time != null) builder.append(", session_time=").append(session_time);
    if (ipAddress != null) builder.append(", ipAddress=").append(ipAddress);
    // replace(0, 2, "Web{") swaps the first ", " for the opening text: with only url set the
    // result is "Web{url=...}", and with no field set the builder is empty, StringBuilder clamps
    // the end index to 0, and the result is "Web{}".
    return builder.replace(0, 2, "Web{").append('}').toString();
  }

  /**
   * Codec for Web; the LENGTH_DELIMITED encoding given to super tells the writer that, when this
   * message sits inside another, its bytes are preceded by their length.
   */
  public static final class ProtoAdapter_Web extends ProtoAdapter<Web> {
    public ProtoAdapter_Web() {
      super(FieldEncoding.LENGTH_DELIMITED, Web.class);
    }

    /**
     * Must equal exactly the number of bytes encode writes, since the writer uses it for the
     * length prefix when this message is nested; each present field costs what its wrapper adapter
     * reports for tag, length and body, absent fields cost 0, and the unknown bytes are counted as
     * they stand.
     */
    @Override
    public int encodedSize(Web value) {
      return (value.terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.terminaison_id) : 0)
          + (value.terminaison_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.terminaison_code) : 0)
          + (value.terminaison_codemsg != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.terminaison_codemsg) : 0)
          + (value.size_kbyte != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.size_kbyte) : 0)
          + (value.vol_do != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.vol_do) : 0)
          + (value.vol_up != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.vol_up) : 0)
          + (value.th_a != null ? FloatValue.ADAPTER.encodedSizeWithTag(7, value.th_a) : 0)
          + (value.th_b != null ? FloatValue.ADAPTER.encodedSizeWithTag(8, value.th_b) : 0)
          + (value.nb_obj != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.nb_obj) : 0)
          + (value.nb_obj_err != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.nb_obj_err) : 0)
          + (value.url != null ? StringValue.ADAPTER.encodedSizeWithTag(11, value.url) : 0)
          + (value.timeout != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.timeout) : 0)
          + (value.pdp_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(13, value.pdp_setup_time) : 0)
          + (value.ip_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(14, value.ip_setup_time) : 0)
          + (value.http_setup_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(15, value.http_setup_time) : 0)
          + (value.transfer_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(16, value.transfer_time) : 0)
          + (value.release_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(17, value.release_time) : 0)
          + (value.pdp_release_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(18, value.pdp_release_time) : 0)
          + (value.ip_service_access != null ? Int64Value.ADAPTER.encodedSizeWithTag(19, value.ip_service_access) : 0)
          + (value.service_access_a != null ? Int64Value.ADAPTER.encodedSizeWithTag(20, value.service_access_a) : 0)
          + (value.service_access_b != null ? Int64Value.ADAPTER.encodedSizeWithTag(21, value.service_access_b) : 0)
          + (value.transfer_time_b != null ? Int64Value.ADAPTER.encodedSizeWithTag(22, value.transfer_time_b) : 0)
          + (value.session_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(23, value.session_time) : 0)
          + (value.ipAddress != null ? IpAddress.ADAPTER.encodedSizeWithTag(24, value.ipAddress) : 0)
          + value.unknownFields().size();
    }

    /**
     * Fields are written in tag order and only when non-null; a field added to the class needs a
     * matching line here and in encodedSize, or the written bytes and the announced size will
     * differ.
     */
    @Override
    public void encode(ProtoWriter writer, Web value) throws IOException {
      if (value.terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.terminaison_id);
      if (value.terminaison_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.terminaison_code);
      if (value.terminaison_codemsg != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.terminaison_codemsg);
      if (value.size_kbyte != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.size_kbyte);
      if (value.vol_do != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.vol_do);
      if (value.vol_up != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.vol_up);
      if (value.th_a != null) FloatValue.ADAPTER.encodeWithTag(writer, 7, value.th_a);
      if (value.th_b != null) FloatValue.ADAPTER.encodeWithTag(writer, 8, value.th_b);
      if (value.nb_obj != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.nb_obj);
      if (value.nb_obj_err != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.nb_obj_err);
      if (value.url != null) StringValue.ADAPTER.encodeWithTag(writer, 11, value.url);
      if (value.timeout != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.timeout);
      if (value.pdp_setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 13, value.pdp_setup_time);
      if (value.ip_setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 14, value.ip_setup_time);
      if (value.http_setup_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 15, value.http_setup_time);
      if (value.transfer_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 16, value.transfer_time);
      if (value.release_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 17, value.release_time);
      if (value.pdp_release_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 18, value.pdp_release_time);
      if (value.ip_service_access != null) Int64Value.ADAPTER.encodeWithTag(writer, 19, value.ip_service_access);
      if (value.service_access_a != null) Int64Value.ADAPTER.encodeWithTag(writer, 20, value.service_access_a);
      if (value.service_access_b != null) Int64Value.ADAPTER.encodeWithTag(writer, 21, value.service_access_b);
      if (value.transfer_time_b != null) Int64Value.ADAPTER.encodeWithTag(writer, 22, value.transfer_time_b);
      if (value.session_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 23, value.session_time);
      if (value.ipAddress != null) IpAddress.ADAPTER.encodeWithTag(writer, 24, value.ipAddress);
      // Unknown bytes go after all known fields, so a decode-then-encode round trip keeps them but
      // can move them relative to the known fields.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads one message from the reader into a fresh Builder, dispatching each tag to the adapter
     * of its field and keeping anything else as unknown bytes.
     */
    @Override
    public Web decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage marks where this message's bytes end; nextTag returns -1 once that point is
      // reached, which is what ends the loop below.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears twice is handled by the setter again, so the later value replaces
          // the earlier one and the last occurrence in the input wins.
          case 1: builder.terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.terminaison_code(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.terminaison_codemsg(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.size_kbyte(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.vol_do(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.vol_up(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.th_a(FloatValue.ADAPTER.decode(reader)); break;
          case 8: builder.th_b(FloatValue.ADAPTER.decode(reader)); break;
          case 9: builder.nb_obj(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.nb_obj_err(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.url(StringValue.ADAPTER.decode(reader)); break;
          case 12: builder.timeout(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.pdp_setup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 14: builder.ip_setup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 15: builder.http_setup_time(Int64Value.ADAPTER.decode(reader)); break;
          case 16: builder.transfer_time(Int64Value.ADAPTER.decode(reader)); break;
          case 17: builder.release_time(Int64Value.ADAPTER.decode(reader)); break;
          case 18: builder.pdp_release_time(Int64Value.ADAPTER.decode(reader)); break;
          case 19: builder.ip_service_access(Int64Value.ADAPTER.decode(reader)); break;
          case 20: builder.service_access_a(Int64Value.ADAPTER.decode(reader)); break;
          case 21: builder.service_access_b(Int64Value.ADAPTER.decode(reader)); break;
          case 22: builder.transfer_time_b(Int64Value.ADAPTER.decode(reader)); break;
          case 23: builder.session_time(Int64Value.ADAPTER.decode(reader)); break;
          case 24: builder.ipAddress(IpAddress.ADAPTER.decode(reader)); break;
          default: {
            // A tag not listed is read by its wire type and stored with addUnknownField, so fields
            // this class does not know still survive when the message is encoded again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token returned by beginMessage so the reader can close this message and
      // carry on with any enclosing one.
      reader.endMessage(token);
      // No field is required, so input carrying none of the 24 tags still builds a message with
      // every field null.
      return builder.build();
    }

    /**
     * Works on a copy made by newBuilder, leaving value untouched; each present nested value is
     * passed to its own adapter's redact and absent ones stay null.
     */
    @Override
    public Web redact(Web value) {
      Builder builder = value.newBuilder();
      if (builder.terminaison_id != null) builder.terminaison_id = Int32Value.ADAPTER.redact(builder.terminaison_id);
      if (builder.terminaison_code != null) builder.terminaison_code = Int32Value.ADAPTER.redact(builder.terminaison_code);
      if (builder.terminaison_codemsg != null) builder.terminaison_codemsg = StringValue.ADAPTER.redact(builder.terminaison_codemsg);
      if (builder.size_kbyte != null) builder.size_kbyte = Int32Value.ADAPTER.redact(builder.size_kbyte);
      if (builder.vol_do != null) builder.vol_do = Int64Value.ADAPTER.redact(builder.vol_do);
      if (builder.vol_up != null) builder.vol_up = Int64Value.ADAPTER.redact(builder.vol_up);
      if (builder.th_a != null) builder.th_a = FloatValue.ADAPTER.redact(builder.th_a);
      if (builder.th_b != null) builder.th_b = FloatValue.ADAPTER.redact(builder.th_b);
      if (builder.nb_obj != null) builder.nb_obj = Int32Value.ADAPTER.redact(builder.nb_obj);
      if (builder.nb_obj_err != null) builder.nb_obj_err = Int32Value.ADAPTER.redact(builder.nb_obj_err);
      if (builder.url != null) builder.url = StringValue.ADAPTER.redact(builder.url);
      if (builder.timeout != null) builder.timeout = Int32Value.ADAPTER.redact(builder.timeout);
      if (builder.pdp_setup_time != null) builder.pdp_setup_time = Int64Value.ADAPTER.redact(builder.pdp_setup_time);
      if (builder.ip_setup_time != null) builder.ip_setup_time = Int64Value.ADAPTER.redact(builder.ip_setup_time);
      if (builder.http_setup_time != null) builder.http_setup_time = Int64Value.ADAPTER.redact(builder.http_setup_time);
      if (builder.transfer_time != null) builder.transfer_time = Int64Value.ADAPTER.redact(builder.transfer_time);
      if (builder.release_time != null) builder.release_time = Int64Value.ADAPTER.redact(builder.release_time);
      if (builder.pdp_release_time != null) builder.pdp_release_time = Int64Value.ADAPTER.redact(builder.pdp_release_time);
      if (builder.ip_service_access != null) builder.ip_service_access = Int64Value.ADAPTER.redact(builder.ip_service_access);
      if (builder.service_access_a != null) builder.service_access_a = Int64Value.ADAPTER.redact(builder.service_access_a);
      if (builder.service_access_b != null) builder.service_access_b = Int64Value.ADAPTER.redact(builder.service_access_b);
      if (builder.transfer_time_b != null) builder.transfer_time_b = Int64Value.ADAPTER.redact(builder.transfer_time_b);
      if (builder.session_time != null) builder.session_time = Int64Value.ADAPTER.redact(builder.session_time);
      if (builder.ipAddress != null) builder.ipAddress = IpAddress.ADAPTER.redact(builder.ipAddress);
      // Unknown bytes cannot be examined field by field, so redaction drops them all; a redacted
      // message can therefore differ from the original even when no known field changed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable accumulator with no synchronization: fields are public and may be set directly or
   * through the chaining setters, and build() reads whatever they hold at that moment.
   */
  public static final class Builder extends Message.Builder<Web, Builder> {
    /**
     * Starts as null, which leaves the field absent in the built message unless something assigns
     * it.
     */
    public Int32Value terminaison_id;

    public Int32Value terminaison_code;

    public StringValue terminaison_codemsg;

    public Int32Value size_kbyte;

    public Int64Value vol_do;

    public Int64Value vol_up;

    public FloatValue th_a;

    public FloatValue th_b;

    public Int32Value nb_obj;

    public Int32Value nb_obj_err;

    public StringValue url;

    public Int32Value timeout;

    public Int64Value pdp_setup_time;

    public Int64Value ip_setup_time;

    public Int64Value http_setup_time;

    public Int64Value transfer_time;

    public Int64Value release_time;

    public Int64Value pdp_release_time;

    public Int64Value ip_service_access;

    public Int64Value service_access_a;

    public Int64Value service_access_b;

    public Int64Value transfer_time_b;

    public Int64Value session_time;

    public IpAddress ipAddress;

    /**
     * Starts with every field null and no unknown bytes.
     */
    public Builder() {
    }

    /**
     * Each setter stores the reference, accepts null to clear the field, and returns this so calls
     * can be chained before build().
     */
    public Builder terminaison_id(Int32Value terminaison_id) {
      this.terminaison_id = terminaison_id;
      return this;
    }

    public Builder terminaison_code(Int32Value terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
      this.terminaison_codemsg = terminaison_codemsg;
      return this;
    }

    public Builder size_kbyte(Int32Value size_kbyte) {
      this.size_kbyte = size_kbyte;
      return this;
    }

    public Builder vol_do(Int64Value vol_do) {
      this.vol_do = vol_do;
      return this;
    }

    public Builder vol_up(Int64Value vol_up) {
      this.vol_up = vol_up;
      return this;
    }

    public Builder th_a(FloatValue th_a) {
      this.th_a = th_a;
      return this;
    }

    public Builder th_b(FloatValue th_b) {
      this.th_b = th_b;
      return this;
    }

    public Builder nb_obj(Int32Value nb_obj) {
      this.nb_obj = nb_obj;
      return this;
    }

    public Builder nb_obj_err(Int32Value nb_obj_err) {
      this.nb_obj_err = nb_obj_err;
      return this;
    }

    public Builder url(StringValue url) {
      this.url = url;
      return this;
    }

    public Builder timeout(Int32Value timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder pdp_setup_time(Int64Value pdp_setup_time) {
      this.pdp_setup_time = pdp_setup_time;
      return this;
    }

    public Builder ip_setup_time(Int64Value ip_setup_time) {
      this.ip_setup_time = ip_setup_time;
      return this;
    }

    public Builder http_setup_time(Int64Value http_setup_time) {
      this.http_setup_time = http_setup_time;
      return this;
    }

    public Builder transfer_time(Int64Value transfer_time) {
      this.transfer_time = transfer_time;
      return this;
    }

    public Builder release_time(Int64Value release_time) {
      this.release_time = release_time;
      return this;
    }

    public Builder pdp_release_time(Int64Value pdp_release_time) {
      this.pdp_release_time = pdp_release_time;
      return this;
    }

    public Builder ip_service_access(Int64Value ip_service_access) {
      this.ip_service_access = ip_service_access;
      return this;
    }

    public Builder service_access_a(Int64Value service_access_a) {
      this.service_access_a = service_access_a;
      return this;
    }

    public Builder service_access_b(Int64Value service_access_b) {
      this.service_access_b = service_access_b;
      return this;
    }

    public Builder transfer_time_b(Int64Value transfer_time_b) {
      this.transfer_time_b = transfer_time_b;
      return this;
    }

    public Builder session_time(Int64Value session_time) {
      this.session_time = session_time;
      return this;
    }

    /**
     * Like the other setters it performs no check on the value it stores.
     */
    public Builder ipAddress(IpAddress ipAddress) {
      this.ipAddress = ipAddress;
      return this;
    }

    /**
     * Creates a new Web on each call, so one builder can produce several messages;
     * buildUnknownFields() from the base class supplies the bytes added through addUnknownField or
     * addUnknownFields.
     */
    @Override
    public Web build() {
      return new Web(terminaison_id, terminaison_code, terminaison_codemsg, size_kbyte, vol_do, vol_up, th_a, th_b, nb_obj, nb_obj_err, url, timeout, pdp_setup_time, ip_setup_time, http_setup_time, transfer_time, release_time, pdp_release_time, ip_service_access, service_access_a, service_access_b, transfer_time_b, session_time, ipAddress, super.buildUnknownFields());
    }
  }
}
