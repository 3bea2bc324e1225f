/*
 * Holds one survey message (a service string, a numeric id and a list of answer entries) as an
 * immutable value with a protobuf binary form handled through Wire. Instances come from the
 * constructors, from Builder.build, or from ProtoAdapter_Survey.decode, which fills a Builder
 * field by field from a ProtoReader. The adapter's encodedSize and encode walk the same fields in
 * tag order 1, 2, 3 and then append any unknown fields kept from decoding, so the two must stay in
 * step. Each answer entry is read and written by SurveyAnswers.ADAPTER.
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
import java.util.List;

import okio.ByteString;

public final class Survey extends Message<Survey, Survey.Builder> {
  /**
   * Single shared adapter; every instance passes it to the Message superclass, and the field
   * annotations elsewhere refer to adapters by this static name.
   */
  public static final ProtoAdapter<Survey> ADAPTER = new ProtoAdapter_Survey();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue survey_service;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value survey_id;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.SurveyAnswers#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SurveyAnswers> survey_answers;

  /**
   * Use when there are no unknown fields to carry over; it delegates with an empty byte string.
   */
  public Survey(StringValue survey_service, Int32Value survey_id,
      List<SurveyAnswers> survey_answers) {
    this(survey_service, survey_id, survey_answers, ByteString.EMPTY);
  }

  public Survey(StringValue survey_service, Int32Value survey_id,
      List<SurveyAnswers> survey_answers, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.survey_service = survey_service;
    this.survey_id = survey_id;
    // The message keeps an immutable copy, so later changes to the caller's list never show
    // through this message.
    this.survey_answers = Internal.immutableCopyOf("survey_answers", survey_answers);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.survey_service = survey_service;
    builder.survey_id = survey_id;
    // The builder gets its own mutable copy, so adding to or removing from it leaves this message
    // unchanged.
    builder.survey_answers = Internal.copyOf("survey_answers", survey_answers);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Survey)) return false;
    Survey o = (Survey) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different leftover bytes from decoding are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(survey_service, o.survey_service)
        && Internal.equals(survey_id, o.survey_id)
        && survey_answers.equals(o.survey_answers);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with zero meaning not yet computed; a message
    // whose real hash is zero is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (survey_service != null ? survey_service.hashCode() : 0);
      result = result * 37 + (survey_id != null ? survey_id.hashCode() : 0);
      result = result * 37 + survey_answers.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (survey_service != null) builder.append(", survey_service=").append(survey_service);
    if (survey_id != null) builder.append(", survey_id=").append(survey_id);
    if (!survey_answers.isEmpty()) builder.append(", survey_answers=").append(survey_answers);
    // Each present field is prefixed with ", ", and the first two characters are replaced by the
    // class prefix; with only survey_id set the text becomes "Survey{survey_id=...}", and with
    // nothing set the replace on an empty buffer gives "Survey{}".
    return builder.replace(0, 2, "Survey{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Survey, Builder> {
    public StringValue survey_service;

    public Int32Value survey_id;

    public List<SurveyAnswers> survey_answers;

    public Builder() {
      // Starts with a mutable list because decode appends answers one by one straight into this
      // field.
      survey_answers = Internal.newMutableList();
    }

    public Builder survey_service(StringValue survey_service) {
      this.survey_service = survey_service;
      return this;
    }

    public Builder survey_id(Int32Value survey_id) {
      this.survey_id = survey_id;
      return this;
    }

    public Builder survey_answers(List<SurveyAnswers> survey_answers) {
      // Null elements are rejected here, but the list itself is stored by reference; it is copied
      // only when build passes it to the constructor.
      Internal.checkElementsNotNull(survey_answers);
      this.survey_answers = survey_answers;
      return this;
    }

    @Override
    public Survey build() {
      return new Survey(survey_service, survey_id, survey_answers, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Survey extends ProtoAdapter<Survey> {
    public ProtoAdapter_Survey() {
      super(FieldEncoding.LENGTH_DELIMITED, Survey.class);
    }

    @Override
    public int encodedSize(Survey value) {
      // Must equal the byte count that encode writes; the repeated part adds one tagged record per
      // answer and adds nothing for an empty list.
      return (value.survey_service != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.survey_service) : 0)
          + (value.survey_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.survey_id) : 0)
          + SurveyAnswers.ADAPTER.asRepeated().encodedSizeWithTag(3, value.survey_answers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Survey value) throws IOException {
      if (value.survey_service != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.survey_service);
      if (value.survey_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.survey_id);
      // No null check is needed here because the constructor always stores a list.
      SurveyAnswers.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.survey_answers);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Survey decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the end of this message's bytes is reached, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.survey_service(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.survey_id(Int32Value.ADAPTER.decode(reader)); break;
          // Tag 3 may occur many times, and each occurrence appends one answer in the order it
          // appears on the wire.
          case 3: builder.survey_answers.add(SurveyAnswers.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Tags this class does not know are kept as raw bytes with their wire encoding, so
            // re-encoding the message reproduces them.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Survey redact(Survey value) {
      // Redaction works on a builder copy, so the original message is not altered.
      Builder builder = value.newBuilder();
      if (builder.survey_service != null) builder.survey_service = StringValue.ADAPTER.redact(builder.survey_service);
      if (builder.survey_id != null) builder.survey_id = Int32Value.ADAPTER.redact(builder.survey_id);
      Internal.redactElements(builder.survey_answers, SurveyAnswers.ADAPTER);
      // Unknown fields are dropped because their contents cannot be redacted field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
