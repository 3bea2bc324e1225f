/*
 * Gson deserializer that reads the JSON element as a string and returns the result of
 * DashboardPushType.fromString, which is allowed to be null.
 */
package com.orange.care.core.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.dashboard.model.DashboardPushType
import java.lang.reflect.Type

class DashboardPushTypeDeserializer : JsonDeserializer<DashboardPushType> {
    override fun deserialize(je: JsonElement, type: Type, jdc: JsonDeserializationContext): DashboardPushType? {
        return DashboardPushType.fromString(je.asString)
    }
}
