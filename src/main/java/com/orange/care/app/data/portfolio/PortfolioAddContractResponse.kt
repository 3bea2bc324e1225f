package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import java.io.Serializable

/**
 * Réponse de l'ajout d'un contrat : indique la prochaine étape du parcours,
 * avec éventuellement un libellé et les informations de contact associées.
 */
data class PortfolioAddContractResponse(
        @SerializedName("nextStep") var nextStep: String,
        @SerializedName("message") var message: String? = null,
        @SerializedName("subMessage") var subMessage: String? = null,
        @SerializedName("contractId") var contractId: String? = null,
        @SerializedName("contractRef") var contractRef: String? = null,
        @SerializedName("lineNumber") var lineNumber: String? = null,
        @SerializedName("contactInfos") var contactInfos: PortfolioContactInfos? = null
) : AbstractError(), Serializable
