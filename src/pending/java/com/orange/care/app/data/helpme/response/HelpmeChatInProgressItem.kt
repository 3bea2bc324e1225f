/*
 * Answer item that also carries a badge count, zero by default.
 */
package com.orange.care.app.data.helpme.response

class HelpmeChatInProgressItem : HelpmeAnswerItem() {
    var badgeCount = 0
}
