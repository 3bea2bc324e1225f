/*
 * Wraps a list of Kpi messages as one immutable Wire protobuf message, writing tag 1 once per
 * element on the wire. Decoding appends each tag-1 element to the Builder's list in the order
 * read, keeps other tags as unknown fields and then builds. The constructor stores the list
 * through Internal.immutableCopyOf, while newBuilder hands the builder its own mutable copy
 * through Internal.copyOf.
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

public final class KpiBundle extends Message<KpiBundle, KpiBundle.Builder> {
  public static final ProtoAdapter<KpiBundle> ADAPTER = new ProtoAdapter_KpiBundle();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Kpi#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Kpi> data;

  public KpiBundle(List<Kpi> data) {
    this(data, ByteString.EMPTY);
  }

  public KpiBundle(List<Kpi> data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.data = Internal.immutableCopyOf("data", data);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.data = Internal.copyOf("data", data);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KpiBundle)) return false;
    KpiBundle o = (KpiBundle) other;
    return unknownFields().equals(o.unknownFields())
        && data.equals(o.data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + data.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints "KpiBundle{}"; two elements a and b print "KpiBundle{data=[a, b]}".
    if (!data.isEmpty()) builder.append(", data=").append(data);
    return builder.replace(0, 2, "KpiBundle{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<KpiBundle, Builder> {
    public List<Kpi> data;

    /**
     * Starts with an empty mutable list so decode can add elements to it directly.
     */
    public Builder() {
      data = Internal.newMutableList();
    }

    /**
     * Null elements are rejected here; the list itself is kept as given, so the caller's later
     * edits to it still show up until build.
     */
    public Builder data(List<Kpi> data) {
      Internal.checkElementsNotNull(data);
      this.data = data;
      return this;
    }

    @Override
    public KpiBundle build() {
      return new KpiBundle(data, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_KpiBundle extends ProtoAdapter<KpiBundle> {
    public ProtoAdapter_KpiBundle() {
      super(FieldEncoding.LENGTH_DELIMITED, KpiBundle.class);
    }

    @Override
    public int encodedSize(KpiBundle value) {
      // The repeated adapter counts a tag and length for every element, so three elements cost
      // three tags and an empty list adds nothing.
      return Kpi.ADAPTER.asRepeated().encodedSizeWithTag(1, value.data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KpiBundle value) throws IOException {
      Kpi.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KpiBundle decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence adds one element, so the list keeps the order the elements had
          // on the wire.
          case 1: builder.data.add(Kpi.ADAPTER.decode(reader)); break;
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
    public KpiBundle redact(KpiBundle value) {
      Builder builder = value.newBuilder();
      // Replaces each element in the builder's list with its redacted form; that list is the
      // builder's own copy, so the original message keeps its data.
      Internal.redactElements(builder.data, Kpi.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
