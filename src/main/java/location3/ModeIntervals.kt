/*
 * Maps each Mode to its default interval and fastest interval; HIGH gets the shorter values.
 */
package location3

import com.v3d.android.library.location.abstracts.Mode

val Mode.interval: Long
    get() = when(this) {
        Mode.HIGH -> 5_000
        Mode.LOW -> 15_000
    }

val Mode.fastestInterval: Long
    get() = when(this) {
        Mode.HIGH -> 1_000
        Mode.LOW -> 3_000
    }
