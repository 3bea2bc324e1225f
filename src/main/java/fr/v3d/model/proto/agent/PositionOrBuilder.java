package fr.v3d.model.proto.agent;

/**
 * Read side shared by Position and its Builder, so code can take either. Every field is a wrapper
 * message, and getX never returns null: when the field is unset it returns the wrapper's default
 * instance. An unset field and one set to the wrapper's default therefore read alike, so call hasX
 * before trusting getX. On a Builder, both read the message being built.
 */
public interface PositionOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <pre>
   * GPS latitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue latitude = 1;</code>
   */
  boolean hasLatitude();
  /**
   * <pre>
   * GPS latitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue latitude = 1;</code>
   */
  com.google.protobuf.DoubleValue getLatitude();

  /**
   * <pre>
   * GPS longitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue longitude = 2;</code>
   */
  boolean hasLongitude();
  /**
   * <pre>
   * GPS longitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue longitude = 2;</code>
   */
  com.google.protobuf.DoubleValue getLongitude();

  /**
   * <pre>
   * Typical GPS radius
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue radius = 3;</code>
   */
  boolean hasRadius();
  /**
   * <pre>
   * Typical GPS radius
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue radius = 3;</code>
   */
  com.google.protobuf.DoubleValue getRadius();

  /**
   * <pre>
   * Probable street address
   * </pre>
   *
   * <code>.google.protobuf.StringValue address = 4;</code>
   */
  boolean hasAddress();
  /**
   * <pre>
   * Probable street address
   * </pre>
   *
   * <code>.google.protobuf.StringValue address = 4;</code>
   */
  com.google.protobuf.StringValue getAddress();

  /**
   * <pre>
   * Probable zip code
   * </pre>
   *
   * <code>.google.protobuf.StringValue zip_code = 5;</code>
   */
  boolean hasZipCode();
  /**
   * <pre>
   * Probable zip code
   * </pre>
   *
   * <code>.google.protobuf.StringValue zip_code = 5;</code>
   */
  com.google.protobuf.StringValue getZipCode();

  /**
   * <pre>
   * Probable city
   * </pre>
   *
   * <code>.google.protobuf.StringValue city = 6;</code>
   */
  boolean hasCity();
  /**
   * <pre>
   * Probable city
   * </pre>
   *
   * <code>.google.protobuf.StringValue city = 6;</code>
   */
  com.google.protobuf.StringValue getCity();

  /**
   * <pre>
   * Probable country code
   * </pre>
   *
   * <code>.google.protobuf.StringValue country_code = 7;</code>
   */
  boolean hasCountryCode();
  /**
   * <pre>
   * Probable country code
   * </pre>
   *
   * <code>.google.protobuf.StringValue country_code = 7;</code>
   */
  com.google.protobuf.StringValue getCountryCode();
}
