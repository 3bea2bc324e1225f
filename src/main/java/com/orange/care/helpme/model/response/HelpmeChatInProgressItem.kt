/*
 * Answer item with a badge count that starts at zero, visited as an answer.
 */
package com.orange.care.helpme.model.response

class HelpmeChatInProgressItem: HelpmeAnswerItem() {
    var badgeCount: Int = 0
}
