/*
 * Describes the reply to adding a contract, with a next step, messages, contract identifiers, a
 * line number and nested contact details, each bound to its JSON key.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

/**
 * Extends AbstractError; nextStep alone has no default, so direct construction must supply it.
 */
data class PortfolioAddContractResponse(
        @SerializedName("nextStep")
        var nextStep: String?,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("subMessage")
        var subMessage: String? = null,
        @SerializedName("contractId")
        var contractId: String? = null,
        @SerializedName("contractRef")
        var contractRef: String? = null,
        @SerializedName("lineNumber")
        var lineNumber: String? = null,
        @SerializedName("contactInfos")
        var contactInfos: PortfolioContactInfos? = null
) : AbstractError()
