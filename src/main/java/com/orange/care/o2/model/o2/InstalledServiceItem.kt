/*
 * Gson-mapped, serializable model of one installed service. Its single action stays private and is
 * reached only through getAction and setAction.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * InstalledServiceItem Data Model
 */
data class InstalledServiceItem(
        @SerializedName("category") var category: String? = null,
        @SerializedName("code") var code: String? = null,
        @SerializedName("catalogDetails") var catalogDetails: OptionCatalogDetails? = null,
        @SerializedName("actions") var actions: ArrayList<Action>? = null,
        @SerializedName("action") private var action: Action? = null,
        @SerializedName("editorialContent") var editorialContent: EditorialContent? = null,
        @SerializedName("activated") var activated: Boolean? = null
) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; it
     * starts as false.
     */
    var needSeparator: Boolean = false

    // The first entry of "actions" takes precedence over the single "action"
    fun getAction(): Action? = if (actions != null && actions!!.size > 0) actions!![0] else action
    /**
     * Only sets the single action, so getAction keeps returning actions[0] while that list is
     * non-empty.
     */
    fun setAction(action: Action) {
        this.action = action
    }

}
