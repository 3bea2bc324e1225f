package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * État des contrats.
 */
enum class PortfolioItemState : Serializable {
    /** Délégué */
    @SerializedName("DELEGATED")
    DELEGATED,

    /** On hold */
    @SerializedName("HELD")
    HELD,

    /** Journalisé */
    @SerializedName("LOGGED")
    LOGGED,

    /** Normal */
    @SerializedName("NORMAL")
    NORMAL,

    /** PROPOSED */
    @SerializedName("SUGGESTED")
    SUGGESTED,

    /** Suspendu vol de ligne */
    @SerializedName("SUSPENDED_THEFT")
    SUSPENDED_THEFT,

    /** Suspendu perte de ligne */
    @SerializedName("SUSPENDED_LOSS")
    SUSPENDED_LOSS,

    /** VIM eligible */
    @SerializedName("VIM_ELIGIBLE")
    VIM_ELIGIBLE
}
