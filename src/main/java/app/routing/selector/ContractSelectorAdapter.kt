/*
 * Supplies the contract selector list with its empty-state and footer texts and passes the click
 * and logout callbacks unchanged to the shared base adapter; attach-contract and logout clicks add
 * no extra action here.
 */
package app.routing.selector

import android.content.Context
import app.core.resources.StringIds
import com.orange.care.core.ui.selector.BaseSelectorAdapter

class ContractSelectorAdapter(
    onClickListener: (Any) -> Unit,
    context: Context,
    logoutListener: () -> Unit
) : BaseSelectorAdapter(
    onClickListener,
    context,
    logoutListener
){

    override val emptyTextRes: Int
        get() = StringIds.contract_selector_empty

    override val footerTextRes: Int
        get() = StringIds.contract_selector_footer

    override fun onAttachContractClick() {}

    override fun onLogoutClick() {}
}
