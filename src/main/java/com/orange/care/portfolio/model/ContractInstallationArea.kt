/*
 * Serializable pair of geographical area and city, each defaulting to an empty string.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

data class ContractInstallationArea(
        var geographicalArea: String? = "",
        var city: String? = ""
) : Serializable
