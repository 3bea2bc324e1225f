package com.v3d.android.library.location.abstracts

/**
 * Location request mode: HIGH asks for frequent, precise fixes, LOW for fewer ones that spare the
 * battery.
 */
enum class Mode {
    HIGH,
    LOW
}
