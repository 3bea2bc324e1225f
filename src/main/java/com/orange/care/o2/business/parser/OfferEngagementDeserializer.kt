/*
 * Gson adapter that builds an OfferEngagement from a JSON string value by passing the text to
 * OfferEngagement.fromString.
 */
package com.orange.care.o2.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.o2.model.o2.OfferEngagement
import java.lang.reflect.Type

class OfferEngagementDeserializer : JsonDeserializer<OfferEngagement> {

    override fun deserialize(je: JsonElement, type: Type, jdc: JsonDeserializationContext): OfferEngagement {
        // asString throws on a JSON object or null, so the field must arrive as a string.
        return OfferEngagement.fromString(je.asString)
    }
}
