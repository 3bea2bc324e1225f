/*
 * Opens HelpmeActivity with a HOME use case. It passes an optional assisted category read from the
 * help_cid path parameter and optional user input read from the query.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.business.helpme.HelpmeContext
import com.orange.care.app.ui.helpme.HelpmeActivity

object InAppRouterRoute2 : (Context, Map<String, String>, Map<String, String>) -> Intent {

    override fun invoke(applicationContext: Context, params: Map<String, String>, queryParams: Map<String, String>): Intent {
        val cid = params["help_cid"]
        // An empty help_cid counts as missing. The activity then gets null instead of an empty
        // string.
        val assistedCategory = if (cid.isNullOrEmpty()) null else cid

        // userInput is null unless the query map holds that key. When the key is present, its
        // value is passed through as is, even if empty.
        val userInput =
            if (!queryParams.isEmpty() && queryParams.containsKey("userInput"))
                queryParams["userInput"]
            else
                null

        return HelpmeActivity.newIntent(applicationContext, HelpmeContext(HelpmeContext.UseCase.HOME), assistedCategory, userInput)
    }
}
