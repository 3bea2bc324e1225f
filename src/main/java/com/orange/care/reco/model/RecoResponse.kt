/*
 * Groups relational and commercial recommendation structures with a contract id, inheriting error
 * fields from AbstractError.
 */
package com.orange.care.reco.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class RecoResponse(
        var contractId: String? = null,
        @SerializedName("relational") var relational : RecoStructure? = null,
        @SerializedName("commercial") var commercial : RecoStructure? = null
): AbstractError()
