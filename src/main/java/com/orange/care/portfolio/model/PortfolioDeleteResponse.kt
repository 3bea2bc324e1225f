/*
 * Carries the message and subMessage of a delete reply, typed as an AbstractError subclass.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class PortfolioDeleteResponse(
        @SerializedName("message") var message: String?, @SerializedName("subMessage") var subMessage: String?
) : AbstractError()
