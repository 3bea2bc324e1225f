/*
 * Serializable delivery record: an optional status from four fixed values, plus an optional
 * deadline string.
 */
package com.orange.care.equipment.model

import java.io.Serializable

data class Delivery(
    val status: DeliveryStatusEnum? = null,
    val deadLine: String? = null,
) : Serializable {
    enum class DeliveryStatusEnum {
        EXPEDIE,
        DISPONIBLE_POINT_RELAIS,
        LIVRE,
        RETOURNE_A_EXPEDITEUR,
    }
}
