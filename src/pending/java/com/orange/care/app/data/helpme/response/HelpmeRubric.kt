/*
 * Titled group of help items, as found in a search response's rubrics.
 */
package com.orange.care.app.data.helpme.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HelpmeRubric : Serializable {
    @SerializedName("title") var title: String? = null
    /**
     * The private setter leaves items readable everywhere but settable only inside this class or
     * by Gson's reflection.
     */
    @SerializedName("items") var items: List<HelpmeItem>? = null
        private set

    /**
     * Equal when title and items match; the lists compare element by element through
     * HelpmeItem.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpmeRubric) return false
        val that = other as HelpmeRubric?

        return if (if (title != null) title != that!!.title else that!!.title != null)
            false
        else
            if (items != null) items == that.items else that.items == null
    }

    override fun hashCode(): Int {
        var result = if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (items != null) items!!.hashCode() else 0
        return result
    }
}
