/*
 * Gson deserializer that turns a JSON string value into a DashboardSharedServiceType through its
 * fromString lookup, returning null when that lookup yields null.
 */
package com.orange.care.core.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.dashboard.model.DashboardSharedServiceType
import java.lang.reflect.Type

class DashboardSharedServiceTypeDeserializer : JsonDeserializer<DashboardSharedServiceType> {
    override fun deserialize(je: JsonElement, type: Type, jdc: JsonDeserializationContext): DashboardSharedServiceType? {
        return DashboardSharedServiceType.fromString(je.asString)
    }
}
