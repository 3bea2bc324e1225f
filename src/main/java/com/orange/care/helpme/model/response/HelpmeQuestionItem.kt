/*
 * Question item that routes visitors to their HelpmeQuestionItem overload.
 */
package com.orange.care.helpme.model.response

class HelpmeQuestionItem : HelpmeItem() {
    override fun accept(visitor: HelpmeItemVisitor) {
        visitor.visit(this)
    }
}
