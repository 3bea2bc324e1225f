package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Tells whether the user also has professional contracts or contracts he administers, each of
 * which gets its own notice.
 */
data class ConfidentialityContractsInformation(
    @SerializedName("availableProContract") val availableProContract: Boolean? = null,
    @SerializedName("availableAdministratorContract") val availableAdministratorContract: Boolean? = null
) : Serializable
