/*
 * Defines an immutable protobuf message of fifteen optional location fields, each held in a
 * wrapper value type, with the Wire library doing the serialization. Callers either call a
 * constructor directly or fill a mutable Builder and call build. The nested ProtoAdapter_Gps turns
 * instances into tagged wire bytes and back, and it also produces redacted copies. A null field
 * means the field is absent: it is skipped when encoding, sizing, printing and redacting. Tags the
 * decoder does not recognize are kept as unknown fields, and they are written back out when the
 * message is encoded.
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
 * All fields are final and are assigned only in the constructor, so an instance cannot change
 * after it is built. To get a changed copy, edit the result of newBuilder and build again.
 */
public final class Gps extends Message<Gps, Gps.Builder> {
  /**
   * A single adapter instance is shared by every Gps. It is passed to the superclass in the
   * constructor, and other messages refer to it by the name written in their WireField
   * annotations.
   */
  public static final ProtoAdapter<Gps> ADAPTER = new ProtoAdapter_Gps();

  /**
   * A fixed serial version, because Wire messages support Java serialization.
   */
  private static final long serialVersionUID = 0L;

  /**
   * The tag number in each annotation must match the tag used for that field in encodedSize,
   * encode and decode. If the tags drift apart, the field would be sized, written and read under
   * different numbers. Using wrapper types instead of primitives lets null stand for a field that
   * is not present.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value gps_provider;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_lat;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_lon;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_alt;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_radius;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_alt_accuracy;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue gps_speed;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value gps_tm;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value gps_state;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value detailed_location;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue location_confidence;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue address;

  /**
   * The order of the attributes inside the annotation does not matter. Tag 13 is what ties this
   * field to its wire position.
   */
  @WireField(
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER",
      tag = 13
  )
  public final StringValue zip_code;

  @WireField(
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER",
      tag = 14
  )
  public final StringValue city;

  @WireField(
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER",
      tag = 15
  )
  public final StringValue country_code;

  /**
   * A convenience form that starts with no unknown fields. Use it when building a message in code
   * rather than decoding one.
   */
  public Gps(Int32Value gps_provider, DoubleValue gps_lat, DoubleValue gps_lon, DoubleValue gps_alt,
      DoubleValue gps_radius, DoubleValue gps_alt_accuracy, FloatValue gps_speed, Int64Value gps_tm,
      Int32Value gps_state, Int32Value detailed_location, FloatValue location_confidence,
      StringValue address, StringValue zip_code, StringValue city, StringValue country_code) {
    this(gps_provider, gps_lat, gps_lon, gps_alt, gps_radius, gps_alt_accuracy, gps_speed, gps_tm, gps_state, detailed_location, location_confidence, address, zip_code, city, country_code, ByteString.EMPTY);
  }

  public Gps(Int32Value gps_provider, DoubleValue gps_lat, DoubleValue gps_lon, DoubleValue gps_alt,
      DoubleValue gps_radius, DoubleValue gps_alt_accuracy, FloatValue gps_speed, Int64Value gps_tm,
      Int32Value gps_state, Int32Value detailed_location, FloatValue location_confidence,
      StringValue address, StringValue zip_code, StringValue city, StringValue country_code,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes. Both are read back later
    // through unknownFields() in equals, hashCode and encode.
    super(ADAPTER, unknownFields);
    this.gps_provider = gps_provider;
    this.gps_lat = gps_lat;
    this.gps_lon = gps_lon;
    this.gps_alt = gps_alt;
    this.gps_radius = gps_radius;
    this.gps_alt_accuracy = gps_alt_accuracy;
    this.gps_speed = gps_speed;
    this.gps_tm = gps_tm;
    this.gps_state = gps_state;
    this.detailed_location = detailed_location;
    this.location_confidence = location_confidence;
    this.address = address;
    this.zip_code = zip_code;
    this.city = city;
    this.country_code = country_code;
  }

