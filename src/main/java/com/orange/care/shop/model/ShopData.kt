package com.orange.care.shop.model

import com.orange.care.core.model.Survey
import java.io.Serializable

/**
 * Object to store the shop data
 */
data class ShopData(var onlineShop: OnlineShop? = null,
                    var footer : Footer? = null,
                    var survey: Survey? = null) : Serializable
