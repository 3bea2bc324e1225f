/*
 * Builds the payment history screen intent for the contract given by the "cid" path parameter,
 * delegating construction to SpeedTestHolder.uiContext.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object PaymentHistoryRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        return SpeedTestHolder.uiContext!!.intentPaymentHistory(context, param.getValue("cid"))
    }
}
