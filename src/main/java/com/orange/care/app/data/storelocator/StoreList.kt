/*
 * Wraps the store list read from the "shops" JSON key so it can be cached; isValidForCache returns
 * true for every instance.
 */
package com.orange.care.app.data.storelocator

import com.google.gson.annotations.SerializedName
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

class StoreList(stores: ArrayList<Store>) : Serializable, Cacheable {

    @SerializedName("shops")
    var stores: ArrayList<Store>

    init {
        this.stores = stores
    }

    override fun isValidForCache(): Boolean {
        return true
    }
}
