/*
 * Gson request body carrying a contract id, reference and credential under matching JSON keys;
 * only the credential is non-null and must be given at construction.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName

data class PortfolioAddContractRequestBody(
    @SerializedName("contractId")
    var contractId: String? = null,

    @SerializedName("contractRef")
    var contractRef: String? = null,

    @SerializedName("contractCredential")
    var contractCredential: String

) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            // All three fields must match, with nulls matching nulls.
            other is PortfolioAddContractRequestBody &&
                    contractId == other.contractId &&
                    contractRef == other.contractRef &&
                    contractCredential == other.contractCredential
        }
    }

    override fun hashCode(): Int {
        var result = contractId?.hashCode() ?: 0
        result = 31 * result + (contractRef?.hashCode() ?: 0)
        // The credential cannot be null, so it is hashed directly without the 0 fallback.
        result = 31 * result + contractCredential.hashCode()
        return result
    }
}
