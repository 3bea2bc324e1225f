/*
 * Lists the recommendation kinds Gson reads by exact name, and offers a case-insensitive lookup
 * that falls back to DEFAULT.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class RecommendationId(val nameValue: String) : Serializable {
    @SerializedName("DEFAULT")
    DEFAULT("DEFAULT"),

    @SerializedName("PUSH_HOME")
    PUSH_HOME("PUSH_HOME"),

    @SerializedName("PUSH_MEMBER")
    PUSH_MEMBER("PUSH_MEMBER"),

    @SerializedName("PUSH_ADVANTAGE")
    PUSH_ADVANTAGE("PUSH_ADVANTAGE");

    companion object {
        @JvmStatic
        fun fromString(text: String?): RecommendationId? {
            for (id in RecommendationId.values()) {
                // A null text never matches, so it reaches the fallback below.
                if (text != null && text.equals(id.nameValue, ignoreCase = true)) {
                    return id
                }
            }
            // For example, "push_home" returns PUSH_HOME above, while null or "other" lands here.
            return RecommendationId.DEFAULT
        }
    }
}
