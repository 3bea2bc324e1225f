/*
 * Turns a status string into an OfferEngagement constant by case-insensitive match against each
 * status, falling back to NEVER_ENGAGED.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * Enumeration for offer engagement state.
 */
enum class OfferEngagement(val status: String) : Serializable {
    ENGAGED("engaged"),
    NOT_ENGAGED("not_engaged"),
    NEVER_ENGAGED("never_engaged");

    companion object {
        @JvmStatic
        fun fromString(text: String?): OfferEngagement {
            // A null input skips the loop and also yields NEVER_ENGAGED, as does an unknown string
            // such as "pending".
            text?.let {
                for (value in OfferEngagement.values()) {
                    if (text.equals(value.status, true)) {
                        return value
                    }
                }
            }
            return NEVER_ENGAGED
        }
    }
}
