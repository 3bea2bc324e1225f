/*
 * Base help item with icon, id and labels, read from JSON by Gson and Serializable. Visitors reach
 * concrete kinds through accept, which does nothing here, so plain HelpmeItem instances are
 * skipped.
 */
package com.orange.care.app.data.helpme.response

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.orange.care.app.ui.helpme.HelpmeIcon
import java.io.Serializable

open class HelpmeItem : Serializable {

    // Icon identifier for the item
    @SerializedName("iconId")
    var iconId: String? = null

    // Id of the item
    @SerializedName("id")
    var id: String? = null

    // The label of the item
    @SerializedName("label")
    var label: String? = null

    // The subLabel of the item
    @SerializedName("subLabel")
    var subLabel: String? = null

    // Whether the item should be followed by a separator or not.
    var beforeSeparator = false

    open fun accept(visitor: HelpmeItemVisitor) {
        // nothing
    }

    /**
     * Resolves iconId to a resource id through HelpmeIcon, passing a null iconId along as is.
     */
    fun getIconResourceId(context: Context): Int = HelpmeIcon.resourceId(context, iconId)

    interface HelpmeItemVisitor {
        fun visit(item: HelpmeAnswerItem)

        fun visit(item: HelpmeQuestionItem)
    }

    /**
     * Only iconId, label and subLabel count; id and beforeSeparator are ignored, and
     * HelpmeAnswerItem and its subclasses inherit this, so their link, schedule or badge count
     * never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpmeItem) return false
        val that = other

        if (if (iconId != null) iconId != that.iconId else that.iconId != null) return false
        if (if (label != null) label != that.label else that.label != null) return false
        return if (subLabel != null)
            subLabel == that.subLabel
        else
            that.subLabel == null
    }

    /**
     * Hashes the same three fields as equals, null as 0, so equal items share a hash.
     */
    override fun hashCode(): Int {
        var result = if (iconId != null) iconId!!.hashCode() else 0
        result = 31 * result + if (label != null) label!!.hashCode() else 0
        result = 31 * result + if (subLabel != null) subLabel!!.hashCode() else 0
        return result
    }
}
