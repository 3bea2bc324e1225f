/*
 * Gson deserializer that picks the concrete HelpmeItem subclass from the JSON shape, then hands
 * the element back to the context to fill that subclass's fields. Objects with a "code" key become
 * HelpmeQuestionItem and all others become HelpmeAnswerItem. Each element is logged before it is
 * parsed.
 */
package com.orange.care.helpme.business.parser

import app.common3.AppLogger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.orange.care.helpme.model.response.HelpmeAnswerItem
import com.orange.care.helpme.model.response.HelpmeItem
import com.orange.care.helpme.model.response.HelpmeQuestionItem
import java.lang.reflect.Type

class HelpmeItemDeserializer : JsonDeserializer<HelpmeItem> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HelpmeItem {
        AppLogger.warning(TAG, "jsonElement: $json")
        // asJsonObject throws if the element is not an object, such as an array. has() only checks
        // that the key is present, so "code": null still yields a question item.
        return if (json.asJsonObject.has("code")) {
            context.deserialize(json, HelpmeQuestionItem::class.java)
        } else {
            context.deserialize(json, HelpmeAnswerItem::class.java)
        }
    }

    companion object {
        private const val TAG = "HelpmeItemDeserializer"
    }
}
