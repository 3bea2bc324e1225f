/*
 * Serializable base for error events; a missing error is replaced by ErrorHelper.createError(null,
 * null).
 */
package com.orange.care.app.event

import lib.shared.core.common.util.ErrorHelper

import java.io.Serializable

import com.orange.care.core.common.data.erable.Error

open class AbstractErrorEvent @JvmOverloads constructor(perror: Error? = null) : Serializable {
    var error: Error? = perror ?: ErrorHelper.createError(null, null)
}
