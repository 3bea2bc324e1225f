/*
 * Converts NamedDataRemoteConfigs to and from a JSON object with the keys productionFR,
 * productionFreeFR and productionRoamingFreeFR. The constructor builds the name table and fetches
 * one LowLevelBackendConfigImpl adapter from Moshi, and both directions pass every value to it.
 * fromJson accepts the keys in any order, skips unknown ones, keeps the last value of a repeated
 * key, and fails unless all three keys are present and non-null.
 */
package com.orange.authentication.lowLevelApi.impl.remoteconfig

import com.orange.authentication.lowLevelApi.impl.LowLevelBackendConfigImpl
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class NamedDataRemoteConfigsJsonAdapter : JsonAdapter<NamedDataRemoteConfigs> {
  constructor(
    moshi: Moshi,
) {
    // This order fixes the indexes 0, 1 and 2 that fromJson's when branches rely on; reordering
    // one without the other swaps fields.
    this.options = JsonReader.Options.of("productionFR",
      "productionFreeFR", "productionRoamingFreeFR")
  // All three fields share this adapter because they have the same type.
  this.lowLevelBackendConfigImplAdapter = moshi.adapter(LowLevelBackendConfigImpl::class.java,
      emptySet(), "productionFR")
  }

  override fun fromJson(reader: JsonReader): NamedDataRemoteConfigs {
    var productionFR: LowLevelBackendConfigImpl? = null
    var productionFreeFR: LowLevelBackendConfigImpl? = null
    var productionRoamingFreeFR: LowLevelBackendConfigImpl? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 ->
        {
          productionFR = lowLevelBackendConfigImplAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productionFR", "productionFR", reader)
        }
        1 ->
        {
          productionFreeFR = lowLevelBackendConfigImplAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productionFreeFR", "productionFreeFR", reader)
        }
        2 ->
        {
          productionRoamingFreeFR = lowLevelBackendConfigImplAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productionRoamingFreeFR", "productionRoamingFreeFR", reader)
        }
        -1 ->
        {
          // Both the name and the value of an unknown key are skipped, so extra keys in the
          // document do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // For example, an object with only productionFR and productionFreeFR throws missingProperty
    // for productionRoamingFreeFR.
    return NamedDataRemoteConfigs(
      productionFR = productionFR ?: throw Util.missingProperty("productionFR", "productionFR", reader),
      productionFreeFR = productionFreeFR ?: throw Util.missingProperty("productionFreeFR",
          "productionFreeFR", reader),
      productionRoamingFreeFR = productionRoamingFreeFR ?: throw Util.missingProperty("productionRoamingFreeFR", "productionRoamingFreeFR", reader)
)
  }

  override fun toJson(writer: JsonWriter, value: NamedDataRemoteConfigs?): Unit {
  if (value == null) {
    // A null top-level value is refused, and the message points to nullSafe() for writing nullable
    // values.
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }

  writer.beginObject()
  writer.name("productionFR")
  lowLevelBackendConfigImplAdapter.toJson(writer, value.productionFR)
  writer.name("productionFreeFR")
  lowLevelBackendConfigImplAdapter.toJson(writer, value.productionFreeFR)
  writer.name("productionRoamingFreeFR")
  lowLevelBackendConfigImplAdapter.toJson(writer, value.productionRoamingFreeFR)
  writer.endObject()
}

  public override fun toString(): String = buildString(
  capacity = 44
  ) {
  append("GeneratedJsonAdapter(").append("NamedDataRemoteConfigs").append(')')
}

  private val options: JsonReader.Options

  private val lowLevelBackendConfigImplAdapter: JsonAdapter<LowLevelBackendConfigImpl>
}
