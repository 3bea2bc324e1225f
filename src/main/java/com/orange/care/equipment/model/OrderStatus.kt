/*
 * Groups an order's optional delivery, installation and offer name, each null by default.
 */
package com.orange.care.equipment.model

import java.io.Serializable

data class OrderStatus(val delivery: Delivery? = null,
                       val installation: Installation? = null,
                       val offerName: String? = null): Serializable
