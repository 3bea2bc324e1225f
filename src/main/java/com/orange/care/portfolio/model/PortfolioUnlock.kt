/*
 * Holds a cid and a code as mutable, nullable Gson fields.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both default to null, so an empty instance can be built and filled in later.
 */
data class PortfolioUnlock(@SerializedName("cid") var cid: String? = null,
                           @SerializedName("code") var code: String? = null) : Serializable
