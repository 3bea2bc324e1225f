/*
 * Answer variant of HelpmeItem that adds opening hours, a schedule and a rubric. Gson fills rubric
 * by its field name, and accept routes visitors to their answer overload.
 */
package com.orange.care.helpme.model.response

import com.google.gson.annotations.SerializedName

open class HelpmeAnswerItem : HelpmeItem() {
    @SerializedName("opening")
    var opening: String? = null
    @SerializedName("schedule")
    var schedule: String? = null
    var rubric: HelpmeRubric? = null

    override fun accept(visitor: HelpmeItemVisitor) {
        visitor.visit(this)
    }
}
