/*
 * Holds one usage entry whose six nullable fields are bound by Gson to the JSON keys in their
 * annotations, with every field defaulting to null.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContractUsage(
        @SerializedName("usageType") val usageType: String? = null,
        @SerializedName("usageTypeLabel") val usageTypeLabel: String? = null,
        @SerializedName("usageCode") val usageCode: String? = null,
        @SerializedName("usageLine") val usageLine: String? = null,
        @SerializedName("usageModel") val usageModel: String? = null,
        @SerializedName("usageBrand") val usageBrand: String? = null
) : Serializable {
    /**
     * Body properties, so the data-class equals, hashCode, toString and copy skip cid and
     * contractBrand.
     */
    var cid: String? = null
    var contractBrand: PortfolioItemBrand? = null
}
