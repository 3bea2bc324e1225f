/*
 * Holds a discount's code, name and type; with no annotations, Gson matches JSON keys to the
 * property names.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class ProposalDiscount(
        var code: String? = null,
        var name: String? = null,
        var type: String? = null
) : Serializable
