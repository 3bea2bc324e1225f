package com.orange.authentication.lowLevelApi.impl.remoteconfig

import com.orange.authentication.lowLevelApi.impl.LowLevelBackendConfigImpl
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import ep.h_2
import moshi.adapters.b_2

/**
 * Reads and writes NamedDataRemoteConfigs, with one shared adapter for all three backend
 * configurations.
 */
internal class NamedDataRemoteConfigsJsonAdapter : JsonAdapter<NamedDataRemoteConfigs> {
  constructor(
    moshi: Moshi,
) {
    // Position in this list gives the index that selectName returns: 0, 1 and 2 in fromJson.
    this.options = JsonReader.Options.of("productionFR",
      "productionFreeFR", "productionRoamingFreeFR")
  this.lowLevelBackendConfigImplAdapter = moshi.adapter(LowLevelBackendConfigImpl::class.java,
      emptySet(), "productionFR")
  }

  override fun fromJson(reader: JsonReader): NamedDataRemoteConfigs {
    var productionFR: LowLevelBackendConfigImpl? = null
    var productionFreeFR: LowLevelBackendConfigImpl? = null
    var productionRoamingFreeFR: LowLevelBackendConfigImpl? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // When a name repeats, the last value wins, because each branch overwrites its variable.
      when (reader.selectName(this.options)) {
        0 ->
        {
          productionFR = lowLevelBackendConfigImplAdapter.fromJson(reader) ?: throw b_2.w("productionFR", "productionFR", reader)
        }
        1 ->
        {
          productionFreeFR = lowLevelBackendConfigImplAdapter.fromJson(reader) ?: throw b_2.w("productionFreeFR", "productionFreeFR", reader)
        }
        // An explicit null fails here; absence fails only after endObject, once the whole object
        // is read.
        2 ->
        {
          productionRoamingFreeFR = lowLevelBackendConfigImplAdapter.fromJson(reader) ?: throw b_2.w("productionRoamingFreeFR", "productionRoamingFreeFR", reader)
        }
        -1 ->
        {
          // Unknown names are skipped with their values, so newer fields do not break older
          // readers.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return NamedDataRemoteConfigs(
      productionFR = productionFR ?: throw b_2.o("productionFR", "productionFR", reader),
      productionFreeFR = productionFreeFR ?: throw b_2.o("productionFreeFR",
          "productionFreeFR", reader),
      productionRoamingFreeFR = productionRoamingFreeFR ?: throw b_2.o("productionRoamingFreeFR", "productionRoamingFreeFR", reader)
)
  }

  override fun toJson(writer: h_2, value: NamedDataRemoteConfigs?): Unit {
  // A null value cannot be written; wrap with nullSafe for nullable values.
  if (value == null) {
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }

  // Fields are written in a fixed order matching the options list.
  writer.i()
  writer.D("productionFR")
  lowLevelBackendConfigImplAdapter.toJson(writer, value.productionFR)
  writer.D("productionFreeFR")
  lowLevelBackendConfigImplAdapter.toJson(writer, value.productionFreeFR)
  writer.D("productionRoamingFreeFR")
  lowLevelBackendConfigImplAdapter.toJson(writer, value.productionRoamingFreeFR)
  writer.B()
}

  public override fun toString(): String = buildString(
  capacity = 44
  ) {
  append("GeneratedJsonAdapter(").append("NamedDataRemoteConfigs").append(')')
}

  private val options: JsonReader.Options

  private val lowLevelBackendConfigImplAdapter: JsonAdapter<LowLevelBackendConfigImpl>
}
