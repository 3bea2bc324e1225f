/*
 * Holds the enabled and disabled JSON arrays that Gson fills from those keys.
 */
package app.consent2

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class QueryStringItemsList(
    @field:SerializedName("enabled") private val enabledList: JsonArray,

    @field:SerializedName("disabled") private val disabledList: JsonArray
)
