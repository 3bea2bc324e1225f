/*
 * Pairs a confirmation method name with an optional MSISDN to display.
 */
package com.orange.authentication.lowLevelApi.api

data class LowLevelConfirmationAuthenticationMethodData(val method: String, val displayMsisdn: String?)
