package com.orange.care.dashboard.model

import java.io.Serializable

/**
 * Why a line is suspended, as the contracts service sends it.
 */
enum class DashboardSuspendedReason : Serializable {
    THEFT,
    LOSS,
    NONPAYMENT
}
