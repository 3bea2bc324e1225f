/*
 * Holds a help response read with Gson and extends AbstractError. It carries a response type, a
 * list of HelpmeRubric entries, and identifiers such as idParcours and contextId.
 */
package com.orange.care.helpme.model.response

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

class HelpmeSearchData : AbstractError() {

    @SerializedName("title")
    var title: String? = null

    var introduction: String? = null

    @SerializedName("type")
    var type: HelpmeResponseType? = null

    @SerializedName("rubrics")
    var rubrics: MutableList<HelpmeRubric>? = null

    @SerializedName("contextId")
    var contextId: String? = null

    @SerializedName("selectedContract")
    var selectedContract: String? = null

    @SerializedName("idParcours")
    var idParcours :String? = null

    @SerializedName("knowledge_name")
    var knowledgeName : String? = null

    @SerializedName("text")
    var text: String? = null

    /**
     * Equality compares only type, rubrics and idParcours, so responses that differ in title, text
     * or contextId still match. Rubric lists compare element by element through
     * HelpmeRubric.equals, and hashCode folds the same three fields with factor 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpmeSearchData) return false
        if (type != other.type) return false
        if (rubrics != other.rubrics) return false
        if (idParcours != other.idParcours) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (rubrics?.hashCode() ?: 0)
        result = 31 * result + (idParcours?.hashCode() ?: 0)
        return result
    }
}
