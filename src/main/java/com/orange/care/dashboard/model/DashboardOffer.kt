package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Model for offers object
 *
 */

data class DashboardOffer(@SerializedName("type")
                          val type: String,
                          @SerializedName("name")
                          val name: String,
                          @SerializedName("holderName")
                          val holderName: String? = null,
                          @SerializedName("city")
                          val city: String? = null,
                          @SerializedName("link")
                          val link: Link? = null): Serializable{

}
