/*
 * Wraps a single status read from the JSON field "status", defaulting to disable; Action reuses
 * the nested enum directly.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActionStatus(
    @SerializedName("status")
    val status: StatusEnum = StatusEnum.disable
) : Serializable {
    @Suppress("EnumEntryName")
    enum class StatusEnum {
        enable,
        disable,
        inProgress,
        unavailable,
        STANDBY_WEAK,
        STANDBY_DEEP
    }
}
