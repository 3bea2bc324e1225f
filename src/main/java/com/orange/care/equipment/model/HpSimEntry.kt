/*
 * Pairs an optional entry status with an optional link, read by Gson from "status" and "link".
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class HpSimEntry(@SerializedName("status") val status: EntryStatus?,
                      @SerializedName("link") val link: Link?) : Serializable
