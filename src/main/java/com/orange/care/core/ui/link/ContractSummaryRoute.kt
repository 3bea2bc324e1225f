/*
 * Turns a matched link into the contract summary screen intent, taking the contract id from the
 * "cid" path parameter and delegating to SpeedTestHolder.uiContext.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object ContractSummaryRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        // getValue throws if "cid" is absent, and !! throws if uiContext is still null.
        return SpeedTestHolder.uiContext!!.intentContractSummary(context, param.getValue("cid"))
    }
}
