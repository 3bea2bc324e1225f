/*
 * Pairs a month label with its total consumption value, both nullable.
 */
package com.orange.care.mlb.model

import java.io.Serializable

data class PowerusageConsumptionTotalHistory(
        val month: String? = null,
        val value: Long? = null
) : Serializable
