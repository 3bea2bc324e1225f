package com.orange.care.helpme.ui.helpus

import com.orange.care.helpme.model.response.HelpmeItem

/**
 * One row of the help conversation: a text, one item, or a row of items, with the actions taken
 * when an item, its footer or its phone number is tapped.
 */
class HelpusHelpMessage(
    val type: HelpusHelpMessageType,
    val message: String? = null,
    item: HelpmeItem? = null,
    var onItemClick: ((itemModel: HelpmeItem) -> Unit)? = null,
    onFooterClick: ((itemModel: HelpmeItem) -> Unit)? = null,
    onPhoneClick: ((itemModel: HelpmeItem) -> Unit)? = null,
    items: List<HelpmeItem>? = null
) {
    val helpmeItem: HelpmeItem? = item
    var onItemFooterClick: ((itemModel: HelpmeItem) -> Unit)? = onFooterClick
    var onItemPhoneClick: ((itemModel: HelpmeItem) -> Unit)? = onPhoneClick
    val rubricItems: List<HelpmeItem>? = items
}
