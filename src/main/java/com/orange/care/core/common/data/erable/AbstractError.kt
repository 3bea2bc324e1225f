/*
 * Gson-serializable response base holding an optional error under the "error" key.
 */
package com.orange.care.core.common.data.erable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class AbstractError(@SerializedName("error") var error: Error? = null) : Serializable
