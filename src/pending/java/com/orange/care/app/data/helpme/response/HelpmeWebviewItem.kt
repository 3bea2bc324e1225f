/*
 * Answer item whose accept override binds to visit(HelpmeAnswerItem).
 */
package com.orange.care.app.data.helpme.response

class HelpmeWebviewItem : HelpmeAnswerItem() {
    public override fun accept(visitor: HelpmeItemVisitor) {
        visitor.visit(this)
    }
}
