package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName

/**
 * Brands of the contracts shown on the dashboard: only Orange, only Sosh, or both.
 */
enum class DashboardUniverse {
    @SerializedName(value = "orange", alternate = ["ORANGE"])
    ORANGE,

    @SerializedName(value = "sosh", alternate = ["SOSH"])
    SOSH,

    @SerializedName(value = "mixed", alternate = ["MIXED"])
    MIXED
}
