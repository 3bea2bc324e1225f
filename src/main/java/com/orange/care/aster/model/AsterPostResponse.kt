package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

/**
 * Either list may be null when the body omits it; isPartial has no serialized name and starts
 * false.
 */
data class AsterPostResponse(@SerializedName("services") val services: List<AsterResponseService>? = null,
                             @SerializedName("ceiling") val ceiling: List<AsterResponseCeiling>? = null) : AbstractError() {

    //Ce flag nous permet d'indiquer si une partie de la demande est ok
    var isPartial: Boolean = false

}
