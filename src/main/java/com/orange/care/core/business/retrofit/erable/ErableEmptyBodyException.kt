/*
 * Exception holding an optional erable Error privately, with no message set.
 */
package com.orange.care.core.business.retrofit.erable

import com.orange.care.core.model.erable.Error

class ErableEmptyBodyException(private val error: Error? = null) : Exception()
