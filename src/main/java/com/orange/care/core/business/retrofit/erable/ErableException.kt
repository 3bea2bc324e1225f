/*
 * Data exception pairing an optional Error with user message and sub-message, all null by default.
 */
package com.orange.care.core.business.retrofit.erable

import com.orange.care.core.model.erable.Error

data class ErableException @JvmOverloads constructor(val error: Error? = null, val userMessage: String? = null, val userSubMessage: String? = null) : Exception()
