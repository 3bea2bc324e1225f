/*
 * Implements the error interface; each field can be omitted thanks to defaults.
 */
package com.orange.authentication.lowLevelApi.api

data class LowLevelErrorData(
    override val code: Int = 0,
    override val message: String = "",
    override val location: String = ""
) : LowLevelMobileConnectErrorData