  /**
   * Copies every field reference into a fresh Builder. Changes made on the builder therefore never
   * touch this instance. The nested wrapper objects themselves are shared, not copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gps_provider = gps_provider;
    builder.gps_lat = gps_lat;
    builder.gps_lon = gps_lon;
    builder.gps_alt = gps_alt;
    builder.gps_radius = gps_radius;
    builder.gps_alt_accuracy = gps_alt_accuracy;
    builder.gps_speed = gps_speed;
    builder.gps_tm = gps_tm;
    builder.gps_state = gps_state;
    builder.detailed_location = detailed_location;
    builder.location_confidence = location_confidence;
    builder.address = address;
    builder.zip_code = zip_code;
    builder.city = city;
    builder.country_code = country_code;
    // Carrying the unknown fields over means that decoding, editing through the builder and
    // re-encoding still keeps tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Gps)) return false;
    Gps o = (Gps) other;
    // Unknown fields take part in equality. Two messages with the same known fields but different
    // unrecognized bytes are therefore not equal. Internal.equals treats two nulls as equal, and
    // null against a value as unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(gps_provider, o.gps_provider)
        && Internal.equals(gps_lat, o.gps_lat)
        && Internal.equals(gps_lon, o.gps_lon)
        && Internal.equals(gps_alt, o.gps_alt)
        && Internal.equals(gps_radius, o.gps_radius)
        && Internal.equals(gps_alt_accuracy, o.gps_alt_accuracy)
        && Internal.equals(gps_speed, o.gps_speed)
        && Internal.equals(gps_tm, o.gps_tm)
        && Internal.equals(gps_state, o.gps_state)
        && Internal.equals(detailed_location, o.detailed_location)
        && Internal.equals(location_confidence, o.location_confidence)
        && Internal.equals(address, o.address)
        && Internal.equals(zip_code, o.zip_code)
        && Internal.equals(city, o.city)
        && Internal.equals(country_code, o.country_code);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the hashCode field inherited from Message, and zero means "not
    // computed yet". A message whose computed hash really is zero simply recomputes it on each
    // call, which gives the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for a null field; int
      // overflow just wraps. For example, with only gps_provider set and its hash equal to 5, and
      // empty unknown fields hashing to h, the running value is h*37+5. It is then multiplied by
      // 37 fourteen more times, because every later null field adds 0.
      result = result * 37 + (gps_provider != null ? gps_provider.hashCode() : 0);
      result = result * 37 + (gps_lat != null ? gps_lat.hashCode() : 0);
      result = result * 37 + (gps_lon != null ? gps_lon.hashCode() : 0);
      result = result * 37 + (gps_alt != null ? gps_alt.hashCode() : 0);
      result = result * 37 + (gps_radius != null ? gps_radius.hashCode() : 0);
      result = result * 37 + (gps_alt_accuracy != null ? gps_alt_accuracy.hashCode() : 0);
      result = result * 37 + (gps_speed != null ? gps_speed.hashCode() : 0);
      result = result * 37 + (gps_tm != null ? gps_tm.hashCode() : 0);
      result = result * 37 + (gps_state != null ? gps_state.hashCode() : 0);
      result = result * 37 + (detailed_location != null ? detailed_location.hashCode() : 0);
      result = result * 37 + (location_confidence != null ? location_confidence.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (zip_code != null ? zip_code.hashCode() : 0);
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (country_code != null ? country_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " separator, and absent fields are left out
    // entirely.
    StringBuilder builder = new StringBuilder();
    if (gps_provider != null) builder.append(", gps_provider=").append(gps_provider);
    if (gps_lat != null) builder.append(", gps_lat=").append(gps_lat);
    if (gps_lon != null) builder.append(", gps_lon=").append(gps_lon);
    if (gps_alt != null) builder.append(", gps_alt=").append(gps_alt);
    if (gps_radius != null) builder.append(", gps_radius=").append(gps_radius);
    if (gps_alt_accuracy != null) builder.append(", gps_alt_accuracy=").append(gps_alt_accuracy);
    if (gps_speed != null) builder.append(", gps_speed=").append(gps_speed);
    if (gps_tm != null) builder.append(", gps_tm=").append(gps_tm);
    if (gps_state != null) builder.append(", gps_state=").append(gps_state);
    if (detailed_location != null) builder.append(", detailed_location=").append(detailed_location);
    if (location_confidence != null) builder.append(", location_confidence=").append(location_confidence);
    if (address != null) builder.append(", address=").append(address);
    if (zip_code != null) builder.append(", zip_code=").append(zip_code);
    if (city != null) builder.append(", city=").append(city);
    if (country_code != null) builder.append(", country_code=").append(country_code);
    // Replaces the first two characters, the leading ", ", with the opening brace. With only
    // gps_lat set, ", gps_lat=X" becomes "Gps{gps_lat=X}". When every field is null the builder is
    // empty, the replace range is clamped to length zero, and the result is "Gps{}".
    return builder.replace(0, 2, "Gps{").append('}').toString();
  }

  /**
   * A mutable, non-thread-safe staging area. Its public fields can be assigned directly or through
   * the chained setters, and build copies them into a new immutable Gps.
   */
  public static final class Builder extends Message.Builder<Gps, Builder> {
    public Int32Value gps_provider;

