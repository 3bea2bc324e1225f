/*
 * Reads and writes KeyConfig as a JSON object with keyHash and publicKey string fields. fromJson
 * matches each name against options by index and skips unknown names. It keeps the last value of a
 * repeated key and throws on a null or missing field. toJson writes both fields in a fixed order
 * and refuses a null KeyConfig.
 */
package com.orange.authentication.lowLevelApi.impl.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class KeyConfigJsonAdapter : JsonAdapter<KeyConfig> {
  constructor(
    moshi: Moshi,
) {
    this.options = JsonReader.Options.of("keyHash", "publicKey")
  // A single String adapter from the given Moshi reads and writes both fields.
  this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "keyHash")
  }

  override fun fromJson(reader: JsonReader): KeyConfig {
    var keyHash: String? = null
    var publicKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options, or -1 for any other name.
      when (reader.selectName(this.options)) {
        0 ->
        {
          keyHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyHash", "keyHash",
            reader)
        }
        1 ->
        {
          publicKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicKey", "publicKey",
            reader)
        }
        -1 ->
        {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // A field absent from the object throws missingProperty, while an explicit null already threw
    // unexpectedNull above.
    return KeyConfig(
      keyHash = keyHash ?: throw Util.missingProperty("keyHash", "keyHash", reader),
      publicKey = publicKey ?: throw Util.missingProperty("publicKey", "publicKey", reader)
)
  }

  override fun toJson(writer: JsonWriter, value: KeyConfig?): Unit {
  if (value == null) {
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }

  writer.beginObject()
  writer.name("keyHash")
  stringAdapter.toJson(writer, value.keyHash)
  writer.name("publicKey")
  stringAdapter.toJson(writer, value.publicKey)
  writer.endObject()
}

  public override fun toString(): String = buildString(
  capacity = 31
  ) {
  append("GeneratedJsonAdapter(").append("KeyConfig").append(')')
}

  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>
}
