/*
 * Pairs each way of removing a family member with its wire name and the string resources for its
 * button, dialog title, message and confirmation text; fromString turns the wire name back into a
 * value.
 */
package com.orange.care.app.data.family

import com.orange.orangeetmoi.R.string as StringIds
import java.io.Serializable

enum class FamilyMemberDeleteOperation(
        val nameValue: String,
        val actionLabel: Int,
        val titleLabel: Int,
        val messageLabel: Int,
        val confirmationLabel: Int
) : Serializable {

    HIDE("HIDE",
            StringIds.family_hide_member_button,
            StringIds.family_member_hide_title,
            StringIds.family_member_hide_message,
            StringIds.family_hide_member_confirmation_label),

    DELETE("DELETE",
            StringIds.family_delete_member_button,
            StringIds.family_member_delete_title,
            StringIds.family_member_delete_message,
            StringIds.family_delete_member_confirmation_label);

    companion object {

        /**
         * Matches nameValue case-insensitively, so "hide" yields HIDE; null or unknown text gives
         * null.
         */
        @JvmStatic
        fun fromString(text: String?): FamilyMemberDeleteOperation? {

            return text?.let {

                return values().firstOrNull { it.nameValue.equals(text, ignoreCase = true) }
            }
        }
    }
}
