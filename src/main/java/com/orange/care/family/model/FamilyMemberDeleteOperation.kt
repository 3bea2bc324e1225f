/*
 * Defines the two member removal modes. Each one pairs the text matched against input with string
 * resource ids for its action, dialog title, message and confirm button.
 */
package com.orange.care.family.model

import com.orange.orangeetmoi.R
import java.io.Serializable

enum class FamilyMemberDeleteOperation(val nameValue: String, val actionLabel: Int, val titleLabel: Int, val messageLabel: Int, val confirmationLabel: Int) : Serializable {
    HIDE("HIDE", R.string.family_member_manage_droppedMembers_option, R.string.family_member_reorder_hideTitle1, R.string.family_member_reorder_hideMessage1, R.string.family_member_reorder_hideConfirm),
    DELETE("DELETE", R.string.family_member_manage_delete_option, R.string.family_member_delete_manage_title, R.string.family_member_delete_manage_hint, R.string.family_member_delete_manage_button)
    ;

    companion object {
        @JvmStatic
        fun fromString(text: String?): FamilyMemberDeleteOperation? {
            text?.let { operation ->
                return values().firstOrNull {
                    operation.equals(it.nameValue, true)
                }
            }
            return null
        }
    }
}
