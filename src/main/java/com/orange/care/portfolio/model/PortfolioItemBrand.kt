/*
 * Names the brand a portfolio item belongs to, read by Gson through serialized names or from any
 * string through fromString.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PortfolioItemBrand(val brandName: String) : Serializable {
    @SerializedName("Orange")
    ORANGE("Orange"),
    @SerializedName("Sosh")
    SOSH("Sosh"),
    UNDEFINED("");

    companion object {
        @JvmStatic
        fun fromString(name: String?): PortfolioItemBrand {
            if (name == null) return UNDEFINED
            for (value in values()) {
                // Case is ignored, so "sosh" and "SOSH" both give SOSH.
                if (name.equals(value.brandName, ignoreCase = true)) {
                    return value
                }
            }
            return UNDEFINED
        }
    }
}
