/*
 * Immutable protobuf message with four optional wrapped fields, tags 1 to 4: user activity,
 * activity confidence and GLS state as Int32Value, and activity age as StringValue. Builder
 * collects the values, and build() creates the message together with any unknown fields.
 * ProtoAdapter_Activity writes only the non-null fields in tag order and then the raw unknown
 * bytes. Decoding is by tag, and unrecognised tags are stored as unknown fields, so they survive a
 * decode and re-encode. encodedSize must stay in step with encode, since it has to count exactly
 * the bytes encode writes.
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

public final class Activity extends Message<Activity, Activity.Builder> {
  /**
   * The shared adapter handed to the Message base class, which uses it to encode and decode this
   * type.
   */
  public static final ProtoAdapter<Activity> ADAPTER = new ProtoAdapter_Activity();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value user_activity;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value activity_confidence;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue activity_age;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value gls_state;

  public Activity(Int32Value user_activity, Int32Value activity_confidence,
      StringValue activity_age, Int32Value gls_state) {
    // Convenience constructor for messages with no unknown fields.
    this(user_activity, activity_confidence, activity_age, gls_state, ByteString.EMPTY);
  }

  public Activity(Int32Value user_activity, Int32Value activity_confidence,
      StringValue activity_age, Int32Value gls_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_activity = user_activity;
    this.activity_confidence = activity_confidence;
    this.activity_age = activity_age;
    this.gls_state = gls_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_activity = user_activity;
    builder.activity_confidence = activity_confidence;
    builder.activity_age = activity_age;
    builder.gls_state = gls_state;
    // Copies the unknown fields too, so that newBuilder().build() keeps fields this type does not
    // recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Activity)) return false;
    Activity o = (Activity) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different extra bytes are not equal. Internal.equals lets fields be null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_activity, o.user_activity)
        && Internal.equals(activity_confidence, o.activity_confidence)
        && Internal.equals(activity_age, o.activity_age)
        && Internal.equals(gls_state, o.gls_state);
  }

  @Override
  public int hashCode() {
    // The hashCode field caches the result, and 0 means not yet computed; a message whose real
    // hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_activity != null ? user_activity.hashCode() : 0);
      result = result * 37 + (activity_confidence != null ? activity_confidence.hashCode() : 0);
      result = result * 37 + (activity_age != null ? activity_age.hashCode() : 0);
      result = result * 37 + (gls_state != null ? gls_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_activity != null) builder.append(", user_activity=").append(user_activity);
    if (activity_confidence != null)
      builder.append(", activity_confidence=").append(activity_confidence);
    if (activity_age != null) builder.append(", activity_age=").append(activity_age);
    if (gls_state != null) builder.append(", gls_state=").append(gls_state);
    // Each present field adds ", name=value", and the first two characters are then replaced with
    // "Activity{". For example, with only gls_state set, ", gls_state=X" becomes
    // "Activity{gls_state=X}". With no fields set, the empty builder becomes "Activity{}".
    return builder.replace(0, 2, "Activity{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Activity, Builder> {
    public Int32Value user_activity;

    public Int32Value activity_confidence;

    public StringValue activity_age;

    public Int32Value gls_state;

    public Builder() {
    }

    public Builder user_activity(Int32Value user_activity) {
      this.user_activity = user_activity;
      return this;
    }

    public Builder activity_confidence(Int32Value activity_confidence) {
      this.activity_confidence = activity_confidence;
      return this;
    }

    public Builder activity_age(StringValue activity_age) {
      this.activity_age = activity_age;
      return this;
    }

    public Builder gls_state(Int32Value gls_state) {
      this.gls_state = gls_state;
      return this;
    }

    @Override
    public Activity build() {
      return new Activity(user_activity, activity_confidence, activity_age, gls_state,
          super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Activity extends ProtoAdapter<Activity> {
    public ProtoAdapter_Activity() {
      // The message is written as a length-delimited field when it is nested inside another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, Activity.class);
    }

    @Override
    public int encodedSize(Activity value) {
      // Each absent field adds 0. Each present field adds its tagged size, and the unknown bytes
      // are counted as they are.
      return (value.user_activity != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.user_activity) : 0)
          + (value.activity_confidence != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.activity_confidence) : 0)
          + (value.activity_age != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.activity_age) : 0)
          + (value.gls_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.gls_state) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Activity value) throws IOException {
      if (value.user_activity != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 1, value.user_activity);
      }
      if (value.activity_confidence != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 2, value.activity_confidence);
      }
      if (value.activity_age != null) {
        StringValue.ADAPTER.encodeWithTag(writer, 3, value.activity_age);
      }
      if (value.gls_state != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 4, value.gls_state);
      }
      // Unknown bytes go last, after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Activity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage; nextTag returns -1 once the
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A tag that appears more than once overwrites the earlier value through the builder
            // setter.
            builder.user_activity(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.activity_confidence(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.activity_age(StringValue.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.gls_state(Int32Value.ADAPTER.decode(reader));
            break;
          }
          // An unrecognised tag is read raw according to its wire encoding and kept, so it can be
          // written back unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Activity redact(Activity value) {
      Builder builder = value.newBuilder();
      if (builder.user_activity != null) builder.user_activity = Int32Value.ADAPTER.redact(builder.user_activity);
      if (builder.activity_confidence != null) builder.activity_confidence = Int32Value.ADAPTER.redact(builder.activity_confidence);
      if (builder.activity_age != null) builder.activity_age = StringValue.ADAPTER.redact(builder.activity_age);
      if (builder.gls_state != null) builder.gls_state = Int32Value.ADAPTER.redact(builder.gls_state);
      // Nested values are redacted through their own adapters, and unknown fields are dropped
      // entirely.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
