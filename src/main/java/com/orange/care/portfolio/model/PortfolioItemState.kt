/*
 * Lists the states a portfolio item can be in, each read from JSON by Gson through a serialized
 * name equal to the constant's own name.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PortfolioItemState : Serializable{
    @SerializedName("DELEGATED")
    DELEGATED,
    @SerializedName("HELD")
    HELD,
    @SerializedName("LOGGED")
    LOGGED,
    @SerializedName("NORMAL")
    NORMAL,
    @SerializedName("SUGGESTED")
    SUGGESTED,
    @SerializedName("SUSPENDED_THEFT")
    SUSPENDED_THEFT,
    @SerializedName("SUSPENDED_LOSS")
    SUSPENDED_LOSS,
    @SerializedName("VIM_ELIGIBLE")
    VIM_ELIGIBLE
}
