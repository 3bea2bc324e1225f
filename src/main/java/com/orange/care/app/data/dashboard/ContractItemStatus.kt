/*
 * Gives each contract status a text label and parses labels back without regard to case.
 */
package com.orange.care.app.data.dashboard

import java.io.Serializable

enum class ContractItemStatus constructor(val label: String) : Serializable {
    ACTIF("ACTIF"),
    EN_CREATION("EN CREATION"),
    RESILIE("RESILIE"),
    CLOS("CLOS");

    companion object {
        @JvmStatic
        fun fromString(text: String?): ContractItemStatus? {
            for (status in values()) {
                if (text != null && text.equals(status.label, ignoreCase = true)) {
                    return status
                }
            }
            // Null text or any unmatched label gives null; EN_CREATION's label has a space, so
            // "en_creation" does not match.
            return null
        }
    }
}
