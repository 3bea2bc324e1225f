/*
 * Maps equipment type strings to enum constants by comparing each constant's nameValue, ignoring
 * case, and falls back to UNKNOWN.
 */
package com.orange.care.app.data.common

enum class Equipment(val nameValue: String) {
    AIRBOX("airbox"),
    FLYBOX("flybox"),
    HOMELIVE("homelive"),
    HOMEPHONE("homephone"),
    ELBEDEX("elbedex"),
    SIM("sim"),
    SMARTPHONE("smartphone"),
    TABLET("tablet"),
    TV("tv"),
    VOIP("voip"),
    UNKNOWN(" ");

    companion object {
        /**
         * Null or unmatched text, e.g. "box", yields UNKNOWN, while "TV" yields TV because case is
         * ignored.
         */
        fun fromString(text: String?): Equipment {
            if (text != null) {
                for (equipment in Equipment.values()) {
                    if (text.equals(equipment.nameValue, true)) {
                        return equipment
                    }
                }
            }
            return UNKNOWN
        }
    }
}
