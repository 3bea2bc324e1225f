/*
 * Top-level help search response, extending AbstractError, holding the response type, rubrics of
 * items and context fields that Gson reads from JSON.
 */
package com.orange.care.app.data.helpme.response

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import java.io.Serializable

class HelpmeSearchData : AbstractError(), Serializable {
    @SerializedName("title") var title: String? = null
    @SerializedName("text") var text: String? = null
    @SerializedName("contextId") var contextId: String? = null
    @SerializedName("selectedContract") var selectedContract: String? = null
    @SerializedName("type") var type: HelpmeResponseType? = null
    @SerializedName("rubrics") var rubrics: List<HelpmeRubric>? = null
    @SerializedName("knowledge_name") var knowledgeName: String? = null
    @SerializedName("idParcours") var idParcours: String? = null

    /**
     * Only type, rubrics and idParcours count; title, text, contextId, selectedContract,
     * knowledgeName and any AbstractError state are ignored, so two responses with different text
     * but the same rubrics are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpmeSearchData) return false
        val that = other as HelpmeSearchData?

        if (type != that!!.type) return false
        if (rubrics != that.rubrics) return false
        return idParcours == that.idParcours
    }

    /**
     * Combines the same three fields with 31 as multiplier, null as 0, matching equals.
     */
    override fun hashCode(): Int {
        var result = if (type != null) type!!.hashCode() else 0
        result = 31 * result + if (rubrics != null) rubrics!!.hashCode() else 0
        result = 31 * result + if (idParcours != null) idParcours!!.hashCode() else 0
        return result
    }
}
