package com.orange.care.helpme.model.response

/**
 * ajout d'un sous-type pour se différencier facilement des autres HelpmeItem
 */
class HelpmeWebviewItem : HelpmeAnswerItem() {

    /**
     * Double dispatch lets the visitor handle this subtype through its own overload.
     */
    override fun accept(visitor: HelpmeItemVisitor) {
        visitor.visit(this)
    }
}
