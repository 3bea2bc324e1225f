/*
 * Adds answer data such as schedule, link and opening to a help item, plus rubric and idParcours,
 * which carry no SerializedName. accept dispatches to visit(HelpmeAnswerItem), which subclasses
 * without their own override also reach.
 */
package com.orange.care.app.data.helpme.response

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

open class HelpmeAnswerItem : HelpmeItem() {
    @SerializedName("schedule") var schedule: String? = null
    @SerializedName("link") var link: Link? = null
    @SerializedName("imagePhoneNumber") var imagePhoneNumber: String? = null
    @SerializedName("opening") var opening: String? = null
    @SerializedName("solutionTraceKenobi") var solutionTraceKenobi: String? = null
    var rubric: HelpmeRubric? = null
    var idParcours: String? = null

    override fun accept(visitor: HelpmeItemVisitor) {
        visitor.visit(this)
    }
}
