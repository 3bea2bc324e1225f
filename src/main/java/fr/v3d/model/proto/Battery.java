/*
 * Represents one battery protobuf record as an immutable message with an optional StringValue
 * message field and three optional Int32Value fields, each of which is null when absent. Instances
 * are made directly, through the chaining Builder, or by ProtoAdapter_Battery.decode, which fills
 * a Builder tag by tag and keeps unrecognized fields as raw bytes. encodedSize and encode walk the
 * same fields in tag order and then append those bytes, and they must stay in step with each
 * other. redact builds a copy with nested values redacted and unknown fields removed.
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

public final class Battery extends Message<Battery, Battery.Builder> {
  public static final ProtoAdapter<Battery> ADAPTER = new ProtoAdapter_Battery();

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1 is the only field carried as a StringValue, so every step in the adapter uses
   * StringValue.ADAPTER for it rather than Int32Value.ADAPTER.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue code_msg;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value duration_time_ms;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value battery_status_id;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value battery_power_mode_id;

  public Battery(StringValue code_msg, Int32Value duration_time_ms, Int32Value battery_status_id,
      Int32Value battery_power_mode_id) {
    // Starts with no unknown fields; the five-argument form is what build() and decoding use to
    // keep them.
    this(code_msg, duration_time_ms, battery_status_id, battery_power_mode_id, ByteString.EMPTY);
  }

  public Battery(StringValue code_msg, Int32Value duration_time_ms, Int32Value battery_status_id,
      Int32Value battery_power_mode_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code_msg = code_msg;
    this.duration_time_ms = duration_time_ms;
    this.battery_status_id = battery_status_id;
    this.battery_power_mode_id = battery_power_mode_id;
  }

  @Override
  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Battery)) return false;
    Battery o = (Battery) other;
    // Both sides must agree on the preserved unknown bytes as well as on each field, and a field
    // that is null on both sides counts as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code_msg, o.code_msg)
        && Internal.equals(duration_time_ms, o.duration_time_ms)
        && Internal.equals(battery_status_id, o.battery_status_id)
        && Internal.equals(battery_power_mode_id, o.battery_power_mode_id);
  }

  @Override
  public int hashCode() {
    // The result is memoized in the superclass field after the first call; only a computed value
    // of zero escapes the cache and is recomputed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields are folded in tag order with multiplier 37, so swapping values between
      // duration_time_ms and battery_status_id changes the hash; a null contributes 0.
      result = result * 37 + (code_msg != null ? code_msg.hashCode() : 0);
      result = result * 37 + (duration_time_ms != null ? duration_time_ms.hashCode() : 0);
      result = result * 37 + (battery_status_id != null ? battery_status_id.hashCode() : 0);
      result = result * 37 + (battery_power_mode_id != null ? battery_power_mode_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code_msg != null) builder.append(", code_msg=").append(code_msg);
    if (duration_time_ms != null) builder.append(", duration_time_ms=").append(duration_time_ms);
    if (battery_status_id != null) builder.append(", battery_status_id=").append(battery_status_id);
    if (battery_power_mode_id != null) builder.append(", battery_power_mode_id=").append(battery_power_mode_id);
    // If only code_msg is set to S, the buffer holds ", code_msg=S" and becomes
    // "Battery{code_msg=S}"; an empty buffer yields "Battery{}", because replace clamps its end
    // index to the length.
    return builder.replace(0, 2, "Battery{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code_msg = code_msg;
    builder.duration_time_ms = duration_time_ms;
    builder.battery_status_id = battery_status_id;
    builder.battery_power_mode_id = battery_power_mode_id;
    // Without this, a message rebuilt from newBuilder would lose the fields that decoding kept but
    // did not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Battery, Builder> {
    public StringValue code_msg;

    public Int32Value duration_time_ms;

    public Int32Value battery_status_id;

    public Int32Value battery_power_mode_id;

    public Builder() {
    }

    public Builder code_msg(StringValue code_msg) {
      this.code_msg = code_msg;
      return this;
    }

    public Builder duration_time_ms(Int32Value duration_time_ms) {
      this.duration_time_ms = duration_time_ms;
      return this;
    }

    public Builder battery_status_id(Int32Value battery_status_id) {
      this.battery_status_id = battery_status_id;
      return this;
    }

    public Builder battery_power_mode_id(Int32Value battery_power_mode_id) {
      this.battery_power_mode_id = battery_power_mode_id;
      return this;
    }

    @Override
    public Battery build() {
      // Snapshots the current builder state; later setter calls do not alter an instance that was
      // already built.
      return new Battery(code_msg, duration_time_ms, battery_status_id, battery_power_mode_id, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Battery extends ProtoAdapter<Battery> {
    public ProtoAdapter_Battery() {
      // Declares this message as length-delimited, so an enclosing message writes a length prefix
      // before the bytes from encode.
      super(FieldEncoding.LENGTH_DELIMITED, Battery.class);
    }

    @Override
    public int encodedSize(Battery value) {
      // Adds up the tagged size of each present field plus the raw unknown-field length; a message
      // with nothing set and no unknown bytes sizes to 0.
      return (value.code_msg != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.code_msg) : 0)
          + (value.duration_time_ms != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.duration_time_ms) : 0)
          + (value.battery_status_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.battery_status_id) : 0)
          + (value.battery_power_mode_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.battery_power_mode_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Battery value) throws IOException {
      if (value.code_msg != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.code_msg);
      if (value.duration_time_ms != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.duration_time_ms);
      if (value.battery_status_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.battery_status_id);
      if (value.battery_power_mode_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.battery_power_mode_id);
      // Appends the preserved bytes unchanged after the known fields, so a decode then encode
      // keeps data this class does not model.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Battery decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag signals the end with -1; fields may arrive in any order because each
      // tag only sets its own builder field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code_msg(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.duration_time_ms(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.battery_status_id(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.battery_power_mode_id(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is peeked for its wire encoding, read with that encoding's raw adapter
            // and stored with its tag number for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage, so reading continues in the enclosing message if
      // there is one.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Battery redact(Battery value) {
      Builder builder = value.newBuilder();
      // Each nested value goes through its own adapter's redact, and null fields stay null.
      if (builder.code_msg != null) builder.code_msg = StringValue.ADAPTER.redact(builder.code_msg);
      if (builder.duration_time_ms != null) builder.duration_time_ms = Int32Value.ADAPTER.redact(builder.duration_time_ms);
      if (builder.battery_status_id != null) builder.battery_status_id = Int32Value.ADAPTER.redact(builder.battery_status_id);
      if (builder.battery_power_mode_id != null) builder.battery_power_mode_id = Int32Value.ADAPTER.redact(builder.battery_power_mode_id);
      // Unknown bytes are dropped from the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
