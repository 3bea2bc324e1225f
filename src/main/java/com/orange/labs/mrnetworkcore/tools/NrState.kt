/*
 * Maps integer NR state codes to enum constants and gives each constant a labelled text form.
 */
package com.orange.labs.mrnetworkcore.tools

enum class NrState(val value: Int) {
    NONE(-1), RESTRICTED(1), NOT_RESTRICTED(2), CONNECTED(3);

    companion object {

        /**
         * Linear search over the constants: null or an unknown code such as 0 gives null, and 3
         * gives CONNECTED.
         */
        fun fromValue(value: Int?): NrState? {
            for (networkClass in NrState.values()) {
                if (value != null && networkClass.value == value) {
                    return networkClass
                }
            }
            return null
        }
    }

    internal val textValue: String
        get() = when (this) {
            NONE -> "nrState=NONE"
            RESTRICTED -> "nrState=RESTRICTED"
            NOT_RESTRICTED -> "nrState=NOT_RESTRICTED"
            CONNECTED -> "nrState=CONNECTED"
        }
}
