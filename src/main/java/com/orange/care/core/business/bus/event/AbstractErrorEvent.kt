package com.orange.care.core.business.bus.event

import app.common3.CommonUtils
import com.orange.care.core.model.erable.Error
import java.io.Serializable

/**
 * Abstract error event used by bus to distribute erable information to subscribers
 */

open class AbstractErrorEvent : Serializable {

    val error: Error?

    @JvmOverloads
    constructor(perror: Error? = null) {
        // A null argument is replaced by a built error, so subscribers always receive an error
        // object.
        this.error = perror ?: CommonUtils.buildError(null, null)
    }

}
