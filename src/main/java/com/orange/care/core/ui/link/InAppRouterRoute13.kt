/*
 * Returns BillBDCHomeActivity's Intent for the contract identified by the "cid" entry of the param
 * map, without going through SpeedTestHolder.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.consumptionreport.ui.BillBDCHomeActivity
import kotlin.jvm.functions.Function5

internal object InAppRouterRoute13 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {

    override fun invoke(
        context: Context,
        param: Map<String, String>,
        headers: Map<String, String>,
        fragment: String?,
        label: String
    ): Intent {
        // getValue throws NoSuchElementException when param lacks "cid", so the route must supply
        // that key.
        return BillBDCHomeActivity.newIntent(context, param.getValue("cid"))
    }
}
