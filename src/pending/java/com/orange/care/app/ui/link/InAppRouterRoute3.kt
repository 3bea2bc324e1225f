/*
 * Picks the target screen from session state: an error screen when contract addition is blocked,
 * and otherwise the contract credentials screen. Neither path nor query parameters are read.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.business.SessionManager
import com.orange.care.app.ui.ErrorActivity
import com.orange.care.app.ui.portfolio.add.ContractCredentialsActivity
import com.orange.orangeetmoi.R.string as StringIds

object InAppRouterRoute3 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    override operator fun invoke(context: Context, pathParameters: Map<String, String>, queryParameters: Map<String, String>): Intent {
        // The check runs on every invocation, so the result follows the contracts manager's state
        // at that moment.
        return if (SessionManager.contractsManager.isContractAdditionBlocked())
            // Title and description come from string resources resolved with the given context, so
            // they follow its locale.
            ErrorActivity.createIntent(context,
                    context.getString(StringIds.portfolio_add_contract_deeplink_error_title),
                    context.getString(StringIds.portfolio_add_contract_deeplink_error_desc))
        else
            return ContractCredentialsActivity.newIntent(context)
    }
}
