/*
 * Wraps the store list read from the JSON key "shops"; isValidForCache always answers true.
 */
package com.orange.care.rdv.model.store

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StoreList( stores: ArrayList<Store> ) : Serializable
{
    @SerializedName("shops")
    var stores : ArrayList<Store>? = stores

    fun isValidForCache(): Boolean {
        return true
    }

}