    public DoubleValue gps_lat;

    public DoubleValue gps_lon;

    public DoubleValue gps_alt;

    public DoubleValue gps_radius;

    public DoubleValue gps_alt_accuracy;

    public FloatValue gps_speed;

    public Int64Value gps_tm;

    public Int32Value gps_state;

    public Int32Value detailed_location;

    public FloatValue location_confidence;

    public StringValue address;

    public StringValue zip_code;

    public StringValue city;

    public StringValue country_code;

    /**
     * Each setter stores its argument as given, including null, which clears the field, and
     * returns this so calls can be chained.
     */
    public Builder gps_provider(Int32Value gps_provider) {
      this.gps_provider = gps_provider;
      return this;
    }

    public Builder gps_lat(DoubleValue gps_lat) {
      this.gps_lat = gps_lat;
      return this;
    }

    public Builder gps_lon(DoubleValue gps_lon) {
      this.gps_lon = gps_lon;
      return this;
    }

    public Builder gps_alt(DoubleValue gps_alt) {
      this.gps_alt = gps_alt;
      return this;
    }

    public Builder gps_radius(DoubleValue gps_radius) {
      this.gps_radius = gps_radius;
      return this;
    }

    public Builder gps_alt_accuracy(DoubleValue gps_alt_accuracy) {
      this.gps_alt_accuracy = gps_alt_accuracy;
      return this;
    }

    public Builder gps_speed(FloatValue gps_speed) {
      this.gps_speed = gps_speed;
      return this;
    }

    public Builder gps_tm(Int64Value gps_tm) {
      this.gps_tm = gps_tm;
      return this;
    }

    public Builder gps_state(Int32Value gps_state) {
      this.gps_state = gps_state;
      return this;
    }

    public Builder detailed_location(Int32Value detailed_location) {
      this.detailed_location = detailed_location;
      return this;
    }

    public Builder location_confidence(FloatValue location_confidence) {
      this.location_confidence = location_confidence;
      return this;
    }

    public Builder address(StringValue address) {
      this.address = address;
      return this;
    }

    public Builder zip_code(StringValue zip_code) {
      this.zip_code = zip_code;
      return this;
    }

    public Builder city(StringValue city) {
      this.city = city;
      return this;
    }

    public Builder country_code(StringValue country_code) {
      this.country_code = country_code;
      return this;
    }

    /**
     * Unknown fields collected through addUnknownField, or copied in by newBuilder, are turned
     * into bytes here and attached to the new message.
     */
    @Override
    public Gps build() {
      return new Gps(gps_provider, gps_lat, gps_lon, gps_alt, gps_radius, gps_alt_accuracy, gps_speed, gps_tm, gps_state, detailed_location, location_confidence, address, zip_code, city, country_code, super.buildUnknownFields());
    }
  }

