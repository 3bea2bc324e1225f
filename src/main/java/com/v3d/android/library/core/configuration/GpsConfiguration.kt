/*
 * Holds GPS settings as a serializable value; equality, hashing and text all cover the same six
 * constructor fields, and isEnabled is derived from status. By default status is 2, the numeric
 * fields are -1 and activity is off.
 */
package com.v3d.android.library.core.configuration

import java.io.Serializable

class GpsConfiguration(
    val status: Int = 2,
    val searchTime: Long = -1L,
    val accuracy: Int = -1,
    val mode: Int = -1,
    val locationTrigger: Int = -1,
    @get:JvmName("isActivityEnabled")
    val activityEnabled: Boolean = false
) : Serializable {

    /**
     * True only when status is exactly 1, so the default status of 2 reads as disabled.
     */
    val isEnabled: Boolean
        get() = status == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // GpsConfiguration.
        if (javaClass != other?.javaClass) return false

        other as GpsConfiguration

        if (status != other.status) return false
        if (searchTime != other.searchTime) return false
        if (accuracy != other.accuracy) return false
        if (mode != other.mode) return false
        if (locationTrigger != other.locationTrigger) return false
        return activityEnabled == other.activityEnabled
    }

    override fun hashCode(): Int {
        var result = status
        // searchTime is a Long, so its hashCode folds the 64 bits into an Int before it is mixed
        // in.
        result = 31 * result + searchTime.hashCode()
        result = 31 * result + accuracy
        result = 31 * result + mode
        result = 31 * result + locationTrigger
        result = 31 * result + activityEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "GpsConfiguration(status=$status, searchTime=$searchTime, accuracy=$accuracy, mode=$mode, locationTrigger=$locationTrigger, activityEnabled=$activityEnabled)"
    }

    companion object
}
