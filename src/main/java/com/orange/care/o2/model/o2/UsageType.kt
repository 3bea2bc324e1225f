package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Usage type of a catalog entry; its code tells the kind of line (e.g. P00000000007 phone).
 */
data class UsageType(@SerializedName("code") var code: String? = null) : Serializable
