package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class RecommendationId(val nameValue: String) : Serializable {
    /**
     * The SerializedName values let Gson map JSON strings to these constants by exact text.
     */
    @SerializedName("DEFAULT")
    DEFAULT("DEFAULT"),
    @SerializedName("PUSH_HOME")
    PUSH_HOME("PUSH_HOME"),
    @SerializedName("PUSH_MEMBER")
    PUSH_MEMBER("PUSH_MEMBER"),
    @SerializedName("PUSH_ADVANTAGE")
    PUSH_ADVANTAGE("PUSH_ADVANTAGE");

    companion object {
        /**
         * This method turns a String object into a RecommendationId object.
         *
         * @param text the String to be converted to a RecommendationId
         * @return The matching RecommendationId object, or DEFAULT if none matches
         */
        @JvmStatic
        fun fromString(text: String?): RecommendationId? {
            // Null or unmatched text both fall through to DEFAULT, so this never returns null
            // despite its nullable return type.
            if (text != null) {
                // forEach returns from fromString on the first case-insensitive match, for example
                // "push_home" gives PUSH_HOME.
                RecommendationId.values()
                        .filter { text.equals(it.nameValue, ignoreCase = true) }
                        .forEach { return it }
            }
            return DEFAULT
        }
    }
}
