/*
 * Sends add-contract links either to the contract credentials form or to an error screen, deciding
 * through SessionManager.contractsManager.isAddContractBlocked() each time the route is invoked.
 * Path, query, fragment and raw URL arguments play no part in the choice.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.StringIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.ErrorActivity
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity

object CredentialsOrErrorRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        // Adding a contract is not allowed: show an error screen instead of the credentials form
        return if (SessionManager.contractsManager.isAddContractBlocked()) {
            // Title and message are resolved from string resources through the given context, so
            // they follow its current configuration.
            ErrorActivity.createIntent(context, context.getString(StringIds.addContractErrorTitle), context.getString(StringIds.addContractErrorMessage))
        } else {
            // No contract id or link parameter is forwarded to the form.
            ContractCredentialsActivity.createIntent(context)
        }
    }
}
