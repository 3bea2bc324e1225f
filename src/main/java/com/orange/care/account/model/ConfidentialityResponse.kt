/*
 * Holds the top-level confidentiality payload: contract information, a footer, flat lists of
 * permissions and media, and the sections. Each part is nullable and stays null when its JSON key
 * is absent.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfidentialityResponse(
		@SerializedName("contractsInformation")
		val contractsInformation: ConfidentialityContractsInformation? = null,
		@SerializedName("footer")
		val footer: ConfidentialityFooter? = null,
		@SerializedName("permissions")
		val permissions: ArrayList<ConfidentialityPermission>? = null,
		@SerializedName("media")
		val media: ArrayList<ConfidentialityMedia>? = null,
		@SerializedName("sections")
		val sections: ArrayList<ConfidentialitySection>? = null
) : Serializable
