package com.orange.care.conso.business.useractivity.parser

import app.common3.CommonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date

/** Reads the ISO-8601 dates of the user activity payloads. */
class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Date =
        CommonUtils.parseIso8601Date(json.asString)
}
