/*
 * Flattens a sectioned applications payload into one list: for each top-level item, a Section is
 * added when its type is "section", then the item's children are decoded as Application objects,
 * and the result is wrapped in an ApplicationResponse.
 */
package com.orange.care.applications.business

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.applications.model.ApplicationItem
import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.applications.model.Section
import java.lang.reflect.Type

//Deserializer to unwrap the sections format of applications response
class ApplicationDeserializer : JsonDeserializer<ApplicationResponse> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ApplicationResponse {
        val flatItems = mutableListOf<ApplicationItem>()
        val items = json.asJsonObject.get("items").asJsonArray
        for (i in items) {
            if (i.asJsonObject.get("type").asString == "section") {
                flatItems.add(context.deserialize(i, Section::class.java))
            }
            // Runs for every item, not only sections, so each item needs a children array; the
            // order comes out as, e.g., [section A, app1, app2, section B, app3].
            flatItems.addAll(context.deserialize(i.asJsonObject.getAsJsonArray("children"), ApplicationListTypeToken().type))
        }
        return ApplicationResponse(flatItems)
    }

}
