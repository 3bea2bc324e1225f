package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * An action on the contract (termination, proxy, ...) listed under the offer; id tells which one.
 * isNeedSeparator is set by the list, not read from the response.
 */
data class ContractAction(
        @SerializedName("id") var id: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("link") var link: Link? = null,
        @SerializedName("target") var target: Link? = null
) : Serializable {
    @Transient
    var isNeedSeparator: Boolean = false
}
