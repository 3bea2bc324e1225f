/*
 * Serializable avatar identified by an optional id, whose icon resource is looked up through
 * Ob1UIUtils with a context, from an instance or statically.
 */
package com.orange.care.family.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.orange.ob1.utils.Ob1UIUtils
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class Avatar(
		@SerializedName("id")
		val id: String? = null) : Serializable {

	fun getIconForAvatar(context: Context): Int {
		return Ob1UIUtils.getIconForAvatarId(context, id)
	}

	companion object {

		@JvmStatic
		fun getIconForAvatarId(context: Context, id: String?): Int {
			return Ob1UIUtils.getIconForAvatarId(context, id)
		}

		/**
		 * Each access builds a new null-id Avatar, so callers never receive the same instance
		 * twice.
		 */
		@JvmStatic
		val defaultAvatar: Avatar
			get() = Avatar(null)
	}
}
