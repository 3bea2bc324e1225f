/*
 * Enum of contract item statuses, each carrying a display label that fromString matches back to
 * its constant.
 */
package com.orange.care.portfolio.model

import java.io.Serializable

enum class ContractItemStatus constructor(private val label: String) : Serializable {
    ACTIF("ACTIF"),
    EN_CREATION("EN CREATION"),
    RESILIE("RESILIE"),
    CLOS("CLOS");

    fun getLabel() = label

    companion object {
        @JvmStatic
        fun fromString(text: String?): ContractItemStatus? {
            values().forEach {
                // The match ignores case, and a null or unmatched text returns null.
                if (text.equals(it.getLabel(), ignoreCase = true)) {
                    return it
                }
            }
            return null
        }
    }

}
