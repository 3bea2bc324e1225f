/*
 * Gson deserializer that reads the JSON element as a string and returns whatever
 * ContractItemStatus.fromString gives for it, which may be null.
 */
package com.orange.care.core.business.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.orange.care.portfolio.model.ContractItemStatus
import java.lang.reflect.Type

class ContractItemStatusDeserializer : JsonDeserializer<ContractItemStatus> {
    override fun deserialize(je: JsonElement, type: Type, jdc: JsonDeserializationContext): ContractItemStatus? {
        return ContractItemStatus.fromString(je.asString)
    }
}
