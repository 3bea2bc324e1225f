/*
 * Enumerates three destination service kinds.
 */
package com.orange.care.o2.model.o2.globetrotter

enum class O2DestinationType {
    /**
     * Renaming a constant changes its name() and valueOf() text.
     */
    fullRLH,
    RLH,
    noService
}
