/*
 * Serializable avatar with an optional id; both icon lookups pass the id to Ob1UIUtils, so
 * instance and static calls resolve it alike.
 */
package com.orange.care.app.data.family

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.orange.ob1.utils.Ob1UIUtils
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class Avatar (
        @SerializedName("id") val id: String? = null
) : Serializable {
    companion object {
        /**
         * Each read builds a fresh Avatar with a null id.
         */
        @JvmStatic
        val defaultAvatar: Avatar
            get() = Avatar()
        @JvmStatic
        fun getIconForAvatarId(context: Context, id: String?): Int{
            return Ob1UIUtils.getIconForAvatarId(context, id)
        }
    }
    fun getIconForAvatar(context: Context): Int {
        return getIconForAvatarId(context, id)
    }
}
