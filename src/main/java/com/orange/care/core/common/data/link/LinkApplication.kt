/*
 * Lists the application identifiers a link criterion may require; Gson maps each serialized name
 * to its constant.
 */
package com.orange.care.core.common.data.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class LinkApplication(val appName: String) : Serializable {
    @SerializedName("omoi")
    OMOI("omoi"),
    @SerializedName("mySosh")
    MY_SOSH("mySosh"),
    @SerializedName("default")
    DEFAULT("default");

}
