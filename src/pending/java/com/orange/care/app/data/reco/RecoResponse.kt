/*
 * Combines a contract id with relational and commercial RecoStructure blocks, and inherits
 * AbstractError's members. Gson reads contractId under its own field name.
 */
package com.orange.care.app.data.reco

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import java.io.Serializable

data class RecoResponse (
        var contractId : String? = null,
        @SerializedName("relational")
        var relational : RecoStructure? = null,
        @SerializedName("commercial")
        var commercial: RecoStructure? = null
) : AbstractError(), Serializable {
}
