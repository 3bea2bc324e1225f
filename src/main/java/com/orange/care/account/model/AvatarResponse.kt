/*
 * Gson-mapped response holding only an avatar id, null when the key is absent.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class AvatarResponse(
        @SerializedName("avatarId")
        val avatarId: String? = null
) : AbstractError()