  /**
   * Handles all wire conversion for Gps. The three methods that deal with bytes must agree on tags
   * and on which fields are present: encodedSize has to predict exactly the number of bytes that
   * encode writes.
   */
  public static final class ProtoAdapter_Gps extends ProtoAdapter<Gps> {
    public ProtoAdapter_Gps() {
      // Length-delimited encoding means that when a Gps is embedded in another message, it is
      // written as a length prefix followed by its encoded bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Gps.class);
    }

    @Override
    public int encodedSize(Gps value) {
      // Sums the size of each present field including its tag, then adds the raw length of the
      // unknown-field bytes. Absent fields contribute 0, so a message with no fields and no
      // unknown bytes has size 0.
      return (value.gps_provider != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.gps_provider) : 0)
          + (value.gps_lat != null ? DoubleValue.ADAPTER.encodedSizeWithTag(2, value.gps_lat) : 0)
          + (value.gps_lon != null ? DoubleValue.ADAPTER.encodedSizeWithTag(3, value.gps_lon) : 0)
          + (value.gps_alt != null ? DoubleValue.ADAPTER.encodedSizeWithTag(4, value.gps_alt) : 0)
          + (value.gps_radius != null ? DoubleValue.ADAPTER.encodedSizeWithTag(5, value.gps_radius) : 0)
          + (value.gps_alt_accuracy != null ? DoubleValue.ADAPTER.encodedSizeWithTag(6, value.gps_alt_accuracy) : 0)
          + (value.gps_speed != null ? FloatValue.ADAPTER.encodedSizeWithTag(7, value.gps_speed) : 0)
          + (value.gps_tm != null ? Int64Value.ADAPTER.encodedSizeWithTag(8, value.gps_tm) : 0)
          + (value.gps_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.gps_state) : 0)
          + (value.detailed_location != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.detailed_location) : 0)
          + (value.location_confidence != null ? FloatValue.ADAPTER.encodedSizeWithTag(11, value.location_confidence) : 0)
          + (value.address != null ? StringValue.ADAPTER.encodedSizeWithTag(12, value.address) : 0)
          + (value.zip_code != null ? StringValue.ADAPTER.encodedSizeWithTag(13, value.zip_code) : 0)
          + (value.city != null ? StringValue.ADAPTER.encodedSizeWithTag(14, value.city) : 0)
          + (value.country_code != null ? StringValue.ADAPTER.encodedSizeWithTag(15, value.country_code) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Gps value) throws IOException {
      // Fields are written in ascending tag order, and null fields are skipped so that they decode
      // back as null.
      if (value.gps_provider != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.gps_provider);
      if (value.gps_lat != null) DoubleValue.ADAPTER.encodeWithTag(writer, 2, value.gps_lat);
      if (value.gps_lon != null) DoubleValue.ADAPTER.encodeWithTag(writer, 3, value.gps_lon);
      if (value.gps_alt != null) DoubleValue.ADAPTER.encodeWithTag(writer, 4, value.gps_alt);
      if (value.gps_radius != null) DoubleValue.ADAPTER.encodeWithTag(writer, 5, value.gps_radius);
      if (value.gps_alt_accuracy != null) DoubleValue.ADAPTER.encodeWithTag(writer, 6, value.gps_alt_accuracy);
      if (value.gps_speed != null) FloatValue.ADAPTER.encodeWithTag(writer, 7, value.gps_speed);
      if (value.gps_tm != null) Int64Value.ADAPTER.encodeWithTag(writer, 8, value.gps_tm);
      if (value.gps_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.gps_state);
      if (value.detailed_location != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.detailed_location);
      if (value.location_confidence != null) FloatValue.ADAPTER.encodeWithTag(writer, 11, value.location_confidence);
      if (value.address != null) StringValue.ADAPTER.encodeWithTag(writer, 12, value.address);
      if (value.zip_code != null) StringValue.ADAPTER.encodeWithTag(writer, 13, value.zip_code);
      if (value.city != null) StringValue.ADAPTER.encodeWithTag(writer, 14, value.city);
      if (value.country_code != null) StringValue.ADAPTER.encodeWithTag(writer, 15, value.country_code);
      // Unknown fields are written last, as the raw bytes they were captured as, without being
      // decoded again.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Gps decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage reads the length prefix and returns a token. endMessage later uses that token
      // to check that reading stopped exactly at the end of this message.
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up. An empty message therefore
      // skips the loop and builds a Gps with every field null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If the same tag appears more than once, each setter call replaces the earlier value,
            // so the last occurrence in the input is the one kept.
            builder.gps_provider(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.gps_lat(DoubleValue.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.gps_lon(DoubleValue.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.gps_alt(DoubleValue.ADAPTER.decode(reader));
            break;
          }
          case 5: {
            builder.gps_radius(DoubleValue.ADAPTER.decode(reader));
            break;
          }
          case 6: {
            builder.gps_alt_accuracy(DoubleValue.ADAPTER.decode(reader));
            break;
          }
          case 7: {
            builder.gps_speed(FloatValue.ADAPTER.decode(reader));
            break;
          }
          case 8: {
            builder.gps_tm(Int64Value.ADAPTER.decode(reader));
            break;
          }
          case 9: {
            builder.gps_state(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 10: {
            builder.detailed_location(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 11: {
            builder.location_confidence(FloatValue.ADAPTER.decode(reader));
            break;
          }
          case 12: {
            builder.address(StringValue.ADAPTER.decode(reader));
            break;
          }
          case 13: {
            builder.zip_code(StringValue.ADAPTER.decode(reader));
            break;
          }
          case 14: {
            builder.city(StringValue.ADAPTER.decode(reader));
            break;
          }
          case 15: {
            builder.country_code(StringValue.ADAPTER.decode(reader));
            break;
          }
          default: {
            // For a tag that is not recognized, the wire type is used to read the raw value. It is
            // then stored together with its tag, so that encode can write it back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must run after the loop and before build. It closes this message's range and restores the
      // reader for an enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Gps redact(Gps value) {
      // Works on a builder copy, so the value passed in is left as it was.
      Builder builder = value.newBuilder();
      // Each present field is replaced by whatever its own adapter's redact returns, and absent
      // fields stay null.
      if (builder.gps_provider != null) builder.gps_provider = Int32Value.ADAPTER.redact(builder.gps_provider);
      if (builder.gps_lat != null) builder.gps_lat = DoubleValue.ADAPTER.redact(builder.gps_lat);
      if (builder.gps_lon != null) builder.gps_lon = DoubleValue.ADAPTER.redact(builder.gps_lon);
      if (builder.gps_alt != null) builder.gps_alt = DoubleValue.ADAPTER.redact(builder.gps_alt);
      if (builder.gps_radius != null) builder.gps_radius = DoubleValue.ADAPTER.redact(builder.gps_radius);
      if (builder.gps_alt_accuracy != null) builder.gps_alt_accuracy = DoubleValue.ADAPTER.redact(builder.gps_alt_accuracy);
      if (builder.gps_speed != null) builder.gps_speed = FloatValue.ADAPTER.redact(builder.gps_speed);
      if (builder.gps_tm != null) builder.gps_tm = Int64Value.ADAPTER.redact(builder.gps_tm);
      if (builder.gps_state != null) builder.gps_state = Int32Value.ADAPTER.redact(builder.gps_state);
      if (builder.detailed_location != null) builder.detailed_location = Int32Value.ADAPTER.redact(builder.detailed_location);
      if (builder.location_confidence != null) builder.location_confidence = FloatValue.ADAPTER.redact(builder.location_confidence);
      if (builder.address != null) builder.address = StringValue.ADAPTER.redact(builder.address);
      if (builder.zip_code != null) builder.zip_code = StringValue.ADAPTER.redact(builder.zip_code);
      if (builder.city != null) builder.city = StringValue.ADAPTER.redact(builder.city);
      if (builder.country_code != null) builder.country_code = StringValue.ADAPTER.redact(builder.country_code);
      // Unknown fields are dropped, because their contents cannot be checked field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
