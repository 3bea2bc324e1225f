package com.orange.care.notification.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.orange.care.notification.model.NotifFunctionalIcon
import java.lang.reflect.Type

class NotifFunctionalIconDeserializer : JsonDeserializer<NotifFunctionalIcon> {

    /**
     * Reads the element as a string; a non-primitive element makes asString throw instead of
     * returning null.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(je: JsonElement, type: Type, jdc: JsonDeserializationContext) : NotifFunctionalIcon? {
        return NotifFunctionalIcon.fromString(je.asString)
    }
}
