/*
 * Shop response carrying a summary Tile and Header, read by Gson and typed as a TargetElement
 * subclass that the cache layer can store.
 */
package com.orange.care.app.data.shop

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.summary.Header
import com.orange.care.app.data.summary.TargetElement
import com.orange.care.app.data.summary.Tile
import java.io.Serializable

data class ShopResponse(
        @SerializedName("tile")
        var tile: Tile? = null,

        @SerializedName("header")
        var header: Header? = null
) : TargetElement(), Cacheable, Serializable {

    /**
     * Every instance reports itself valid for caching, even when tile and header are both null.
     */
    override fun isValidForCache() = true
}
