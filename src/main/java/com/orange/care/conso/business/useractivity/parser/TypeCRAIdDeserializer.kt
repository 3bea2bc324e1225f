package com.orange.care.conso.business.useractivity.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.conso.model.useractivity.TypeCRAId
import java.lang.reflect.Type

/** Maps the activity type label of the payload to its [TypeCRAId]; an unknown label gives null. */
class TypeCRAIdDeserializer : JsonDeserializer<TypeCRAId?> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): TypeCRAId? =
        TypeCRAId.fromString(json.asString)
}
