/*
 * Wraps one optional Error read from the JSON key "error".
 */
package com.orange.care.core.model.erable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class AbstractError(
        @SerializedName("error")
        var error: Error? = null ) : Serializable
