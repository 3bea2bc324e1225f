/*
 * Forms the JSON body sent to add a contract.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName

/**
 * contractCredential has no default, so every caller must pass it, even as null.
 */
data class PortfolioAddContractRequestBody (
        @SerializedName("contractId")
        var contractId: String? = null,
        @SerializedName("contractRef")
        var contractRef: String? = null,
        @SerializedName("contractCredential")
        var contractCredential: String?
)
