/*
 * Lists the four appointment natures and maps free text onto one of them.
 */
package com.orange.care.rdv.model.appointment

enum class AppointmentNatureType {
    STORE,
    PHONE_TEAM,
    PHONE_SELLER,
    CALLBACK;

    companion object {
        // Case-insensitive lookup; falls back to PHONE_TEAM when nothing matches
        @JvmStatic
        fun fromString(text: String?): AppointmentNatureType {
            var natureType = PHONE_TEAM
            if (text != null) {
                // The loop never exits early, but enum names are distinct, so at most one matches:
                // "store" gives STORE and "shop" keeps PHONE_TEAM.
                for (position in values()) {
                    if (text.equals(position.name, ignoreCase = true)) {
                        natureType = position
                    }
                }
            }
            return natureType
        }
    }
}
