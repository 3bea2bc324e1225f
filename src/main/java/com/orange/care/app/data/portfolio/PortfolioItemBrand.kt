/*
 * Lists the contract brands. Gson maps the JSON values "Orange" and "Sosh" to their constants, and
 * fromString matches free text against the brands and falls back to UNDEFINED.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Marque des contrats.
 */
enum class PortfolioItemBrand(val brandName: String) : Serializable {
    @SerializedName("Orange")
    ORANGE("Orange"),

    @SerializedName("Sosh")
    SOSH("Sosh"),

    UNDEFINED("");

    companion object {
        /**
         * Retourne la marque correspondant à la string
         */
        @JvmStatic
        fun fromString(name: String?): PortfolioItemBrand {
            if (name == null) {
                return UNDEFINED
            }
            // Returns the first constant whose brandName equals name ignoring case, so "SOSH"
            // gives SOSH. Any other text gives UNDEFINED.
            return values().firstOrNull { value ->
                name.equals(value.brandName, ignoreCase = true)
            } ?: UNDEFINED // Par défaut
        }
    }

}
