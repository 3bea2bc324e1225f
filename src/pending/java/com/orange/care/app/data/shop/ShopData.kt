/*
 * Groups the online shop, footer and survey sections; any of them may be null.
 */
package com.orange.care.app.data.shop

import com.orange.care.app.data.common.Survey
import java.io.Serializable

data class ShopData(
    var onlineShop: OnlineShop? = null,
    var footer: Footer? = null,
    var survey: Survey? = null
) : Serializable
