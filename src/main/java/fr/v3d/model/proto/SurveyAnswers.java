/*
 * Holds one answer record (a question id, an answer id and an answer label, each null when absent)
 * as an immutable protobuf message handled through Wire. Decoding fills a Builder from tags 1 to
 * 3, keeps any other tag as unknown-field bytes and then builds. Encoding writes only the non-null
 * fields in tag order, followed by those unknown bytes. Survey stores a list of these records and
 * uses ADAPTER to read and write each one.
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

public final class SurveyAnswers extends Message<SurveyAnswers, SurveyAnswers.Builder> {
  /**
   * Shared adapter instance used by the constructor's superclass call and by Survey when it
   * encodes or decodes its repeated answers.
   */
  public static final ProtoAdapter<SurveyAnswers> ADAPTER = new ProtoAdapter_SurveyAnswers();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value question_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value answer_id;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue answer_label;

  public SurveyAnswers(Int32Value question_id, Int32Value answer_id, StringValue answer_label) {
    // Delegates with an empty byte string, for records built without decoded leftovers.
    this(question_id, answer_id, answer_label, ByteString.EMPTY);
  }

  public SurveyAnswers(Int32Value question_id, Int32Value answer_id, StringValue answer_label,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.answer_id = answer_id;
    this.answer_label = answer_label;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.answer_id = answer_id;
    builder.answer_label = answer_label;
    // Carries unknown fields over, so a record rebuilt from this builder encodes the same extra
    // bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SurveyAnswers)) return false;
    SurveyAnswers o = (SurveyAnswers) other;
    // Null fields compare equal only to null, and unknown fields must also match for equality to
    // hold.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(answer_id, o.answer_id)
        && Internal.equals(answer_label, o.answer_label);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cached hash as not computed; each present field is folded in with a
    // multiplier of 37 and an absent field adds zero.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (answer_id != null ? answer_id.hashCode() : 0);
      result = result * 37 + (answer_label != null ? answer_label.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (answer_id != null) builder.append(", answer_id=").append(answer_id);
    if (answer_label != null) builder.append(", answer_label=").append(answer_label);
    // Every present field adds a leading ", " that the replace of the first two characters turns
    // into the prefix; with only answer_label set this gives "SurveyAnswers{answer_label=...}",
    // and with none set it gives "SurveyAnswers{}".
    return builder.replace(0, 2, "SurveyAnswers{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SurveyAnswers, Builder> {
    public Int32Value question_id;

    public Int32Value answer_id;

    public StringValue answer_label;

    /**
     * No list field to prepare, so all fields start as null.
     */
    public Builder() {
    }

    public Builder question_id(Int32Value question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder answer_id(Int32Value answer_id) {
      this.answer_id = answer_id;
      return this;
    }

    public Builder answer_label(StringValue answer_label) {
      this.answer_label = answer_label;
      return this;
    }

    @Override
    public SurveyAnswers build() {
      // Unknown fields gathered in the builder are attached to the new record.
      return new SurveyAnswers(question_id, answer_id, answer_label, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SurveyAnswers extends ProtoAdapter<SurveyAnswers> {
    public ProtoAdapter_SurveyAnswers() {
      // Length-delimited because this record is nested as an embedded message inside Survey.
      super(FieldEncoding.LENGTH_DELIMITED, SurveyAnswers.class);
    }

    @Override
    public int encodedSize(SurveyAnswers value) {
      // Each absent field contributes zero bytes; the sum must match what encode writes or the
      // length prefix written for the enclosing Survey would be wrong.
      return (value.question_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.question_id) : 0)
          + (value.answer_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.answer_id) : 0)
          + (value.answer_label != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.answer_label) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SurveyAnswers value) throws IOException {
      if (value.question_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.question_id);
      if (value.answer_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.answer_id);
      // Fields are written only when present, so a record with all three null encodes to just its
      // unknown bytes, possibly none.
      if (value.answer_label != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.answer_label);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SurveyAnswers decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the end of this record; if a tag repeats, the later
      // value replaces the earlier one through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.answer_id(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.answer_label(StringValue.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognized tags are decoded by their raw wire type and stored, so no bytes are
            // lost on a round trip.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Closes the nested read started by beginMessage, using the same token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SurveyAnswers redact(SurveyAnswers value) {
      Builder builder = value.newBuilder();
      // Each present field is passed through its own adapter's redact, working on a builder copy
      // so the input record is untouched.
      if (builder.question_id != null) builder.question_id = Int32Value.ADAPTER.redact(builder.question_id);
      if (builder.answer_id != null) builder.answer_id = Int32Value.ADAPTER.redact(builder.answer_id);
      if (builder.answer_label != null) builder.answer_label = StringValue.ADAPTER.redact(builder.answer_label);
      // Unknown bytes are cleared because they cannot be redacted selectively.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
