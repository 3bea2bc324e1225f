/*
 * Holds a Gson-mapped contact check with an enabled flag that defaults to false, a tracker string
 * and two codes, all nullable.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckInformationsContact
    (
  @SerializedName("enabled")
  val enabled: Boolean? = false,

  @SerializedName("advTracker")
  val advTracker: String? = null,

  @SerializedName("code")
  val code: String? = null,

  @SerializedName("secondaryCode")
  val secondaryCode: String? = null

) : Serializable
