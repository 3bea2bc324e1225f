/*
 * Wraps an optional installation status, limited to three fixed enum constants.
 */
package com.orange.care.equipment.model

import java.io.Serializable

/**
 * status is null when no value is given.
 */
data class Installation(
		val status: InstallationStatusEnum? = null
) : Serializable {

	enum class InstallationStatusEnum {
		ATTENTE_AVANT_BRANCHEMENT,
		ATTENTE_BRANCHEMENT_ELBEDEX,
		BRANCHEMENT_OK
	}
}
