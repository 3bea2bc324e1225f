package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import java.io.Serializable

/**
 * Suppression d'un contrat
 */
data class PortfolioDeleteResponse(
        @SerializedName("message") var message: String,
        @SerializedName("subMessage") var subMessage: String
): AbstractError(), Serializable
