/*
 * Holds an account identity record, mapped from JSON by Gson and passed on through Java
 * serialization.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

/**
 * Every parameter has a default, so a missing modificationsEnabled key leaves the flag false.
 */
data class Identity(@SerializedName("modificationsEnabled")
                    var isModificationsEnabled: Boolean = false,

                    @SerializedName("name")
                    var name: String? = null,

                    @SerializedName("link")
                    var link: Link? = null) :
    Serializable
