/*
 * Serializable holder for a push link's optional id, mapped by Gson.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PushLink(@SerializedName("id") val id: String? = null) : Serializable {

}
