/*
 * Exception holding an optional Error, user message and sub-message, all defaulting to null.
 */
package com.orange.care.core.retrofit.erable

import com.orange.care.core.common.data.erable.Error

class ErableException @JvmOverloads constructor(
        val error: Error? = null,
        val userMessage: String? = null,
        val userSubMessage: String? = null
) : Exception()
