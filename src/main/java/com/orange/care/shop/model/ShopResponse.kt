/*
 * Gson-mapped shop response reading JSON keys "tile" and "header"; it extends TargetElement and is
 * cacheable.
 */
package com.orange.care.shop.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.cache.model.Cacheable
import com.orange.care.summary.model.Header
import com.orange.care.summary.model.TargetElement
import com.orange.care.summary.model.Tile

data class ShopResponse(@SerializedName("tile")
                          var tile: Tile? = null,
                          @SerializedName("header")
                          var header: Header? = null) : TargetElement(), Cacheable {
    /**
     * Returns true unconditionally, so even an instance with null tile and header passes.
     */
    override fun isValidForCache(): Boolean {
        return true
    }
}
