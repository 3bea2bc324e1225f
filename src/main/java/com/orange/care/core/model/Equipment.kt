/*
 * Maps equipment type strings to enum constants. fromString logs each input, then compares it
 * against every nameValue, ignoring case, and falls back to UNKNOWN.
 */
package com.orange.care.core.model

import app.common3.AppLogger

enum class Equipment constructor(val nameValue: String) {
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
    /**
     * UNKNOWN's nameValue is a single space, so fromString(" ") also returns UNKNOWN, through a
     * match.
     */
    UNKNOWN(" ");

    companion object {

        /**
         * Null, empty or unrecognised text yields UNKNOWN; matching ignores case, so "ElbeDex"
         * gives ELBEDEX.
         */
        fun fromString(text: String?): Equipment {
            // Logged at warning level for every lookup, including successful ones.
            AppLogger.warning("Equipment", "getEquipment: $text")
            text?.let {
                Equipment.values().forEach {
                    if (text.equals(it.nameValue, ignoreCase = true)) {
                        return it
                    }
                }
            }
            return Equipment.UNKNOWN
        }
    }


}
