/*
 * Marks a destination as international or roaming; Gson matches JSON strings to these exact
 * lowercase names.
 */
package com.orange.care.o2.model.o2.globetrotter

enum class O2DestType {
    international,
    roaming
}
