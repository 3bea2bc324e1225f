package com.orange.care.core.ui.link

import android.content.Context
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItemStatus
import injection.IntentFactoryHolder

/**
 * Opens an active telco contract; the contract id is the fourth argument and must not be null.
 */

val intentServiceContract = { context: Context, _: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String ->
    IntentFactoryHolder.getIntentFactory()!!.intentDefaultContract(context, fragment!!, query["marque"], status = ContractItemStatus.ACTIF.toString(), actions = "telco",  roaming = "mobile,open", urlContext = rawUrl, telcoMarketType = TelcoMarketType.RES.toString(), label = null, fromNotification = false, fromDeepLink = true )
}
