/*
 * Lists NR status codes with the same values as NrState, each with a text label starting with
 * nrStatus=.
 */
package com.orange.labs.mrnetworkcore.tools

enum class NrStatus(val value: Int) {
    NONE(-1), RESTRICTED(1), NOT_RESTRICTED(2), CONNECTED(3);

    companion object

    internal val textValue: String
        get() = when (this) {
            NONE -> "nrStatus=NONE"
            RESTRICTED -> "nrStatus=RESTRICTED"
            NOT_RESTRICTED -> "nrStatus=NOT_RESTRICTED"
            CONNECTED -> "nrStatus=CONNECTED"
        }
}
